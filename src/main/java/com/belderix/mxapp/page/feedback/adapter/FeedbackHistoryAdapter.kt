/*
 * Shows paged feedback history entries, matched by feedback_id. Each row gets a type and product
 * label, the content as its title, an unread dot and the shared rounded background. A date line
 * appears only when the entry's day differs from the row above. A tap passes the row's bean to the
 * constructor callback.
 */
package com.belderix.mxapp.page.feedback.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.lib.api.feedback.bean.FeedbackHistoryBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.timestampToDate
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.databinding.ItemFeedbackHistoryBinding

class FeedbackHistoryAdapter(
    private val itemClickListener: (bean: FeedbackHistoryBean) -> Unit
) : BasePagingAdapter<ItemFeedbackHistoryBinding, FeedbackHistoryBean>(
    { old, new -> old.feedback_id == new.feedback_id}
) {
    // This background is rebuilt each time a view is created. Every bound row is given this same
    // instance rather than a copy.
    private lateinit var bgDrawable: Drawable

    override fun getViewBinding(parent: ViewGroup): ItemFeedbackHistoryBinding {
        bgDrawable = generateShape(
            parent.context.getColor(R.color.global_background_second),
            16
        )
        return ItemFeedbackHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemFeedbackHistoryBinding>, position: Int) {
        val item = getItem(position)

        item ?: return

        // The dot shows only when unread_count is exactly 1. A count of 0, 2 or more hides it.
        holder.binding.feedbackHistory.type(item.type, item.product_name)
            .title(item.content)
            .showRedPoint(item.unread_count == 1)

        if (shouldShowData(position)) {
            holder.binding.data.visibility = View.VISIBLE
            // feedback_time is in seconds and is multiplied by 1000 into milliseconds. For
            // example, 1700000000 becomes 1700000000000.
            holder.binding.data.text =(item.feedback_time * 1000).timestampToDate()
        } else {
            holder.binding.data.visibility = View.GONE
        }

        holder.binding.feedbackHistory.background = bgDrawable

        // The click hands over the item captured at this bind.
        holder.itemView.setOnClickListener {
            itemClickListener.invoke(item)
        }
    }

    //需要显示，判断上一个数据是否是同一天
    private fun shouldShowData(currentPosition: Int): Boolean {
        // The first row has nothing above it, so its date is always shown.
        if (currentPosition == 0) return true
        //获取上一个item
        val lastTime = (getItem(currentPosition - 1)!!.feedback_time * 1000).timestampToDate()
        val currentTime = (getItem(currentPosition)!!.feedback_time * 1000).timestampToDate()
        return currentTime != lastTime

    }

}
