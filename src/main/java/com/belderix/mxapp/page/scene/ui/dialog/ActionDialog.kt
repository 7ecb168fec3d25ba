/*
 * Shows a bottom-anchored dialog with one editable widget per device property and returns the
 * values the user picked. The constructor fixes the property list, any earlier selection and the
 * full-screen mode. onViewCreated then styles the window, seeds actionsList from the earlier
 * selection, wires the buttons and builds the widgets in four groups: switches, enums, numbers,
 * then structs. Each builder reuses the earlier selection's bean with the same identifier, so old
 * values reappear. On complete, values read back from the widgets are filtered and passed to the
 * listener from setCompleteListener; if no listener was set, the result is dropped.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.DialogActionV2Binding
import com.belderix.mxapp.page.scene.widget.ActionEnum
import com.belderix.mxapp.page.scene.widget.ActionProgress
import com.belderix.mxapp.page.scene.widget.ActionStruct
import com.belderix.mxapp.page.scene.widget.ActionSwitch
import com.belderix.mxapp.page.scene.widget.IDeviceActionView
import com.belderix.mxapp.scene.util.SceneActionTools
import com.belderix.mxapp.scene.util.formatInt

/**
 * Arguments live only in fields, not in a Bundle, so an instance the system recreates gets the
 * empty defaults; onViewCreated dismisses such restored dialogs.
 */
class ActionDialog(deviceProperties: List<PropertyBean> = emptyList(), selectedProperties: List<PropertyBean>? = null, isFullScreen: Boolean = false) :
    DialogFragment() {
    private var mProductKey: String?=null
    private val vm: SceneViewModel by viewModels()
    /**
     * Widgets created by the add builders, in display order; complete reads its results from
     * these.
     */
    private val actionViewList: MutableList<IDeviceActionView> = ArrayList()

    private val deviceProperties: List<PropertyBean>
    private var selectedProperties: List<PropertyBean>? = null
    private val isFullScreen: Boolean
    private var completeListener: ((result: List<PropertyBean>) -> Unit?)? = null

    private lateinit var binding: DialogActionV2Binding

    /**
     * Working selection: seeded from selectedProperties in initView, searched by the builders,
     * then rebuilt from the widgets when complete is tapped.
     */
    private val actionsList = arrayListOf<PropertyBean>()

    init {
        this.deviceProperties = deviceProperties
        this.selectedProperties = selectedProperties
        this.isFullScreen = isFullScreen
    }

    fun setProductKey(productKey: String){
        this.mProductKey = productKey
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogActionV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system restores after the activity is recreated has lost its content and
        // callbacks, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initDialog()
        initView()
        initEvent()
        // Must run after initView, because the builders look up earlier values in actionsList.
        propertyLaunch(deviceProperties)
    }

    private fun initView() {
        selectedProperties?.forEach {
            actionsList.add(it)
        }
        if (isFullScreen) {
            binding.cancel.visibility = View.GONE
            binding.ivCancel.visibility = View.VISIBLE
        } else {
            binding.cancel.visibility = View.VISIBLE
            binding.ivCancel.visibility = View.GONE
        }
    }

    private fun initEvent() {
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.ivCancel.setOnClickListener {
            dismiss()
        }
        binding.complete.setOnClickListener {
            // Rebuilt from scratch so that only what the widgets now report survives; contains
            // skips a bean already added.
            actionsList.clear()
            actionViewList.forEach {
                it.getProperty()?.let { property ->
                    if (!actionsList.contains(property)) {
                        actionsList.add(property)
                    }
                }
            }
            // Struct properties always pass; others need a non-null value for which formatInt does
            // not return -1, so a switch left untouched (value null) is dropped.
            val resultList = actionsList.filter {
                (it.dataType?.type == "struct") || (it.value != null && formatInt(it.value)!=-1)
            }
            // With nothing left to return, a toast is shown and the dialog stays open.
            if (resultList.isEmpty()) {
                ToastUtil.showToast(requireContext(), requireContext().getString(R.string.mx_scene_no_action))
                return@setOnClickListener
            } else {
                dismiss()
                completeListener?.invoke(resultList)
            }
        }
    }

    private fun initDialog() {
        val window = dialog?.window
        window?.setBackgroundDrawable(null)
        // Rounded radii of 20 apply only to the bottom-sheet form; full screen uses 0 for every
        // radius.
        binding.rootView.background = generateShape(
            requireContext().getColor(R.color.global_background_color),
            ShapeRadius(
                if (isFullScreen) 0 else 20,
                if (isFullScreen) 0 else 20,
                0, 0
            )
        )
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values of WindowManager.LayoutParams.
        val height = if (isFullScreen) -1 else -2
        val params = dialog?.window?.attributes
        params?.width = -1
        params?.height = height
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params
    }

    /**
     * Runs only when not full screen. It forces wrap-content height and raises each child's bottom
     * margin from 10dp to 12dp by changing the existing params object in place.
     */
    private fun trimSize() {
        val params = dialog?.window?.attributes
        params?.width = -1
        params?.height = -2
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params
        val childCount = binding.llAction.childCount
        for (index in 0 until childCount) {
            val layoutParams = binding.llAction.getChildAt(index).layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = 12.dp2px()
        }
    }

    /**
     * 添加开关视图
     */
    private fun addSwitchView(propertyBean: PropertyBean): Int {
        val view = ActionSwitch(requireContext())
        binding.llAction.addView(view)
        addMargin(view)
        // The earlier selection wins over the device property, whose value parseProperty has
        // already cleared.
        var property = actionsList.find { propertyBean.identifier == it.identifier }
        if (property == null) property = propertyBean
        view.setProperty(property)
        actionViewList.add(view)
        // Gives the current value as an integer: a value of "1.0" gives 1, and null gives 0.
        return if (property.value == null) 0 else property.value.toString().toDouble().toInt()
    }

    /**
     * 添加枚举视图
     */
    private fun addEnumView(propertyBean: PropertyBean) {
        val view = ActionEnum(requireContext())
        binding.llAction.addView(view)
        addMargin(view)
        var property = actionsList.find { propertyBean.identifier == it.identifier }
        if (property == null) property = propertyBean
        view.setProperty(property)
        actionViewList.add(view)
    }

    /**
     * 添加进度条视图
     */
    private fun addProgressView(propertyBean: PropertyBean) {
        val view = ActionProgress(requireContext())
        binding.llAction.addView(view)
        addMargin(view)
        var property = actionsList.find { propertyBean.identifier == it.identifier }
        if (property == null) property = propertyBean
        view.setProperty(property)
        actionViewList.add(view)
    }

    /**
     * 添加结构体视图
     */
    private fun addStruct(propertyBean: PropertyBean) {
        val view = ActionStruct(requireContext())
        binding.llAction.addView(view)
        addMargin(view)
        var property = actionsList.find { propertyBean.identifier == it.identifier }
        if (property == null) property = propertyBean
        view.setProperty(property)
        actionViewList.add(view)
    }

    private fun addMargin(view: View) {
        // The cast holds only after addView into the LinearLayout llAction has supplied
        // LinearLayout params, so this must follow addView.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = 10.dp2px()
        view.layoutParams = layoutParams
    }

    /**
     * 执行属性分类添加视图
     */
    private fun propertyLaunch(list: List<PropertyBean>) {
        parseProperty(list)
        if (!isFullScreen) trimSize()
    }

    private fun parseProperty(list: List<PropertyBean>) {
        val booleanList = arrayListOf<PropertyBean>()
        val enumList = arrayListOf<PropertyBean>()
        val numList = arrayListOf<PropertyBean>()
        val structList = arrayListOf<PropertyBean>()
        list.forEach {
            // Clears the value on the caller's beans, so properties not in the earlier selection
            // start empty.
            it.value = null
            // The first matching check decides the group, so a property that is both a switch and
            // an enum goes to switches; a property matching no check gets no widget.
            when {
                SceneActionTools.isSwitch(it) -> {
                    booleanList.add(it)
                }
                SceneActionTools.isEnum(it) -> {
                    enumList.add(it)
                }
                SceneActionTools.isDouble(it) || SceneActionTools.isInt(it) -> {
                    numList.add(it)
                }
                SceneActionTools.isStruct(it) -> {
                    structList.add(it)
                }
            }
        }
        // Adding group by group fixes the on-screen order regardless of the order of the input
        // list.
        booleanList.forEach {
            addSwitchView(it)
        }
        enumList.forEach {
            addEnumView(it)
        }
        numList.forEach {
            addProgressView(it)
        }
        structList.forEach {
            addStruct(it)
        }
    }

    /**
     * Must be called before the user taps complete; the listener runs after the dialog is
     * dismissed.
     */
    fun setCompleteListener(listener: (result: List<PropertyBean>) -> Unit) {
        completeListener = listener
    }
}
