/*
 * Builds the editor for a struct-typed property whose specs is a list of field maps. Each field
 * becomes a child PropertyBean and gets its own ActionEnum or ActionProgress view in llAction.
 * Those views are also kept in actionViewList. Child starting values come from the parent's value
 * map, keyed by identifier. getProperty gathers the values of the selected children back into a
 * map on the parent bean. setProperty must run before getProperty, because propertyBean is
 * lateinit.
 */
package com.belderix.mxapp.page.scene.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.bean.DataType
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.LayoutActionStructBinding
import com.belderix.mxapp.scene.util.SceneActionTools
import com.belderix.mxapp.scene.util.formatInt

class ActionStruct : LinearLayout, IDeviceActionView {
    /**
     * Set by setProperty. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var propertyBean: PropertyBean
    private val selectDrawable by lazy {
        generateStoke(
            3,
            ContextCompat.getColor(context, AppConfigManager.appColorRes),
            10
        )
    }
    private val unSelectDrawable by lazy {
        generateShape(
            ContextCompat.getColor(context, R.color.global_dividers_color),
            10
        )
    }
    /**
     * Built in initView with the same arguments as unSelectDrawable and selectDrawable. convert
     * uses these two instances for the initial state.
     */
    private lateinit var normalSwitch: Drawable
    private lateinit var selectSwitch: Drawable
    private lateinit var binding: LayoutActionStructBinding
    /**
     * Holds the child editors in the order they were added. sumChildProperty reads from this list,
     * not from the view hierarchy.
     */
    private val actionViewList = mutableListOf<IDeviceActionView>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = LayoutActionStructBinding.inflate(
            LayoutInflater.from(this@ActionStruct.context), this, true
        )
        initView()
        initEvent()
    }


    private fun initView() {
        normalSwitch = generateShape(context.getColor(R.color.global_dividers_color),10)
        selectSwitch = generateStoke(3,
            ContextCompat.getColor(context,AppConfigManager.appColorRes),
            10
            )
        binding.clProperty.background = generateShape(context.getColor(R.color.global_background_third),16)
    }

    private fun initEvent() {
        binding.valueState.background = unSelectDrawable
        binding.clProperty.setOnClickListener {
            // Toggles from valueState's current selection. The call relies on the interface
            // default for disableChildClick.
            it.isSelected = !binding.valueState.isSelected
            updateValueState(it.isSelected)
        }
    }

    override fun getProperty(): PropertyBean? {
        // Runs on every call, even when the row is unselected, so the bean's value is rebuilt from
        // the children each time.
        sumChildProperty()
        return if (binding.valueState.isSelected) propertyBean else null
    }

    override fun setProperty(bean: PropertyBean) {
        propertyBean = bean
        binding.propertyName.text = bean.name
        convert(bean)
    }

    override fun updateValueState(enable: Boolean?, disableChildClick: Boolean) {
        if (enable != null) {
            if (enable) {
                binding.valueState.isSelected = true
                binding.valueState.background = selectDrawable
                binding.propertyName.setTextColor(ContextCompat.getColor(context, AppConfigManager.appColorRes))
                binding.llAction.visibility = VISIBLE
            } else {
                binding.valueState.isSelected = false
                binding.valueState.background = unSelectDrawable
                binding.propertyName.setTextColor(
                    context.getColor(R.color.global_primary_text_color)
                )
                binding.llAction.visibility = GONE
            }
        }

        //只有能选择操作时才可以设置状态
        binding.clProperty.isEnabled = !disableChildClick
    }

    private fun convert(bean: PropertyBean) {
        val propertyList = mutableListOf<PropertyBean>()
        bean.dataType?.let { dataType ->
            if (dataType.specs != null && dataType.specs is List<*>) {
                dataType.specs.forEach {
                    // Each element must be a map with a "dataType" map. A different shape throws
                    // when it is cast.
                    propertyList.add(dataTypeToPropertyBean(bean, it as Map<String, Any?>))
                }
                // A non-null value on the parent means a struct was chosen before, so the row
                // starts selected with its children visible.
                if (bean.value != null) {
                    binding.propertyName.setTextColor(ContextCompat.getColor(context, AppConfigManager.appColorRes))
                    binding.valueState.isSelected = true
                    binding.valueState.background = selectSwitch
                    binding.llAction.visibility = VISIBLE
                } else {
                    binding.propertyName.setTextColor(context.getColor(R.color.global_primary_text_color))
                    binding.valueState.isSelected = false
                    binding.valueState.background = normalSwitch
                    binding.llAction.visibility = GONE
                }
                childLaunch(propertyList)
            }
        }
    }

    /**
     * 按属性类型添加子控件
     */
    private fun childLaunch(list: MutableList<PropertyBean>) {
        list.forEach { property ->

            //必须开关
            if (SceneActionTools.isSwitch(property)) {
                // Switches and enums share ActionEnum. The switch check runs first, so a property
                // matching both is handled once.
                addEnumView(property)
                return@forEach
            }

            // 枚举
            if (SceneActionTools.isEnum(property)) {
                addEnumView(property)
                return@forEach
            }

            // 小数 数值类型
            if (SceneActionTools.isDouble(property) || SceneActionTools.isInt(property)) {
                // Properties that are neither switch, enum, double nor int get no view and never
                // reach actionViewList.
                addProgressView(property)
                return@forEach
            }
        }
    }

    private fun addProgressView(propertyBean: PropertyBean) {
        val view = ActionProgress(context)
        // addView runs first because it gives the child layout params; addMargin then casts those
        // params and changes them.
        binding.llAction.addView(view)
        addMargin(view)
        view.isSetDefaultValue(true)
        view.setProperty(propertyBean)
        actionViewList.add(view)
    }

    private fun addEnumView(propertyBean: PropertyBean) {
        val view = ActionEnum(context)
        binding.llAction.addView(view)
        addMargin(view)
        view.isSetDefaultValue(true)
        view.setProperty(propertyBean)
        actionViewList.add(view)
    }

    private fun addMargin(view: View) {
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast needs params of
        // that kind.
        val lp = view.layoutParams as LayoutParams
        lp.bottomMargin = 10.dp2px()
        view.layoutParams = lp
    }

    private fun dataTypeToPropertyBean(
        parentBean: PropertyBean,
        map: Map<String, Any?>
    ): PropertyBean {
        val dataType = map["dataType"] as Map<*, *>
        val identifier = map["identifier"].toString()
        val name = map["name"].toString()
        val specs = dataType["specs"]
        val type = dataType["type"].toString()
        // Stays null when the parent value is null or lacks this identifier. Example: a parent
        // value of {"a": 30} gives field "a" the value formatInt(30), while field "b" gets null.
        var value: Int? = null
        (parentBean.value as Map<*, *>?)?.let {
            if (it.containsKey(identifier)) {
                value = formatInt(it[identifier])
            }
        }
        return PropertyBean(
            identifier, name, value, null, DataType(type, specs)
        )
    }

    private fun sumChildProperty() {
        val valueMap = HashMap<String, Any>()
        // Unselected children return null from getProperty and are left out. Example: child "a"
        // selected with value 5 and child "b" unselected give {a=5}.
        actionViewList.forEach {
            val property = it.getProperty()
            property?.let { property ->
                val value = property.value
                val identifier = property.identifier
                if (value != null)
                    valueMap[identifier] = value
            }
        }
        // If no child contributes and there is no previous value, the value stays null.
        if (valueMap.isNotEmpty() || propertyBean.value != null)
            // When no child contributes but an earlier value existed, the value becomes an empty
            // map rather than staying as it was.
            propertyBean.value = valueMap
    }
}
