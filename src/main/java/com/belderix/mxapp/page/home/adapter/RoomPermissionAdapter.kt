/*
 * Shows rooms as rows with a round check mark and keeps the selected room ids apart from the room
 * list. Tapping a row toggles that room's id, redraws the row and passes the selection and the
 * tapped room to the listener. selectAll, select and setData each replace their state wholesale
 * and redraw everything. Selection is kept by room_id, so setData leaves it untouched and it still
 * applies to rooms whose ids reappear.
 */
package com.belderix.mxapp.page.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ItemRoomPermissionBinding

class RoomPermissionAdapter : BaseAdapter<ItemRoomPermissionBinding>() {
    private val mList = arrayListOf<RoomBean>()
    private val selectList = arrayListOf<Int>()
    private var itemClickListener: ((ArrayList<Int>, RoomBean) -> Unit)? = null
    /**
     * Taken from the parent in getViewBinding, so it is null until the first row view is created.
     */
    private var context: Context? = null

    override fun getViewBinding(parent: ViewGroup): ItemRoomPermissionBinding {
        this.context = parent.context
        return ItemRoomPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomPermissionBinding>, position: Int) {
        val bean = mList[position]
        holder.binding.room.setTitle(bean.name)
        holder.binding.room.setImagePadding(dp2px(10))
        holder.binding.room.setImageIcon(if (selectList.contains(bean.room_id)) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
        holder.itemView.setOnClickListener {
            if (selectList.contains(bean.room_id)) {
                selectList.remove(bean.room_id)
            } else {
                selectList.add(bean.room_id)
            }
            notifyItemChanged(position)
            // The listener receives the adapter's own selection list, not a copy, so later taps
            // change what it holds.
            itemClickListener?.invoke(selectList, bean)
        }
    }

    fun setItemClickListener(listener: (ArrayList<Int>, RoomBean) -> Unit): RoomPermissionAdapter {
        itemClickListener = listener
        return this
    }

    fun selectAll(isSelectAll: Boolean) {
        selectList.clear()
        if (isSelectAll) {
            // itemCount equals mList.size here, so every loaded room id is added.
            for (i in 0 until itemCount) {
                val bean = mList[i]
                selectList.add(bean.room_id)
            }
        }
        notifyDataSetChanged()
    }

    fun select(roomIds: List<Int>) {
        selectList.clear()
        selectList.addAll(roomIds)
        notifyDataSetChanged()
    }

    fun setData(list: List<RoomBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    val selectedRooms: ArrayList<Int> get() = selectList
}
