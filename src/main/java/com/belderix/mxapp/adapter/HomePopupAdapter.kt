/*
 * Adapter for the home-selection popup. Each row shows a home's name, and the home whose id equals
 * the in-use home id gets the app colour on both its text and its icon tint. Rows also show an
 * invite button when sharing is allowed. Neither addAll nor appendData notifies the adapter, so
 * callers must refresh it themselves. Invite taps go to the callback set with setHomeInviteClick.
 */
package com.belderix.mxapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.R
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.databinding.ItemPopupHomeBinding
import com.belderix.mxapp.page.home.utils.HomeManager

class HomePopupAdapter : BaseItemClickAdapter<ItemPopupHomeBinding>() {

    /**
     * Stays null until the first addAll or appendData call, and getItemCount reports null as zero
     * rows.
     */
    private var mData: MutableList<HomeBean>? = null

    fun getData(): List<HomeBean>? {
        return mData
    }

    /**
     * Replaces rather than appends: with 3 homes held, addAll of 2 homes leaves 2.
     */
    fun addAll(data: List<HomeBean>) {
        if (mData == null) {
            mData = mutableListOf()
        } else {
            mData!!.clear()
        }
        mData!!.addAll(data)
    }

    fun appendData(data: HomeBean) {
        if (mData == null) {
            mData = mutableListOf()
        }
        mData!!.add(data)
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun getViewBinding(parent: ViewGroup): ItemPopupHomeBinding {
        return ItemPopupHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemPopupHomeBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        mData?.get(position)?.let { bean ->
            holder.binding.tvHomeName.text = bean.name
            // Choosing the colour also sets or clears the icon tint. The clear in the else branch
            // matters because a recycled row may still carry the tint from a previously selected
            // home.
            val color = if (AppConfigManager.getUseHomeId() == bean.homeId) {
                ContextCompat.getColor(holder.itemView.context, AppConfigManager.getAppColorRes())
                    .apply {
                        holder.binding.ivHomeIcon.setColorFilter(this)
                    }
            } else {
                holder.binding.ivHomeIcon.clearColorFilter()
                ContextCompat.getColor(
                    holder.binding.root.context,
                    R.color.global_primary_text_color
                )
            }
            holder.binding.tvHomeName.setTextColor(color)
            // Invite is shown only when home sharing is supported and the role is not 2. The
            // listener is set on each bind so it captures this row's bean.
            if (HomeManager.isSupportHomeShare() && 2 != bean.role) {
                holder.binding.tvInvite.visibility = View.VISIBLE
                ContextCompat.getColor(holder.itemView.context, AppConfigManager.getAppColorRes())
                    .apply { holder.binding.tvInvite.setTextColor(this) }
                holder.binding.tvInvite.setOnClickListener {
                    mInviteClick?.invoke(bean)
                }
            } else {
                holder.binding.tvInvite.visibility = View.GONE
            }
        }
    }

    /**
     * Optional: if it is never set, tapping invite does nothing.
     */
    private var mInviteClick: ((bean: HomeBean) -> Unit)? = null
    fun setHomeInviteClick(inviteClick: (bean: HomeBean) -> Unit) {
        mInviteClick = inviteClick
    }
}
