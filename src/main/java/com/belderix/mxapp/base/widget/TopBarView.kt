/*
 * Builds a top bar from an inflated LayoutTopBarBinding with a back icon, a title and an optional
 * right text. XML attributes set the toolbar background, the title text and color, and the right
 * text, which is hidden when blank. Click handlers are kept in leftClick and rightClick and called
 * with this view by listeners set once at inflation, so a handler can be replaced at any time.
 * bgColor, left, title and right(text, onClick) return the view so calls can be chained.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.LayoutTopBarBinding

class TopBarView : ConstraintLayout {

    private lateinit var binding: LayoutTopBarBinding
    /**
     * Null by default, so taps on the back icon do nothing until left() sets a handler.
     */
    private var leftClick: ((TopBarView) -> Unit)? = null
    private var rightClick: ((TopBarView) -> Unit)? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, so inflation and attribute reading happen once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBarView)
        val rightText = typedArray.getString(R.styleable.TopBarView_right_text)
        val bgColor = typedArray.getColor(
            R.styleable.TopBarView_background_color,
            context.getColor(R.color.white_to_transparent)
        )
        val tintColor = typedArray.getColor(
            R.styleable.TopBarView_tint_color,
            context.getColor(R.color.global_primary_text_color)
        )
        binding.toolbar.setBackgroundColor(bgColor)
        // A blank or missing right_text hides the right label; right or rightText can show it
        // again later.
        if (rightText.isNullOrBlank()) {
            binding.tvRight.visibility = View.GONE
        } else {
            binding.tvRight.visibility = View.VISIBLE
            binding.tvRight.text = rightText
        }
        val titleText = typedArray.getString(R.styleable.TopBarView_title_text)
        binding.tvTitle.text = titleText
        // tint_color is applied only to the title; the back icon and the right text are not
        // recolored here.
        binding.tvTitle.setTextColor(tintColor)
        typedArray.recycle()
    }
    private fun init(){
        binding = LayoutTopBarBinding.inflate(LayoutInflater.from(context),this,true)
        binding.ivBack.setOnClickListener {
            leftClick?.invoke(this)
        }
        binding.tvRight.setOnClickListener {
            rightClick?.invoke(this)
        }
    }

    /**
     * 设置背景颜色
     */
    fun bgColor(id: Int):TopBarView{
        // id is a color resource id resolved through context, not a color Int.
        binding.toolbar.setBackgroundColor(context.getColor(id))
        return this
    }

    /**
     * 左侧点击事件
     */
    fun left(onClick: ((TopBarView) -> Unit)?):TopBarView{
        leftClick = onClick
        return this
    }
    /**
     * 标题
     */
    fun title(title:String):TopBarView{
        binding.tvTitle.text = title
        return this
    }
    /**
     * 右侧 默认隐藏
     */
    fun right(text:String, onClick: ((TopBarView) -> Unit)?):TopBarView{
        // Empty text hides the label, but the handler is still stored. Whitespace counts as
        // non-empty here, unlike the blank check in the constructor.
        if (text.isNotEmpty()){
            binding.tvRight.visibility = VISIBLE
        }else{
            binding.tvRight.visibility = GONE
        }
        binding.tvRight.text = text
        rightClick = onClick
        return this
    }

    /**
     * Sets only the handler and leaves the text and visibility as they are; it returns Unit, so it
     * cannot be chained.
     */
    fun right(onClick: ((TopBarView) -> Unit)?) {
        rightClick = onClick
    }

    /**
     * A null color keeps the current text color. With empty text, neither the text nor the color
     * changes, and the label is only hidden.
     */
    fun rightText(text:String, @ColorInt color: Int? = null) {
        if (text.isNotEmpty()){
            binding.tvRight.visibility = VISIBLE
            binding.tvRight.text = text
            color?.let { binding.tvRight.setTextColor(it) }
        }else{
            binding.tvRight.visibility = GONE
        }
    }
}
