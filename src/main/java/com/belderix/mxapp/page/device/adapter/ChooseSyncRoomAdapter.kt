/*
 * Shows a checkable list of rooms, each row with a selected or unselected icon, the room name and
 * a line of device counts. setData loads the rooms and marks every one as selected. A tap on a row
 * adds or removes that room's id in selectedRoomIds and redraws the row. Callers read
 * selectedRoomIds to learn the final choice. Selection is keyed by room_id rather than by
 * position, so it stays with the room rather than with the row.
 */
package com.belderix.mxapp.page.device.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.databinding.ItemChooseSyncRoomBinding

class ChooseSyncRoomAdapter : BaseAdapter<ItemChooseSyncRoomBinding>() {

    private val list = mutableListOf<RoomBean>()

    /**
     * Public so callers can read the chosen ids. setData fills it in list order, and later taps
     * append to the end.
     */
    val selectedRoomIds = mutableListOf<Int>()


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemChooseSyncRoomBinding {
        return ItemChooseSyncRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemChooseSyncRoomBinding>, position: Int) {
        list[position].let { room ->
            val room_id = room.room_id

            //选择状态
            if (selectedRoomIds.contains(room_id)) {
                holder.binding.ivImage.setImageResource(R.drawable.ic_round_selected)
            } else {
                holder.binding.ivImage.setImageResource(R.drawable.ic_round_unselected)
            }

            //房间名称
            holder.binding.name.text = room.name

            //设备个数计算
            val device_count = room.device_count
            val unWrittenDeviceCount = room.unWrittenDeviceCount

            val context = holder.itemView.context
            // The resource string takes the total device count as its first argument and the
            // unwritable count as its second.
            val desc =
                context.getString(R.string.mx_choose_sync_room_desc).format(device_count, unWrittenDeviceCount)

            //都支持写入
            if (unWrittenDeviceCount == 0) {
                holder.binding.desc.text = desc
            }
            //有不支持写入的：末尾的数量标红
            else {
                val string = SpannableString(desc)

                // The red span covers the last N characters of desc, where N is the number of
                // digits in unWrittenDeviceCount. For example, a 20-character desc with a count of
                // 12 gives index 18, so the final two characters turn red.
                val unWrittenCountIndex = desc.length - unWrittenDeviceCount.toString().length

                string.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.color_error)),
                    unWrittenCountIndex,
                    desc.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                holder.binding.desc.text = string
            }

            // A tap removes the id if it is present and adds it otherwise, then rebinds only this
            // row so its icon flips.
            holder.itemView.setOnClickListener {
                if (selectedRoomIds.contains(room_id)){
                    selectedRoomIds.remove(room_id)
                }else{
                    selectedRoomIds.add(room_id)
                }
                notifyItemChanged(position)
            }
        }

    }

    fun setData(buildRooms: List<RoomBean>) {
        // Any earlier selection is discarded, and every room passed in starts out selected.
        selectedRoomIds.clear()

        buildRooms.forEach{
            selectedRoomIds.add(it.room_id)
        }

        list.clear()
        list.addAll(buildRooms)
        notifyDataSetChanged()
    }

    fun clearSelectedRoom(){
        selectedRoomIds.clear()
    }

}
