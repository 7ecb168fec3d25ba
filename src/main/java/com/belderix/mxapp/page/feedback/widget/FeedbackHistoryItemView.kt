package com.belderix.mxapp.page.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.databinding.LayoutFeedbackHistoryItemBinding

/**
 * One feedback history row: category line, content preview and an unread red point.
 * Setters apply immediately and return this view so calls can be chained.
 */
class FeedbackHistoryItemView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // attachToRoot is true, so the layout's views become children of this FrameLayout.
    private val binding: LayoutFeedbackHistoryItemBinding =
        LayoutFeedbackHistoryItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Same mapping as FeedbackEditActivity: types 1 and 2 append the product name
     * ("<label>-<productName>"); an unknown type shows the product name alone.
     */
    fun type(type: Int, productName: String?): FeedbackHistoryItemView = also {
        val name = productName.orEmpty()
        binding.feedbackType.text = when (type) {
            0 -> context.getString(R.string.mx_other_issue)
            1 -> context.getString(R.string.mx_device_issue) + "-" + name
            2 -> context.getString(R.string.mx_feedback_provision) + "-" + name
            3 -> context.getString(R.string.mx_feedback_fault)
            4 -> context.getString(R.string.mx_feedback_issues)
            else -> name
        }
    }

    fun title(title: String?): FeedbackHistoryItemView = also {
        binding.title.text = title
    }

    fun showRedPoint(show: Boolean): FeedbackHistoryItemView = also {
        binding.viewRedPoint.visibility = if (show) View.VISIBLE else View.GONE
    }
}
