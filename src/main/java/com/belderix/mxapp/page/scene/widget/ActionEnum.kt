/*
 * Shows one enum-typed device property as a selectable row. setProperty binds a PropertyBean and
 * picks the starting state. Tapping the row toggles selection, and tapping the value label opens
 * PropertyEnumDialog to pick a new value. While the row is selected, it shows the label looked up
 * in the bean's dataType specs map and getProperty returns the bean; otherwise getProperty returns
 * null. isSetDefaultValue only has an effect if it is called before setProperty.
 */
package com.belderix.mxapp.page.scene.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.LayoutActionEnumV2Binding
import com.belderix.mxapp.page.scene.ui.dialog.PropertyEnumDialog
import com.belderix.mxapp.scene.util.formatInt

class ActionEnum @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), IDeviceActionView {
    private var normalSwitch: Drawable? = null
    private var selectSwitch: Drawable? = null
    internal lateinit var propertyBean: PropertyBean
    /**
     * Only called with 1, and only when a row tap turns selection on. Deselecting and dialog picks
     * do not call it.
     */
    private var stateChangedListener: ((Int) -> Unit)? = null
    fun setStateChangedListener(listener: (Int) -> Unit) {
        stateChangedListener = listener
    }

    private lateinit var binding: LayoutActionEnumV2Binding
    /**
     * When true, setProperty selects the row even if the bean has no value, and updateValueState
     * then fills in the first spec key.
     */
    private var needDefaultValue = false

    init {
        binding = LayoutActionEnumV2Binding.inflate(LayoutInflater.from(context), this, true)
        initView()
        initEvent()
    }

    private fun initView() {
        normalSwitch = generateShape(
            context.getColor(R.color.global_dividers_color),
            10
        )

        selectSwitch = generateStoke(
            3,
            ContextCompat.getColor(context, AppConfigManager.appColorRes), 10
        )
        binding.root.background = generateShape(
            context.getColor(R.color.global_background_third),
            16
        )
    }

    private fun initEvent() {
        binding.clProperty.setOnClickListener {
            // The new state is the opposite of valueState's flag, which updateValueState keeps
            // current, so dialog picks and setProperty are taken into account.
            it.isSelected = !binding.valueState.isSelected
            updateValueState(it.isSelected)
            if (it.isSelected) stateChangedListener?.invoke(1)
        }

        binding.enumName.setOnClickListener {
            PropertyEnumDialog(context, propertyBean) {
                // The picked value is stored on the bound bean, and the row is forced selected so
                // getProperty returns it.
                propertyBean.value = it
                updateValueState(true)
            }.create().show()
        }
    }

    override fun getProperty(): PropertyBean? {
        return if (binding.valueState.isSelected) propertyBean else null
    }

    override fun setProperty(bean: PropertyBean) {
        propertyBean = bean
        binding.propertyName.text = bean.name
        updateValueState(if (needDefaultValue) true else propertyBean.value != null)
    }

    /**
     * 更新action 状态
     */
    override fun updateValueState(selected: Boolean?, disableClick: Boolean) {
        // A null argument leaves the look unchanged and only sets whether the row accepts taps.
        selected?.let {
            if (it) {
                binding.valueState.isSelected = true
                binding.propertyName.setTextColor(
                    ContextCompat.getColor(
                        context, AppConfigManager.appColorRes
                    )
                )
                // A selected row with no value takes the first key of the specs map. For specs
                // {"0":"Off","1":"On"} that is key "0", which shows "Off". If specs is missing or
                // empty, the value stays null.
                if (propertyBean.value == null) getEnumKey()
                val enumValueName =
                    getEnumName(formatInt(propertyBean.value))
                binding.enumName.visibility = VISIBLE
                binding.valueState.background = selectSwitch
                binding.enumName.text = enumValueName
            } else {
                binding.valueState.isSelected = false
                binding.propertyName.setTextColor(context.getColor(R.color.global_primary_text_color))
                binding.enumName.visibility = GONE
                binding.valueState.background = normalSwitch
            }
        }
        binding.clProperty.isEnabled = !disableClick
    }

    private fun getEnumName(value: Int): String {
        var enumName = ""
        (propertyBean.dataType?.specs as Map<*, *>?)?.forEach {
            if (it.key.toString() == value.toString()) {
                enumName = it.value.toString()
            }
        }
        return enumName
    }

    private fun getEnumKey(): Int {
        var key = 0
        (propertyBean.dataType?.specs as Map<*, *>?)?.keys?.run {
            if (isNotEmpty()) {
                key = formatInt(first())
                propertyBean.value = key
            }
        }
        return key
    }

    override fun isSetDefaultValue(set: Boolean) {
        needDefaultValue = set
    }

}
