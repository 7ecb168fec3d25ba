/*
 * Adapter for the popup that lists homes when choosing a master gateway. Each row shows only the
 * home's name.
 */
package com.belderix.mxapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.databinding.ItemPopupMasterGatewayFamilyBinding

class MasterGatewayFamilyPopWinAdapter : BaseItemClickAdapter<ItemPopupMasterGatewayFamilyBinding>() {

    /**
     * Stays null until addAll runs, which getItemCount reports as zero rows.
     */
    private var mData: MutableList<HomeBean>? = null

    fun getData(): List<HomeBean>? {
        return mData
    }

    /**
     * Replaces any previous contents but does not notify the adapter, so the caller must refresh
     * the list afterwards.
     */
    fun addAll(data: List<HomeBean>) {
        if (mData == null) {
            mData = mutableListOf()
        } else {
            mData!!.clear()
        }
        mData!!.addAll(data)
    }


    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun getViewBinding(parent: ViewGroup): ItemPopupMasterGatewayFamilyBinding {
        return ItemPopupMasterGatewayFamilyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemPopupMasterGatewayFamilyBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        // The null-safe call only guards against mData being null. Within it, position is expected
        // to fall inside the list's bounds.
        mData?.get(position)?.let { bean ->
            holder.binding.tvHomeName.text = bean.name
        }
    }

}
