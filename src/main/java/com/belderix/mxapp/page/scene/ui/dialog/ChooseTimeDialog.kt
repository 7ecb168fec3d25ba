/*
 * Lets the user pick hours, minutes and seconds on scroll wheels and passes the selected values to
 * a completion listener on confirm. Two inputs configure it: setTimeViewData stores a title and
 * which wheels and unit labels to show, and the arguments bundle under the KEY_ constants gives
 * the starting positions. onViewCreated fills the wheels, wires the buttons and applies the
 * arguments. It then calls checkViewStatus last, so flags stored before the view existed still
 * take effect.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.mxapp.page.scene.databinding.DialogTimeHmsBinding

class ChooseTimeDialog : BaseDialogFragment() {

    private lateinit var binding: DialogTimeHmsBinding
    private var completeListener: ((Int, Int, Int) -> Unit)? = null
    private var dialogTitle: String? = null
    /**
     * All visibility flags start true, so an unconfigured dialog shows all three wheels with their
     * labels.
     */
    private var isShowHour = true
    private var isShowMin = true
    private var isShowSecond = true
    private var isShowTxt = true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTimeHmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
        initData()

        checkViewStatus()
    }

    companion object {
        const val KEY_HOUR = "hour"
        const val KEY_MINUTE = "minute"
        const val KEY_SECOND = "second"
    }

    fun setTimeViewData(
        title: String,
        isShowHour: Boolean = true,
        isShowMin: Boolean = true,
        isShowSecond: Boolean = true,
        isShowTxt: Boolean = true
    ) {
        this.dialogTitle = title
        this.isShowHour = isShowHour
        this.isShowMin = isShowMin
        this.isShowSecond = isShowSecond
        this.isShowTxt = isShowTxt

        // Before the fragment is added the values are only stored, and onViewCreated applies them
        // later through checkViewStatus.
        if (isAdded) {
            checkViewStatus()
        }
    }

    private fun checkViewStatus(){
        binding.tvTitle.text = dialogTitle


        binding.wheelHour.visibility = if (isShowHour) View.VISIBLE else View.GONE
        // A label shows only when text is on and its wheel is shown. For example, isShowTxt true
        // with isShowHour false hides both the hour wheel and its label.
        binding.tvHour.visibility = if (isShowTxt && isShowHour) View.VISIBLE else View.GONE

        binding.wheelMin.visibility = if (isShowMin) View.VISIBLE else View.GONE
        binding.tvMin.visibility = if (isShowTxt && isShowMin) View.VISIBLE else View.GONE

        binding.wheelSecond.visibility = if (isShowSecond) View.VISIBLE else View.GONE
        binding.tvSecond.visibility = if (isShowTxt && isShowSecond) View.VISIBLE else View.GONE
    }


    private fun initView() {
        // Each list starts at 0 and counts up by one, so a wheel position equals its value:
        // position 5 is hour 5.
        val hourItems = mutableListOf<Int>()
        for (i in 0 until  24 ){
            hourItems.add(i)
        }
        binding.wheelHour.apply {
            isCyclic = true
            isSoundEffect = true
            setShowCurtain(true)
            setShowDivider(true)
            setCurved(false)
        }.setData(hourItems)

        // This one 0 to 59 list feeds both the minute wheel and the second wheel.
        val minItems = mutableListOf<Int>()
        for (i in 0 until  60 ){
            minItems.add(i)
        }
        binding.wheelMin.apply {
            isCyclic = true
            isSoundEffect = true
            setShowCurtain(true)
            setShowDivider(true)
            setCurved(false)
        }.setData(minItems)

        binding.wheelSecond.apply {
            isCyclic = true
            isSoundEffect = true
            setShowCurtain(true)
            setShowDivider(true)
            setCurved(false)
        }.setData(minItems)

    }

    private fun initEvent() {
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            dismiss()
            // The selected item is read as a nullable Int, and null falls back to 0. The values
            // are read after dismiss has been called.
            val hour = binding.wheelHour.selectedItem as Int? ?: 0
            val min = binding.wheelMin.selectedItem as Int? ?: 0
            val second = binding.wheelSecond.selectedItem as Int? ?: 0
            completeListener?.invoke(hour, min, second)
        }
    }

    private fun initData() {
        // Without arguments the wheels keep their default selection. A key missing from the bundle
        // reads as 0 through getInt. Because positions equal values, minute 30 selects position
        // 30.
        arguments?.let {
            val hour = it.getInt(KEY_HOUR)
            val minute = it.getInt(KEY_MINUTE)
            val second = it.getInt(KEY_SECOND)
            binding.wheelHour.apply {
                setSelectedPosition(hour)
            }
            binding.wheelMin.apply {
                setSelectedPosition(minute)
            }
            binding.wheelSecond.apply {
                setSelectedPosition(second)
            }
        }
    }

    /**
     * Only one listener is kept. Without one, confirm just closes the dialog.
     */
    fun setCompleteListener(listener: (Int, Int, Int) -> Unit) {
        completeListener = listener
    }
}
