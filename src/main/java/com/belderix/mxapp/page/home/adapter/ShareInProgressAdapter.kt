/*
 * Lists pending shares by the account they were sent to, with a recall action on each row tinted
 * in the app's configured colour. notifyData swaps the whole list and redraws it. Tapping recall
 * hands that row's bean to the callback set through setRecallCallback.
 */
package com.belderix.mxapp.page.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belderix.lib.api.share.bean.ShareInProgressBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.formatPhoneNumber
import com.belderix.mxapp.base.utils.isEmail
import com.belderix.mxapp.page.home.databinding.ItemShareInProgressBinding

class ShareInProgressAdapter : BaseAdapter<ItemShareInProgressBinding>() {
    private val list = ArrayList<ShareInProgressBean>()
    private var recallCallback:((bean:ShareInProgressBean)->Unit)? = null

    override fun getItemCount(): Int = list.size

    override fun getViewBinding(parent: ViewGroup): ItemShareInProgressBinding =
        ItemShareInProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemShareInProgressBinding>,
        position: Int
    ) {
        val bean = list[position]
        // Email addresses are shown as stored, and any other username is treated as a phone number
        // and passed through formatPhoneNumber.
        holder.binding.tvShareAccount.text =
            if (isEmail(bean.share_username)) bean.share_username else formatPhoneNumber(bean.share_username)

        // The colour is looked up on every bind, so a change in AppConfigManager.appColorRes shows
        // once the rows rebind.
        val color = ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes)
        holder.binding.tvRecall.setTextColor(color)

        holder.binding.tvRecall.setOnClickListener {
            recallCallback?.invoke(bean)
        }
    }

    fun notifyData(datas: List<ShareInProgressBean>) {
        list.clear()
        list.addAll(datas)
        notifyDataSetChanged()
    }

    fun setRecallCallback(callback: (ShareInProgressBean) -> Unit) {
        recallCallback = callback
    }

}
