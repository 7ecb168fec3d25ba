/*
 * Adds optional per-item click and long-click callbacks to BaseAdapter, each reporting the
 * position of the bound row. The listeners are attached during binding, so a callback takes effect
 * only on rows bound after it is set.
 */
package com.belderix.mxapp.base.adapter

import androidx.viewbinding.ViewBinding
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder

abstract class BaseItemClickAdapter<Binding : ViewBinding> : BaseAdapter<Binding>() {

    private var mItemClick: ((position: Int) -> Unit)? = null
    private var mItemLongClick: ((position: Int) -> Unit)? = null

    /**
     * A subclass that overrides this must call it, or the listeners are never attached.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<Binding>, position: Int) {
        mItemClick?.let { click ->
            holder.itemView.setOnClickListener {
                // Reports the position captured when the row was bound.
                click.invoke(position)
            }
        }
        mItemLongClick?.let { click ->
            holder.itemView.setOnLongClickListener {
                click.invoke(position)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }
    }

    fun setItemClick(itemClick: (position: Int) -> Unit) {
        mItemClick = itemClick
    }

    fun setItemLongClick(itemLongClick: (position: Int) -> Unit) {
        mItemLongClick = itemLongClick
    }
}
