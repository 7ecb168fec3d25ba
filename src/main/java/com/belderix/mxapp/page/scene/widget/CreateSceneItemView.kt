/*
 * A configurable settings row: the constructor inflates its layout and paints a rounded background
 * from XML attributes, and the chained setters only store pending values in private fields.
 * Nothing changes on screen until implement() copies those fields onto the bound child views,
 * showing or hiding each slot. So a caller chains setters, then calls implement(). reset()
 * restores the fields to their defaults without touching the views, so implement() must follow it
 * too.
 */
package com.belderix.mxapp.page.scene.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import coil.load
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.LayoutCreateSceneItemViewBinding

class CreateSceneItemView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child view and
        // the binding holds its children.
        val viewBinding =
            LayoutCreateSceneItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Property initializers run before this secondary constructor's body, so assigning binding
        // here is not overwritten by any field default below.
        binding = viewBinding
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CreateSceneItemView)
        val backgroundColor = typeArray.getColor(
            R.styleable.CreateSceneItemView_csi_background,
            context.getColor(R.color.global_background_third)
        )
        // The radius is read as a plain integer, default 16, and passed unchanged to ShapeRadius.
        val cornerRadius = typeArray.getInt(R.styleable.CreateSceneItemView_csi_radius, 16)
        // csi_type chooses which corners are rounded: 1 gives ShapeRadius(r, r, 0, 0), 2 gives
        // ShapeRadius(0, 0, r, r), and any other value rounds all four. For example, type 1 with
        // radius 16 yields ShapeRadius(16, 16, 0, 0).
        val type = typeArray.getInt(R.styleable.CreateSceneItemView_csi_type, 0)
        // All attributes are read before the typed array is recycled; it must not be used after
        // this call.
        typeArray.recycle()
        background = backgroundColor.generateShape(
            when (type) {
                1 -> ShapeRadius(cornerRadius, cornerRadius, 0, 0)
                2 -> ShapeRadius(0, 0, cornerRadius, cornerRadius)
                else -> ShapeRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            }
        )
    }

    /**
     * Pending state consumed by implement(): -1 marks a drawable, color or size as unset, and a
     * null or blank string marks text or a URL as unset.
     */
    private var startIconUrl: String? = null
    private var startIconDrawableRes: Int = -1
    private var startIconBgDrawableRes: Int? = null
    private var startIconColor: Int = -1
    private var startIconWidth: Int = -1
    private var startIconHeight: Int = -1
    private var midIconUrl: String? = null
    private var midIconDrawableRes: Int = -1
    private var midIconTintColor: Int = -1
    private var endIconUrl: String? = null
    private var endIconDrawableRes: Int = -1
    private var endIconTintColor: Int = -1
    private var showRightArrow: Boolean = true
    private var startContent: String? = null
    private var startDesc: String? = null
    private var startDescSpannableString: SpannableString? = null
    private var startDescSpannableBuilderString: SpannableStringBuilder? = null
    private var midContent: String? = null
    private var midContentColor: Int? = null
    private var endContent: String? = null
    private var endContentDesc: String? = null
    private var showSwitchAction: Boolean = false
    private var defaultSwitchValue: Boolean = false
    private var switchOnCheckedChangeListener: ((Boolean, View) -> Unit)? = null
    private lateinit var binding: LayoutCreateSceneItemViewBinding

    /**
     * Each icon source setter clears the other source, so a slot holds either a URL or a drawable,
     * never both.
     */
    fun startIcon(url: String?) = also {
        startIconUrl = url
        startIconDrawableRes = -1
    }

    /**
     * A null backGroundRes is stored too, and implement() then skips setBackgroundResource,
     * leaving any earlier background on the view.
     */
    fun startIcon(
        @DrawableRes drawableRes: Int,
        @DrawableRes backGroundRes: Int? = null
    ) = also {
        startIconDrawableRes = drawableRes
        startIconUrl = null
        startIconBgDrawableRes = backGroundRes
    }

    fun setStartIconColor(
        @ColorInt startIconColor: Int
    ) = also {
        this.startIconColor = startIconColor
    }

    /**
     * Height defaults to width, giving a square icon; implement() applies the size only when both
     * values are above zero.
     */
    fun trimStartIconMeasure(
        @Px width: Int,
        @Px height: Int = width
    ) = also {
        this.startIconWidth = width
        this.startIconHeight = height
    }

    fun midIcon(url: String?) = also {
        midIconUrl = url
        midIconDrawableRes = -1
    }

    fun midIcon(
        @DrawableRes drawableRes: Int,
        @ColorInt tintColor: Int = -1
    ) = also {
        midIconDrawableRes = drawableRes
        midIconTintColor = tintColor
        midIconUrl = null
    }

    fun endIcon(url: String?) = also {
        endIconUrl = url
        endIconDrawableRes = -1
    }

    fun endIcon(
        @DrawableRes drawableRes: Int,
        @ColorInt tintColor: Int = -1
    ) = also {
        endIconDrawableRes = drawableRes
        endIconTintColor = tintColor
        endIconUrl = null
    }


    /**
     * Unlike endIcon(String?), this overload also stores a tint color, which implement() applies
     * when it is not -1.
     */
    fun endIcon(
        imageUrl: String,
        @ColorInt tintColor: Int = -1
    ) = also {
        endIconDrawableRes = -1
        endIconTintColor = tintColor
        endIconUrl = imageUrl
    }

    fun startContent(content: String?) = also {
        startContent = content
    }

    /**
     * The plain string variant clears both spannable variants, so only this text remains as a
     * candidate.
     */
    fun startDesc(desc: String?) = also {
        startDesc = desc
        startDescSpannableString = null
        startDescSpannableBuilderString = null
    }


    /**
     * implement() shows the first non-blank description in this order: plain string,
     * SpannableString, then SpannableStringBuilder.
     */
    fun startDesc(desc: SpannableString?) = also {
        startDesc = null
        startDescSpannableString = desc
    }

    fun startDesc(desc: SpannableStringBuilder?) = also {
        startDesc = null
        startDescSpannableString = null
        startDescSpannableBuilderString = desc
    }

    /**
     * 中间内容文本，可指定文字颜色
     */
    fun midContent(
        content: String?,
        @ColorInt midContentColor: Int? = null
    ) = also {
        midContent = content
        this.midContentColor = midContentColor
    }

    fun endContent(content: String?) = also {
        endContent = content
    }

    fun endContentDesc(content: String?) = also {
        endContentDesc = content
    }

    /**
     * @param visibility 右侧箭头是否可见
     */
    fun rightArrowVisibility(visibility: Boolean) = also {
        showRightArrow = visibility
    }

    /**
     * @param show 是否显示右侧按钮操作
     * @param defaultValue 默认值
     * @param onCheckedListener 回调
     * 如果显示Switch的话，箭头将默认隐藏
     */
    fun showSwitchAction(
        show: Boolean,
        defaultValue: Boolean,
        onCheckedListener: ((Boolean, View) -> Unit)? = null
    ) = also {
        // When show is true, implement() hides the right arrow whatever rightArrowVisibility set.
        showSwitchAction = show
        defaultSwitchValue = defaultValue
        switchOnCheckedChangeListener = onCheckedListener
    }

    /**
     * 替换Switch开关
     */
    fun switch_(
        value: Boolean,
    ) = also {
        // This only updates the stored checked state; the switch changes on the next implement().
        defaultSwitchValue = value
    }

    fun implement() {
        // The icon is hidden only when there is neither a non-blank URL nor a drawable.
        if (startIconUrl.isNullOrBlank() && startIconDrawableRes == -1) {
            binding.startIcon.visibility = View.GONE
        } else {
            binding.startIcon.visibility = View.VISIBLE
            startIconBgDrawableRes?.let {
                binding.startIcon.setBackgroundResource(it)
            }
            if (startIconColor != -1) {
                binding.startIcon.setColorFilter(startIconColor)
            }
            // The drawable is loaded only when the URL is blank; otherwise Coil loads the URL.
            if (startIconUrl.isNullOrBlank() && startIconDrawableRes != -1) {
                binding.startIcon.load(startIconDrawableRes)
            } else {
                binding.startIcon.load(startIconUrl)
            }
            if (startIconWidth > 0 && startIconHeight > 0) {
                // Mutating the existing params and then assigning them back through
                // setLayoutParams makes the view request a new layout with the new size.
                binding.startIcon.layoutParams.apply {
                    this.width = startIconWidth
                    this.height = startIconHeight
                }.also {
                    binding.startIcon.layoutParams = it
                }
            }
        }
        if (endIconUrl.isNullOrBlank() && endIconDrawableRes == -1) {
            binding.endIcon.visibility = View.GONE
        } else {
            binding.endIcon.visibility = View.VISIBLE
            // The tint is set only for a color other than -1; otherwise any earlier tint list
            // stays on the view.
            if (endIconTintColor != -1) {
                binding.endIcon.imageTintList = ColorStateList.valueOf(endIconTintColor)
            }
            if (endIconUrl.isNullOrBlank() && endIconDrawableRes != -1) {
                binding.endIcon.load(endIconDrawableRes)
            } else {
                binding.endIcon.load(endIconUrl)
            }
        }
        if (midIconUrl.isNullOrBlank() && midIconDrawableRes == -1) {
            binding.midIcon.visibility = View.GONE
        } else {
            binding.midIcon.visibility = View.VISIBLE
            if (midIconTintColor != -1) {
                binding.midIcon.imageTintList = ColorStateList.valueOf(midIconTintColor)
            }
            if (midIconUrl.isNullOrBlank() && midIconDrawableRes != -1) {
                binding.midIcon.load(midIconDrawableRes)
            } else {
                binding.midIcon.load(midIconUrl)
            }
        }
        if (startContent.isNullOrBlank()) {
            binding.startContent.visibility = View.GONE
        } else {
            binding.startContent.visibility = View.VISIBLE
            binding.startContent.text = startContent
        }
        // The description is visible when any of the three stored variants has non-blank text.
        if ((startDesc.isNullOrBlank() && (startDescSpannableString.isNullOrBlank()) && (startDescSpannableBuilderString.isNullOrBlank()))) {
            binding.startDesc.visibility = View.GONE
        } else {
            binding.startDesc.visibility = View.VISIBLE
            binding.startDesc.text = if (startDesc.isNullOrBlank().not()) {
                startDesc
            } else {
                if (startDescSpannableString.isNullOrBlank().not()) {
                    startDescSpannableString
                } else {
                    startDescSpannableBuilderString
                }
            }
        }
        if (midContent.isNullOrBlank()) {
            binding.midContent.visibility = View.GONE
        } else {
            binding.rightArrow.visibility = View.GONE
            binding.midContent.visibility = View.VISIBLE
            binding.midContent.text = midContent
            midContentColor?.let { binding.midContent.setTextColor(it) }
        }
        if (endContent.isNullOrBlank()) {
            binding.endContent.visibility = View.GONE
        } else {
            binding.endContent.visibility = View.VISIBLE
            binding.endContent.text = endContent
        }
        if (endContentDesc.isNullOrBlank()) {
            binding.endDesc.visibility = View.GONE
        } else {
            binding.endDesc.visibility = View.VISIBLE
            binding.endDesc.text = endContentDesc
        }
        // This runs after the mid-content branch, so showRightArrow decides the arrow here and
        // only the switch branch below can still hide it.
        binding.rightArrow.visibility = if (showRightArrow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (showSwitchAction) {
            binding.switchAction.visibility = View.VISIBLE
            binding.rightArrow.visibility = View.GONE
            binding.switchAction.isChecked = defaultSwitchValue
            // A listener is attached only when one was given; with null, nothing is set here.
            switchOnCheckedChangeListener?.let {
                binding.switchAction.setOnCheckChangeListener(it)
            }
        } else {
            binding.switchAction.visibility = View.GONE
        }
    }

    /**
     * Reads the rendered text view rather than endContentDesc, so the result reflects the last
     * implement() call.
     */
    fun getEndDescContent(): String {
        return binding.endDesc.text.toString()
    }

    /**
     * midContentColor and the switch listener are left as they are, and since no view is touched,
     * implement() is needed to show the cleared state.
     */
    fun reset(): CreateSceneItemView {
        startIconUrl = null
        startIconDrawableRes = -1
        startIconBgDrawableRes = null
        startIconColor = -1
        startIconWidth = -1
        startIconHeight = -1
        midIconUrl = null
        midIconDrawableRes = -1
        midIconTintColor = -1
        endIconUrl = null
        endIconDrawableRes = -1
        endIconTintColor = -1
        startContent = null
        startDesc = null
        midContent = null
        endContent = null
        endContentDesc = null
        showSwitchAction = false
        defaultSwitchValue = false
        startDescSpannableString = null
        startDescSpannableBuilderString = null
        showRightArrow = true
        return this
    }
}
