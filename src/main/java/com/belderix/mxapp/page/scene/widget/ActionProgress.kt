/*
 * Shows one numeric property as a selectable row with a seek bar, and writes the chosen value back
 * into the property bean it was given. setProperty reads unit, min and max from the bean's specs
 * map and sets up a zero-based seek bar shifted by progressMin. The seek-bar listener then stores
 * progress plus that offset into the bean. Tapping flState flips the selection and shows or hides
 * the slider. getProperty hands out the bean only while the row is selected.
 */
package com.belderix.mxapp.page.scene.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.LayoutActionProgressV2Binding
import com.belderix.mxapp.scene.util.formatInt

class ActionProgress : LinearLayout, IDeviceActionView {
    /**
     * Null until setProperty runs; the seek-bar listener writes into it with a null-safe call.
     */
    private var propertyBean: PropertyBean? = null
    private lateinit var binding: LayoutActionProgressV2Binding
    private var unit: String = ""
    /**
     * Offset between the seek bar's 0-based progress and the property's real value. It must be set
     * before setCurrentState, which adds it back for the label.
     */
    private var progressMin: Int = 0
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
    private var lightMode: Boolean = false
    /**
     * Called with 1 only when the row becomes selected. Deselecting does not call it.
     */
    private var stateChangedListener: ((Int) -> Unit)? = null
    @Suppress("unused")
    fun setStateChangedListener(listener: ((Int) -> Unit)) {
        stateChangedListener = listener
    }
    

    fun setLightMode(light: Boolean) {
        lightMode = light
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = LayoutActionProgressV2Binding.inflate(LayoutInflater.from(this@ActionProgress.context), this, true)
        initEvent()
    }

    private fun initEvent() {
        binding.progressbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = progress + progressMin
                propertyBean?.value = value
                binding.tvProgress.text = "$value" + " $unit"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.valueState.background = unSelectDrawable
        binding.flState.setOnClickListener {
            // The new state is the inverse of valueState's selection, not of the clicked view's
            // own flag. updateValueState then brings valueState in line.
            it.isSelected = !binding.valueState.isSelected
            updateValueState(it.isSelected)
            if (it.isSelected) {
                stateChangedListener?.invoke(1)
            }
        }
    }

    override fun setProperty(bean: PropertyBean) {
        propertyBean = bean
        (bean.dataType?.specs as Map<*, *>?)?.let {
            if (it.containsKey("unit")) unit = it["unit"].toString()
            if (it.containsKey("max") && it.containsKey("min")){
                // Spec values are parsed as Double and truncated, so "10.7" becomes 10. A value
                // that is not numeric throws NumberFormatException.
                progressMin = it["min"].toString().toDouble().toInt()
                // Example: min 10 and max 50 give a bar max of 40.
                val progressMax = it["max"].toString().toDouble().toInt() - progressMin
                val value = formatInt(bean.value)
                // When formatInt yields -1, the bar is placed at its maximum (showing 50 in the
                // example above) and the row stays unselected. Otherwise a value of 25 becomes
                // progress 15, and the row is selected.
                if (value == -1) {
                    setProgressMax(progressMax, progressMax)
                } else {
                    setProgressMax(progressMax, value - progressMin)
                    updateValueState(true)
                }
                binding.propertyName.text = bean.name
            }
        }
    }

    private fun setProgressMax(progressMax: Int, progress: Int): ActionProgress {
        binding.progressbar.max = progressMax
        setCurrentState(progress)
        return this
    }

    private fun setCurrentState(value: Int) {
        binding.progressbar.progress = value
        // Reads the progress back from the bar, which keeps it within 0..max, so the label may
        // differ from the value that was passed in.
        binding.tvProgress.text = "${binding.progressbar.progress + progressMin}" + " $unit"
    }



    override fun getProperty(): PropertyBean? {
        // Returning null while the row is unselected lets a caller such as ActionStruct skip this
        // property.
        return if (binding.valueState.isSelected) propertyBean else null
    }

    //enable:是否选中状态
    override fun updateValueState(enable: Boolean?, disableChildClick: Boolean) {
        // A null enable leaves the selection as it is and only updates whether flState is
        // clickable.
        if (enable != null) {
            if (enable) {
                binding.valueState.isSelected = true
                binding.valueState.background = selectDrawable
                binding.propertyName.setTextColor(ContextCompat.getColor(context, AppConfigManager.appColorRes))
                binding.layoutProgress.visibility=VISIBLE
            } else {
                binding.valueState.isSelected = false
                binding.valueState.background = unSelectDrawable
                binding.propertyName.setTextColor(
                    context.getColor(R.color.global_primary_text_color)
                )
                binding.layoutProgress.visibility=GONE
            }
        }

        //只有能选择操作时才可以设置状态
        binding.flState.isEnabled = !disableChildClick
    }
}
