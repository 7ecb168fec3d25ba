/*
 * Renders a paged feedback conversation as chat bubbles, one message per row. getViewBinding
 * inflates each row and refreshes the two bubble drawables, and onBindViewHolder reads those
 * drawables to style whichever half of the row the message's user_type selects.
 */
package com.belderix.mxapp.page.feedback.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belderix.lib.api.feedback.bean.FeedbackMsgBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.databinding.ItemFeedbackChatBinding

/**
 * The constructor lambda reports two messages as the same item when their feedback_msg_id values
 * match.
 */
class FeedbackChatAdapter : BasePagingAdapter<ItemFeedbackChatBinding, FeedbackMsgBean>(
    { old, new -> old.feedback_msg_id == new.feedback_msg_id }
) {

    // Both drawables are assigned only in getViewBinding, and any read before its first call
    // throws UninitializedPropertyAccessException.
    private lateinit var rightDrawable: Drawable
    private lateinit var leftDrawable: Drawable

    // Both bubble drawables are rebuilt each time a view is created, and every bound row gets its
    // own copy of whichever instance is current. The right bubble takes the app's configured color.
    override fun getViewBinding(parent: ViewGroup): ItemFeedbackChatBinding {
        // The two radius sets differ only in which of the last two corners is 0, giving each side
        // its own square corner.
        leftDrawable = generateShape(
            parent.context.getColor(R.color.global_background_second),
            ShapeRadius(16, 16, 0, 16),
        )
        rightDrawable = generateShape(
            ContextCompat.getColor(parent.context, AppConfigManager.getAppColorRes()),
            ShapeRadius(16, 16, 16, 0)
        )

        return ItemFeedbackChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemFeedbackChatBinding>, position: Int) {
        val item = getItem(position)
        item ?: return

        // A user_type of 1 draws a right bubble and 2 a left bubble. Any other value changes
        // nothing, so the holder keeps whatever it showed for its previous item.
        if (item.user_type == 1) {
            // The opposite side is hidden each time because a recycled holder may still have it
            // visible.
            holder.binding.llLeft.visibility = View.GONE
            holder.binding.llRight.visibility = View.VISIBLE
            holder.binding.chatContentRight.text = item.content
            // When the drawable has no constant state, the shared instance itself is set as the
            // background.
            holder.binding.chatContentRight.background = rightDrawable.constantState?.newDrawable() ?: rightDrawable
        } else if (item.user_type == 2) {
            holder.binding.llLeft.visibility = View.VISIBLE
            holder.binding.llRight.visibility = View.GONE
            holder.binding.chatContentLeft.text = item.content
            holder.binding.chatContentLeft.background = leftDrawable.constantState?.newDrawable() ?: leftDrawable
        }
    }
}
