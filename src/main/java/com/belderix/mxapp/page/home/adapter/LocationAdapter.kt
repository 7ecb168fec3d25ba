/*
 * Holds a list of places shown as "province city" rows, where the first row may be the device's
 * current location. locationSuccess puts the located place at the front and turns on the location
 * icon. searched later replaces the rest of the list while keeping that first row. Row taps hand
 * the bean to the listener set by setItemClickListener.
 */
package com.belderix.mxapp.page.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.lib.api.home.bean.LocationBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.home.databinding.ItemLocationBinding

class LocationAdapter(private val context: Context) :
    BaseAdapter<ItemLocationBinding>() {
    val SEARCH_FAILED: Int = 1
    val SEARCHING: Int = 2
    val SEARCHED: Int = 3
    val LOCATION_SUCCESS: Int = 4
    private val mList: ArrayList<LocationBean> = ArrayList()

    // 当前位置的UI是否显示
    private var currentLocationState: Boolean = false

    override fun getItemCount(): Int = mList.size

    private var itemClickListener: ((LocationBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemLocationBinding =
        ItemLocationBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun onBindViewHolder(holder: BaseViewHolder<ItemLocationBinding>, position: Int) {
        val bean = mList[position]
        holder.binding.iconLocation.visibility = if (currentLocationState) View.VISIBLE else View.GONE
        holder.binding.tvStart.visibility = View.VISIBLE
        holder.binding.tvStart.text = "${bean.province_name} ${bean.city_name}"
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(bean)
        }
    }

    fun locationSuccess(locationBean: LocationBean) {
        currentLocationState = true
        // Index 0 places the location above any search results already in the list.
        mList.add(0, locationBean)
        notifyDataSetChanged()
    }

    fun searched(list: List<LocationBean>) {
        var currentLocationBean: LocationBean? = null
        // Only after a location has been added does the first entry count as the current location
        // and survive the refresh. For example, with [here, A] and a search result [B, C], the
        // list becomes [here, B, C].
        if (currentLocationState) {
            currentLocationBean = mList.firstOrNull()
        }
        mList.clear()
        currentLocationBean?.let {
            mList.add(it)
        }
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (LocationBean) -> Unit) {
        itemClickListener = listener
    }
}
