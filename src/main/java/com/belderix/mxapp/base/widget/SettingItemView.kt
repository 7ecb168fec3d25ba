/*
 * Builds a settings row by inflating LayoutSettingItemBinding into itself, then applies XML
 * attributes for the row type, title, content, text colors and icon padding. The row type decides
 * which of the right-side group, the arrow and the icon are visible, and setType can switch it
 * later. Later setters change the texts or the icon padding, or load the icon through Coil's
 * shared image loader, and content reads the current text back. Every member uses binding, so
 * inflation has to happen before any of them run.
 */
package com.belderix.mxapp.base.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import coil.Coil
import coil.request.ImageRequest
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.LayoutSettingItemBinding

class SettingItemView : ConstraintLayout {

    /**
     * Assigned in init() from the constructor; reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutSettingItemBinding

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr){
        // Inflation must come first because initAttrs writes into the bound child views.
        init()
        initAttrs(context, attrs)
    }

    private fun init() {
        binding = LayoutSettingItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // With attrs null, as when the view is built in code, every lookup below falls back to its
        // default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        // An unset siv_type gives TYPE_UN_CLICKABLE; an integer matching none of the three values
        // hits no branch, so the visibilities stay as inflated.
        val type = typedArray.getInt(
                R.styleable.SettingItemView_siv_type,
                SettingItemViewType.TYPE_UN_CLICKABLE.value
        )
        when(type){
            SettingItemViewType.TYPE_ICON.value -> setType(SettingItemViewType.TYPE_ICON)
            SettingItemViewType.TYPE_CLICKABLE.value -> setType(SettingItemViewType.TYPE_CLICKABLE)
            SettingItemViewType.TYPE_UN_CLICKABLE.value -> setType(SettingItemViewType.TYPE_UN_CLICKABLE)
        }
        val title = typedArray.getString(R.styleable.SettingItemView_siv_title)
        val content = typedArray.getString(R.styleable.SettingItemView_siv_content)
        val titleTextColor = typedArray.getColor(
            R.styleable.SettingItemView_siv_title_color,
            context.getColor(R.color.global_primary_text_color)
        )
        val contentTextColor = typedArray.getColor(
            R.styleable.SettingItemView_siv_content_color,
            context.getColor(R.color.global_ordinary_text_color)
        )
        // getDimension returns pixels as a Float and toInt truncates, so 10.7px becomes 10.
        val iconPadding = typedArray.getDimension(R.styleable.SettingItemView_siv_icon_padding, 0F).toInt()

        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvTitle.setTextColor(titleTextColor)
        binding.tvContent.setTextColor(contentTextColor)
        binding.ivIcon.setPadding(iconPadding,iconPadding,iconPadding,iconPadding)
        // Recycled last because the TypedArray must not be read after this call.
        typedArray.recycle()
    }

    /**
     * Matches on the Int value. TYPE_ICON shows only the icon, TYPE_CLICKABLE shows the right
     * group with its arrow, and TYPE_UN_CLICKABLE shows the right group without it. arrowRight is
     * not touched for TYPE_ICON. Returns the view so calls can be chained.
     */
    fun setType(type: SettingItemViewType): SettingItemView {
        when(type.value){
            SettingItemViewType.TYPE_ICON.value->{
                binding.clRight.visibility = View.GONE
                binding.ivIcon.visibility = View.VISIBLE
            }
            SettingItemViewType.TYPE_CLICKABLE.value->{
                binding.clRight.visibility = View.VISIBLE
                binding.ivIcon.visibility = View.GONE
                binding.arrowRight.visibility = View.VISIBLE
            }
            SettingItemViewType.TYPE_UN_CLICKABLE.value->{
                binding.clRight.visibility = View.VISIBLE
                binding.ivIcon.visibility = View.GONE
                binding.arrowRight.visibility = View.GONE
            }
        }
        return this
    }

    fun setContent(text: String?) {
        binding.tvContent.text = text
    }

    /**
     * Overload for styled text; passing null clears the text, the same as the String version.
     */
    fun setContent(stringBuilder: SpannableStringBuilder?) {
        binding.tvContent.text = stringBuilder
    }

    /**
     * intRes is given to Coil as the request data, so it is treated as a resource id. The load is
     * asynchronous, so the icon appears when the request completes, not when this returns.
     */
    fun setImageIcon(intRes: Int) {
        val imageView = binding.ivIcon
        val request = ImageRequest.Builder(imageView.context)
                .data(intRes)
                .target(imageView)
                .build()
        Coil.imageLoader(imageView.context).enqueue(request)
    }

    /**
     * Same flow as the resource overload, with a URL string as the request data.
     */
    fun setImageIcon(url: String) {
        val imageView = binding.ivIcon
        val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .build()
        Coil.imageLoader(imageView.context).enqueue(request)
    }

    /**
     * Applies the same pixel padding to all four sides, replacing the value set from
     * siv_icon_padding.
     */
    fun setImagePadding(padding: Int) {
        binding.ivIcon.setPadding(padding,padding,padding, padding)
    }

    fun setTitle(title: String?){
        binding.tvTitle.text = title
    }

    /**
     * Reads the text on every access; a null passed to setContent comes back as an empty string.
     */
    val content: String
        get() = binding.tvContent.text.toString()
}
