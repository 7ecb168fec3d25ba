/*
 * Lists rooms by name with an edit mode: in edit mode each row shows a remove icon and a sort
 * icon, and otherwise the remove icon is hidden and an arrow is shown. notifyList and notifyEdit
 * each store their value and then redraw every row, so both list and mode changes reach rows
 * already on screen. Taps on the remove icon and on the row pass that row's RoomBean to the
 * matching listener, and both listener setters return the adapter so they can be chained.
 */
package com.belderix.mxapp.page.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.databinding.ItemRoomManageBinding

class RoomManageAdapter(private val context: Context) :
    BaseAdapter<ItemRoomManageBinding>() {

    /**
     * Stays null until notifyList is called; null means zero rows.
     */
    private var roomList: List<RoomBean>? = null
    private var isEdit: Boolean = false
    private var removeListener: ((bean: RoomBean) -> Unit)? = null
    private var itemClickListener: ((bean: RoomBean) -> Unit)? = null

    override fun getItemCount(): Int {
        return roomList?.size ?: 0
    }

    override fun getViewBinding(parent: ViewGroup): ItemRoomManageBinding {
        return ItemRoomManageBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomManageBinding>, position: Int) {
        // Both branches set visibility and icon on every bind, so recycled rows never keep the
        // previous mode.
        if (isEdit) {
            holder.binding.ivRemove.visibility = View.VISIBLE
           holder.binding.ivEdit.load(R.drawable.ic_sort)
        } else {
            holder.binding.ivRemove.visibility = View.GONE
            holder.binding.ivEdit.load(R.drawable.ic_arrow_right)
        }
        roomList?.let {
            val bean = it[position]
            holder.binding.roomName.text = bean.name
            // The listeners are read when a tap happens, not at bind time, so a listener set later
            // still applies without a rebind.
            holder.binding.ivRemove.setOnClickListener {
                removeListener?.invoke(bean)
            }
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(bean)
            }
        }
    }

    fun notifyList(list: List<RoomBean>?) {
        // Keeps the caller's list reference as given; passing null clears the rows.
        roomList = list
        notifyDataSetChanged()
    }

    fun notifyEdit(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }

    /**
     * Returns this so setters chain, e.g. setRemoveListener { }.setItemClickListener { }.
     */
    fun setRemoveListener(listener: ((bean: RoomBean) -> Unit)?) : RoomManageAdapter {
        removeListener = listener
        return this
    }

    fun setItemClickListener(listener: ((bean: RoomBean) -> Unit)?) : RoomManageAdapter{
        itemClickListener = listener
        return this
    }
}
