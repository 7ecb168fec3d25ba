/*
 * Shows QQ and WeChat sign-in buttons under a title, styled from XML attributes. The constructors
 * first read titleColor, showThirdLogin and isWhiteBg. They then inflate the layout, apply those
 * values and wire up the clicks. Callers pass the click actions later through qqLogin and
 * wechatLogin.
 */
package com.belderix.mxapp.page.account.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import coil.load

import com.belderix.mxapp.page.account.R
import com.belderix.mxapp.page.account.databinding.CommonThirdLoginBinding

/**
 * @description 第三方登录布局.
 * 1. 每个登录按钮的点击事件见inject函数
 * 2. 是否显示第三方登录通过showThirdLogin属性；背景白底还是黑底通过isWhiteBg
 *
 */
class ThirdAccountLoginLayout : ConstraintLayout {

    private lateinit var binding: CommonThirdLoginBinding

    private var qqLoginBlock: (() -> Unit)? = null
    private var wechatLoginBlock: (() -> Unit)? = null
    private var titleColor = Color.WHITE
    private var showThirdLogin = true
    private var isWhiteBg = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attributes must be read before init, because init uses titleColor, showThirdLogin and
        // isWhiteBg to set up the views.
        initAttrs(context, attrs)
        init()
    }

    private fun init() {
        // Inflates the layout directly into this view, attaching the inflated views as its
        // children.
        binding = CommonThirdLoginBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvThirdLoginTitle.isVisible = showThirdLogin
        binding.llThirdLogin.isVisible = showThirdLogin
        binding.tvThirdLoginTitle.setTextColor(titleColor)
        // On a white background the icons that carry their own background are used; otherwise the
        // plain icons are used.
        if (isWhiteBg) {
            binding.loginByQq.load(R.drawable.ic_login_qq_with_bg)
            binding.loginByWechat.load(R.drawable.ic_login_wechat_with_bg)
        } else {
            binding.loginByQq.load(R.drawable.ic_login_qq)
            binding.loginByWechat.load(R.drawable.ic_login_wechat)
        }
        inject()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ThirdAccountLoginLayout)
        // When the attribute is absent, the title takes global_ordinary_text_color, replacing the
        // WHITE the field starts with.
        titleColor = typedArray.getColor(
            R.styleable.ThirdAccountLoginLayout_titleColor,
            context.getColor(R.color.global_ordinary_text_color)
        )
        showThirdLogin =
            typedArray.getBoolean(R.styleable.ThirdAccountLoginLayout_showThirdLogin, true)
        isWhiteBg =
            typedArray.getBoolean(R.styleable.ThirdAccountLoginLayout_isWhiteBg, true)
        typedArray.recycle()
    }

    private fun inject() {
        // The listeners read the block only when clicked, so qqLogin or wechatLogin can be called
        // after construction; if no block is set, a click does nothing.
        binding.loginByQq.setOnClickListener {
            qqLoginBlock?.invoke()
        }
        binding.loginByWechat.setOnClickListener {
            wechatLoginBlock?.invoke()
        }
    }

    /**
     * Returns the layout so that both actions can be set in one chain.
     */
    fun qqLogin(block: () -> Unit): ThirdAccountLoginLayout {
        this.qqLoginBlock = block
        return this
    }

    fun wechatLogin(block: () -> Unit): ThirdAccountLoginLayout {
        this.wechatLoginBlock = block
        return this
    }
}
