/*
 * Lets the user pick a numeric threshold and a comparison operator (<, == or >) for a scene
 * condition. setConfig must be called first: it stores the step, maps the min–max range onto seek
 * bar positions and selects the operator. Only after that does assigning currentState move the
 * seek bar. Dragging, the minus and plus buttons and the currentState setter all change the seek
 * bar, and its listener passes each new position to formatCurrentState, which rounds the value and
 * stores it for the currentState getter.
 */
package com.belderix.mxapp.page.scene.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.LayoutActionProgressBinding
import com.belderix.mxapp.scene.util.formatFloat
import java.math.BigDecimal
import kotlin.math.roundToInt

class ConditionProgress  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): ConstraintLayout(context, attrs, defStyle) {

    private var normalDrawable: GradientDrawable
    private var checkedDrawable: GradientDrawable

    private lateinit var binding: LayoutActionProgressBinding
    private var hasInit:Boolean = false

    var logic:String? = null
        private set

    private var maxValue:Int = 0
    private var minValue:Int = 0
    /**
     * Seek bar position of minValue. A value v sits at position round(v / realStepFloat) - offset,
     * so minValue maps to 0.
     */
    private var offset: Int = 0

    private var currentStateValue:Float = 1f
    /**
     * Before setConfig, this only stores the value. After setConfig, it also moves the seek bar,
     * and if the position changes the listener replaces the stored value with the rounded one.
     */
    var currentState:Any
    set(value) {
        val localData = formatFloat(value)
        currentStateValue = localData
        if(hasInit){
            binding.progressbar.progress = (((localData / realStepFloat).roundToInt()) - offset)
        }
    }
    get() = currentStateValue

    private var type: String = "int" //数据类型 int ,float

    init {
        binding = LayoutActionProgressBinding.inflate(LayoutInflater.from(getContext()), this, true)

        initEvent()

        normalDrawable = generateShape(context.getColor(R.color.transparent),100)
        checkedDrawable = generateShape(ContextCompat.getColor(context,AppConfigManager.appColorRes),100)
    }

    private fun initEvent(){
        binding.minus.setOnClickListener {
            // The position is recomputed from the stored value and then moved by step positions;
            // the seek bar limits the result to 0..max.
            val localProgress = (((currentStateValue / realStepFloat).roundToInt()) - offset)
            if (localProgress == 0) return@setOnClickListener
            binding.progressbar.progress = localProgress - step
        }

        binding.plus.setOnClickListener {
            val localProgress = (((currentStateValue / realStepFloat).roundToInt()) - offset)
            if (localProgress == binding.progressbar.max) return@setOnClickListener
            binding.progressbar.progress = localProgress + step
        }

        binding.lessThan.setOnClickListener {
            switchLogic("<")
        }

        binding.equal.setOnClickListener {
            switchLogic("==")
        }

        binding.greaterThan.setOnClickListener {
            switchLogic(">")
        }
    }

    fun setConfig(type:String,min: String, max: String,step:String,unit:String?,logic:String?){
        this.type = type
        this.logic = logic
        // setStep has to run before setProgress, because offset and the seek bar maximum both
        // divide by realStepFloat.
        setStep(step)
        setProgress(min,max)
        if (logic.isNullOrEmpty()){
            switchLogic("==")
        }else{
            switchLogic(logic)
        }

        // A unit of the literal text "null" counts as missing, and in that case the unit view
        // keeps its previous text.
        if(unit.isNullOrEmpty() || unit == "null"){
            binding.tvMin.text = minValue.toString()
            binding.tvMax.text = maxValue.toString()
        }else{
            binding.unit.text = unit
            binding.tvMin.text = StringBuilder().append(minValue).append(" ").append(unit)
            binding.tvMax.text = StringBuilder().append(maxValue).append(" ").append(unit)
        }
        hasInit = true
    }

    /**
     * Any other string is still stored as logic but leaves all three buttons unhighlighted.
     */
    private fun switchLogic(logic:String){
        this.logic = logic
        binding.lessThan.background = if(logic == "<") checkedDrawable else normalDrawable
        binding.equal.background = if(logic == "==") checkedDrawable else normalDrawable
        binding.greaterThan.background = if(logic == ">") checkedDrawable else normalDrawable

        binding.lessThan.setTextColor(if(logic == "<") Color.WHITE else context.getColor(R.color.global_primary_text_color))
        binding.equal.setTextColor(if(logic == "==") Color.WHITE else context.getColor(R.color.global_primary_text_color))
        binding.greaterThan.setTextColor(if(logic == ">") Color.WHITE else context.getColor(R.color.global_primary_text_color))
    }

    private var step = 1  // 默认步长，不对外暴露
    private var realStepFloat : Float = 1f

    /**
     * realStepFloat is the value change per position, and step is how many positions minus and
     * plus move. "2" gives step 2, and "1.5" gives step 1. "0.5" splits into "0" and "5", so step
     * = 5 * (3 - 2) = 5.
     */
    private fun setStep(step:String){
        realStepFloat = step.toFloat()
        if (step.contains(".")){
            val split = step.split(".")
            if(split[0].toInt() > 0){
                this.step = split[0].toInt()
            }else if(split[1].toInt() > 0){
                this.step = (split[1].toInt()) * (step.length - 2)
            }
        }else{
            this.step = step.toInt()
        }
    }

    /**
     * min and max must be integer strings, or toInt throws. With min 10, max 30 and step 0.5,
     * offset is 20 and max is 40. The thumb starts at 20, which the listener turns into 20 * 0.5 +
     * 20 * 0.5 = 20.
     */
    private fun setProgress(min: String, max:String){
        binding.progressbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val state = progress * realStepFloat + offset * realStepFloat
                formatCurrentState(state)
            }
            //必须实现的方法
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        minValue = min.toInt()
        maxValue = max.toInt()
        offset = (minValue / realStepFloat).roundToInt()
        val max = ((maxValue - minValue) / realStepFloat).roundToInt()
        binding.progressbar.max = max
        binding.progressbar.progress = (max / 2)
    }

    /**
     * For "int" the value is truncated toward zero. For any other type it keeps as many decimals
     * as realStepFloat prints after its point: step 0.01 gives scale 2, so 12.345 rounds half-up
     * to 12.35.
     */
    private fun formatCurrentState(currentState:Float){
        if(type == "int"){
            val int = currentState.toInt()
            currentStateValue = int.toFloat()
            binding.tvProgress.text = int.toString()
        }else{
            val bigDecimal = BigDecimal(currentState.toDouble())
            currentStateValue = bigDecimal.setScale(realStepFloat.toString().length - 2, BigDecimal.ROUND_HALF_UP).toFloat()
            binding.tvProgress.text = currentStateValue.toString()
        }

    }
}
