/*
 * Shows rooms as selectable text rows and tracks which room is chosen. While nothing is selected,
 * binding the room flagged as default makes it the selection. After that, a tap stores the tapped
 * room's id and redraws every row, so only the matching row gets the accent background and white
 * text. getSelectedRoomId stays null until a default room has been bound or a row tapped.
 */
package com.belderix.mxapp.page.device.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.databinding.ItemRoomBinding

class GroupRoomAdapter : BaseAdapter<ItemRoomBinding>() {
    private lateinit var context: Context
    private lateinit var normalDrawable: Drawable
    private lateinit var selectDrawable: Drawable
    /**
     * A null value means no room is chosen yet, which lets onBindViewHolder adopt the default
     * room.
     */
    private var selectedRoomId: Int? = null
    override fun getItemCount(): Int {
        return list.size
    }

    fun getSelectedRoomId(): Int? {
        return selectedRoomId
    }

    override fun getViewBinding(parent: ViewGroup): ItemRoomBinding {
        // Context and both drawables are set on every inflation, and onBindViewHolder relies on
        // this having run before it reads them.
        context = parent.context
        normalDrawable =
            generateShape(parent.context.getColor(R.color.global_background_second), 8)
        selectDrawable =
            generateShape(ContextCompat.getColor(parent.context, AppConfigManager.appColorRes), 8)
        return ItemRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomBinding>, position: Int) {
        val roomBean = list[position]
        // Example: with rooms 5 (default) and 9 and no selection, binding room 5 sets
        // selectedRoomId to 5, and room 9 is then drawn normal by the else branch.
        when (selectedRoomId) {
            null -> {
                // No selection yet: the default room becomes the selected one
                if (roomBean.is_default) {
                    selectedRoomId = roomBean.room_id
                    holder.binding.root.background = selectDrawable
                    holder.binding.root.setTextColor(context.getColor(R.color.white))
                } else {
                    holder.binding.root.background = normalDrawable
                    holder.binding.root.setTextColor(context.getColor(R.color.global_secondary_text_color))
                }
            }

            else -> {
                if (roomBean.room_id != selectedRoomId) {
                    holder.binding.root.background = normalDrawable
                    holder.binding.root.setTextColor(context.getColor(R.color.global_secondary_text_color))
                } else {
                    holder.binding.root.background = selectDrawable
                    holder.binding.root.setTextColor(context.getColor(R.color.white))
                }
            }
        }
        holder.binding.root.text = roomBean.name
        holder.itemView.setOnClickListener {
            selectedRoomId = roomBean.room_id
            notifyDataSetChanged()
        }
    }

    private val list = arrayListOf<RoomBean>()
    fun setData(list: List<RoomBean>) {
        // Copies into the adapter's own list but keeps selectedRoomId, so an id absent from the
        // new list leaves no row highlighted.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<RoomBean> {
        return list
    }
}
