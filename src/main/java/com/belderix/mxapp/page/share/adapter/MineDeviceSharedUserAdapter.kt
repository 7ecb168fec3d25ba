/*
 * Renders a paged list of the users a device is shared with, showing each username, the share time
 * and a fixed label. When the paging diff runs, rows are matched by user_id. A click passes the
 * bound item to whatever listener setItemClickListener last stored.
 */
package com.belderix.mxapp.page.share.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib.api.share.bean.ShareUserListBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.format
import com.belderix.mxapp.page.share.R
import com.belderix.mxapp.page.share.databinding.ItemMineDeviceSharedUserBinding

class MineDeviceSharedUserAdapter(
    private val context: Context,
) :
    BasePagingAdapter<ItemMineDeviceSharedUserBinding, ShareUserListBean>(
        { old, bean ->
            old.user_id == bean.user_id
        }) {
    private var itemClickListener: ((item: ShareUserListBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemMineDeviceSharedUserBinding {
        return ItemMineDeviceSharedUserBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemMineDeviceSharedUserBinding>,
        position: Int
    ) {
        // getItem can return null, and then the row keeps whatever it showed before. share_time is
        // multiplied by 1000 to turn seconds into milliseconds before formatting, so 2 becomes
        // 2000.
        getItem(position)?.let { item ->
            val sharedTime = (item.share_time * 1000L).format("yyyy-MM-dd HH:mm:ss")
            holder.binding.name.text = item.username
            holder.binding.desc.text = "$sharedTime ${context.getString(R.string.mx_share_user)}"
            // The lambda reads itemClickListener when the row is tapped, not when it is bound, so
            // a listener set later still fires. With no listener set, the tap does nothing.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }
    }

    fun setItemClickListener(listener: ((item: ShareUserListBean) -> Unit)) {
        this.itemClickListener = listener
    }
}
