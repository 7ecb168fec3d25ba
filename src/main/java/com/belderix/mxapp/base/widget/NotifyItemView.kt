/*
 * A settings-style row that inflates its binding into this LinearLayout and fills a start icon,
 * title, description, end icon and red dot from XML attributes. The two-argument constructor runs
 * initView before initAttrs, because attribute handling writes into the inflated views. The public
 * setters change the same views afterwards, and several return this so calls can be chained.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.CustomViewNotifyItemBinding

class NotifyItemView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context);
        initAttrs(context, attrs)
    }


    /**
     * Set only by initView, so while it is null every binding?. access in this class is skipped.
     */
    private var binding: CustomViewNotifyItemBinding? = null;

    /**
     * 初始化View
     */
    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout becomes the children of this LinearLayout.
        binding = CustomViewNotifyItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 初始化属性
     */
    private fun initAttrs(context: Context, attrs: AttributeSet) {
        // Each attribute below uses -1 or false as its "not set" marker, and the array is recycled
        // once all of them are read.
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotifyItemView);

        //开头的图标
        val startIcon = typedArray.getResourceId(R.styleable.NotifyItemView_start_icon, -1)
        if (startIcon != -1) {
            val startIconTint =
                typedArray.getColor(R.styleable.NotifyItemView_start_icon_tint, 0)
            // A tint of 0 counts as unset, so no color filter is applied in that case.
            if (startIconTint != 0) {
                binding?.ivStart?.setColorFilter(startIconTint);
            }
            binding?.ivStart?.setImageResource(startIcon);
            // The start icon is shown only when a resource was given; otherwise it keeps the
            // visibility from the layout.
            binding?.ivStart?.visibility = View.VISIBLE;
        }

        //中间的标题
        var text = typedArray.getResourceId(R.styleable.NotifyItemView_niv_text, -1);
        if (text != -1) {
            binding?.tvTitle?.setText(text);
        }

        //标题的文字颜色
        var textColor = typedArray.getColor(R.styleable.NotifyItemView_text_color, -1);
        // hasValue decides here instead of the -1 default, since -1 is itself a valid color int.
        if (typedArray.hasValue(R.styleable.NotifyItemView_text_color)) {
            binding?.tvTitle?.setTextColor(textColor);
        }

        //描述文字
        var describe = typedArray.getResourceId(R.styleable.NotifyItemView_text_describe, -1);
        if (describe != -1) {
            binding?.tvDesc?.setText(describe);
        }

        //结尾的图标
        val endIcon = typedArray.getResourceId(R.styleable.NotifyItemView_end_icon, -1);
        if (endIcon != -1) {
            binding?.ivEnd?.setImageResource(endIcon);
        }

        //是否展示红点
        var showRedPoint = typedArray.getBoolean(R.styleable.NotifyItemView_show_red_point, false)
        // The dot's visibility is always set explicitly, so the layout's default never applies.
        if (showRedPoint) {
            binding?.viewRedPoint?.visibility = View.VISIBLE
        } else {
            binding?.viewRedPoint?.visibility = View.GONE
        }
        typedArray.recycle();
    }

    /**
     * 设置是否展示红点
     */
    fun setShowRedPoint(isShowRedPoint: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden dot takes no space in the row.
        if (isShowRedPoint) {
            binding?.viewRedPoint?.visibility = View.VISIBLE
        } else {
            binding?.viewRedPoint?.visibility = View.GONE
        }
    }

    /**
     * 设置开头的图标的颜色
     */
    fun setStartIconColor(color: Int): NotifyItemView {
        binding?.ivStart?.setColorFilter(color)
        return this;
    }

    fun setDescribeText(desc: String): NotifyItemView {
        binding?.tvDesc?.text = desc;
        return this;
    }

    /**
     * 获取描述文字
     */
    fun getDescribeText() = binding?.tvDesc?.text?.toString() ?: ""


    /**
     * 设置结尾图标影藏
     */
    fun setEndIconGone(): NotifyItemView {
        binding?.ivEnd?.visibility = View.GONE
        return this
    }
}
