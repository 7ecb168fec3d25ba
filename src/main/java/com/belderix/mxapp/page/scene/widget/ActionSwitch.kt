/*
 * Shows a two-option off/on selector for a device property and writes the choice back into the
 * property bean. setProperty must run first: it stores the bean, fills both labels from the bean's
 * data type specs and highlights the option that matches the current value. After that, each tap
 * sets the bean's value to 0 or 1, restyles both options and passes the same number to the
 * listener set through setStateChangedListener.
 */
package com.belderix.mxapp.page.scene.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.LayoutActionSwitchBinding
import com.belderix.mxapp.scene.util.formatInt

class ActionSwitch  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
   : LinearLayout(context, attrs, defStyle),IDeviceActionView{

    private lateinit var binding: LayoutActionSwitchBinding
    private lateinit var propertyBean: PropertyBean

    /**
     * Receives 0 after a tap on the close option and 1 after a tap on the open option; while it is
     * null, taps still update the view and the bean.
     */
    private var stateChangedListener: ((Int) -> Unit)? = null

    fun setStateChangedListener(listener: (Int) -> Unit){
        this.stateChangedListener = listener
    }

    /**
     * Runs before the drawable initializers below, which works because initEvent only registers
     * handlers that read the drawables when a tap happens.
     */
    init {
        val inflater =  LayoutInflater.from(context)
        binding = LayoutActionSwitchBinding.inflate(inflater,this,true)
        initEvent()
    }

    private var unSelectDrawable = generateShape(context.getColor(R.color.global_dividers_color),10)
    private var selectDrawable = generateStoke(3,ContextCompat.getColor(context,AppConfigManager.appColorRes),10)

    /**
     * Both handlers assign to propertyBean, so setProperty must be called before either option can
     * be tapped, or the lateinit access throws.
     */
    private fun initEvent(){
        binding.open.setOnClickListener {
            binding.viewClose.background = unSelectDrawable
            binding.viewOpen.background = selectDrawable
            propertyBean.value = 1
            binding.tvClose.setTextColor(context.getColor(R.color.global_primary_text_color))
            binding.tvOpen.setTextColor(ContextCompat.getColor(context,AppConfigManager.appColorRes))
            stateChangedListener?.let {
                it.invoke(1)
            }
        }
        binding.close.setOnClickListener {
            binding.viewClose.background = selectDrawable
            binding.viewOpen.background = unSelectDrawable
            propertyBean.value = 0
            binding.tvClose.setTextColor(ContextCompat.getColor(context,AppConfigManager.appColorRes))
            binding.tvOpen.setTextColor(context.getColor(R.color.global_primary_text_color))
            stateChangedListener?.let {
                it.invoke(0)
            }
        }
    }

    override fun setProperty(bean: PropertyBean) {
        propertyBean = bean
        binding.propertyName.text = propertyBean.name
        val dataType = propertyBean.dataType
        // Spec keys are parsed as integers: key 0 labels the close option and key 1 the open one,
        // e.g. {"0":"Off","1":"On"}. Other numbers are ignored, and non-numeric keys are skipped
        // by the empty catch. Missing or empty labels fall back to the on/off strings.
        var open: String? = null
        var close:String? = null
        (dataType?.specs as? Map<*, *>)?.forEach {
            try {
                when (it.key.toString().toInt()) {
                    0 -> {
                        close = it.value.toString()
                    }

                    1 -> {
                        open = it.value.toString()
                    }

                    else -> {

                    }
                }
            }catch (_:Exception){

            }
        }
        binding.tvClose.text = if(close.isNullOrEmpty()) context.getString(R.string.mx_off) else close
        binding.tvOpen.text = if(open.isNullOrEmpty()) context.getString(R.string.mx_on) else open

        // Only a value that formats to exactly 0 or 1 highlights an option; a value such as 2
        // leaves both plain. Only the backgrounds are set here, not the text colours.
        val select = formatInt(propertyBean.value)== 1
        val unSelect = formatInt(propertyBean.value)== 0
        binding.viewClose.background = if(unSelect) selectDrawable else unSelectDrawable
        binding.viewOpen.background = if(select) selectDrawable else unSelectDrawable
    }

    override fun getProperty(): PropertyBean {
       return propertyBean
    }

    override fun updateValueState(selected: Boolean?, disableClick: Boolean) {

    }


    companion object {
        private const val CLOSE = 0
        private const val OPEN = 1
    }

}
