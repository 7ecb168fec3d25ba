/*
 * Shows rooms as selectable cells with one room id highlighted, where any bean whose room_id is -1
 * is drawn as an add button instead of a room. setData copies the list and redraws. setSelect only
 * stores the id, so the highlight moves on the next bind or redraw. onBindViewHolder first defers
 * to the base class, then picks the add, selected or unselected look for each row. getRoom exposes
 * the bean at a position for callers.
 */
package com.belderix.mxapp.page.room.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.databinding.ItemRoomSelectBinding

class RoomSelectAdapter(private val context: Context) :
    BaseItemClickAdapter<ItemRoomSelectBinding>() {

    private val list = ArrayList<RoomBean>()
    /**
     * Starts at -1 so no room is highlighted; add entries also carry -1 but take the add branch
     * before any comparison with this id.
     */
    private var currentSelectedRoomId = -1

    /**
     * Built lazily on first use and then shared by every selected row, so theme colors are read
     * from context only once.
     */
    private val selected: GradientDrawable by lazy {
        generateStoke(
            3,
            ContextCompat.getColor(context, AppConfigManager.appColorRes), 90
        )
    }
    private val unSelected: GradientDrawable by lazy {
        generateShape(
            ContextCompat.getColor(context, R.color.global_dividers_color), 90
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemRoomSelectBinding {
        return ItemRoomSelectBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomSelectBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = list[position]
        // The room name is cleared and the indicator hidden because a recycled view may still show
        // a previous room.
        if(bean.room_id==-1){
            holder.binding.btnAdd.visibility = View.VISIBLE
            holder.binding.roomName.text = ""
            holder.binding.ivSelect.visibility = View.GONE
            holder.binding.btnAdd.setTextColor(ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes))
        }else{
            holder.binding.btnAdd.visibility = View.GONE
            holder.binding.ivSelect.visibility = View.VISIBLE
            holder.binding.roomName.text = bean.name
            // Both branches set the indicator and text color, so a recycled row never keeps a
            // stale highlight.
            if (bean.room_id == currentSelectedRoomId) {
                holder.binding.ivSelect.load(selected)
                holder.binding.roomName.setTextColor(context.getColor(AppConfigManager.appColorRes))
            } else {
                holder.binding.ivSelect.load(unSelected)
                holder.binding.roomName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.global_primary_text_color
                    )
                )
            }
        }
    }


    fun setData(list: List<RoomBean>) {
        // Copies the entries, so the caller's list can change afterwards without affecting this
        // adapter.
        this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    fun setSelect(selectedRoomId: Int) {
        // No notify call; callers must refresh the adapter for the new highlight to appear.
        this.currentSelectedRoomId = selectedRoomId
    }

    fun getRoom(pos:Int) : RoomBean{
       // A position outside the list throws IndexOutOfBoundsException from the ArrayList.
       return list[pos]
    }
}
