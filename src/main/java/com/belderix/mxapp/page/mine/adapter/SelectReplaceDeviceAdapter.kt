/*
 * Shows a single-choice list of devices grouped by room, where each row shows its room name only
 * at the start of a run of equal room names and gets rounded corners by its place in that run.
 * setData replaces the list and redraws every row. onBindViewHolder relies on shouldShowRoomName
 * and calPosition, which compare neighbouring roomName values, so the list is expected to keep
 * each room's devices next to each other. A tap stores the position in clickPos, redraws all rows
 * so only that row carries the selected drawable, and passes the device to the listener set by
 * setItemClickListener.
 */
package com.belderix.mxapp.page.mine.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ItemSelectReplaceDeviceBinding

class SelectReplaceDeviceAdapter(private val context: Context) :
    BaseAdapter<ItemSelectReplaceDeviceBinding>() {
    /**
     * Both drawables are assigned in getViewBinding, so they exist before onBindViewHolder reads
     * them, and they are rebuilt each time a new row binding is inflated.
     */
    private lateinit var selectFlagDrawable: Drawable
    private lateinit var normalDrawable: Drawable
    /**
     * Place of a row within its room run, as returned by calPosition.
     */
    private val Start = 0
    private val Mid = 1
    private val End = 2
    private val Full = 3
    override fun getViewBinding(parent: ViewGroup): ItemSelectReplaceDeviceBinding {
        selectFlagDrawable =
            generateStoke(3, ContextCompat.getColor(parent.context, AppConfigManager.appColorRes), 10)
        normalDrawable =
            generateShape(parent.context.getColor(R.color.global_dividers_color) , 10)
        return ItemSelectReplaceDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    private val devices = ArrayList<DeviceBean>()
    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemSelectReplaceDeviceBinding>,
        position: Int
    ) {
        val bean = devices[position]
        // Falls back to the product name when no nickname is set.
        val deviceName = bean.nickName.ifEmpty { bean.productName }
        val avatar = bean.productImage.ifEmpty { "null" }

        holder.binding.ivIcon.load(avatar)
        holder.binding.deviceName.text = deviceName
        holder.binding.room.text = bean.roomName
        // The header shows only for the first device of a room run: for rooms A, A, B it shows at
        // positions 0 and 2.
        if (shouldShowRoomName(position)) {
            holder.binding.room.visibility = View.VISIBLE
        } else {
            holder.binding.room.visibility = View.GONE
        }
        val calPosition = calPosition(position)
        // The first two radii are 16 for Start or Full rows and the last two for End or Full rows,
        // so a run looks like one card and Mid rows get no rounding.
        val stDp = if (calPosition == Start || calPosition == Full) 16 else 0
        val edDp = if (calPosition == Start || calPosition == Full) 16 else 0
        val stDpB = if (calPosition == End || calPosition == Full) 16 else 0
        val edDpB = if (calPosition == End || calPosition == Full) 16 else 0

        val shapeRadius = ShapeRadius(stDp, edDp, stDpB, edDpB)
        holder.binding.llDevice.background = generateShape(
            context.getColor(R.color.global_background_second), shapeRadius
        )
        if (clickPos == position) {
            holder.binding.selectFlag.background = selectFlagDrawable
        } else {
            holder.binding.selectFlag.background = normalDrawable
        }
        holder.itemView.setOnClickListener {
            // The position captured at bind time is stored, and notifyDataSetChanged rebinds every
            // row so the previously selected one falls back to normalDrawable.
            clickPos = position
            notifyDataSetChanged()
            itemClickListener?.invoke(bean)
        }
    }




    /**
     * -1 means no row is selected; setData leaves this value unchanged.
     */
    private var clickPos = -1

    private fun shouldShowRoomName(position: Int): Boolean {
        // The first row has no predecessor, so it always starts a room.
        if (position == 0) return true
        val preDevice = devices[position - 1]
        val currentDevice = devices[position]
        return preDevice.roomName != currentDevice.roomName
    }

    /**
     * 计算item在同一房间分组中的位置：开头、中间、结尾或单独一个
     */
    private fun calPosition(position: Int): Int {
        val currentDevice = devices[position]
        val currentRoom = currentDevice.roomName
        // nextRoom is null for the last row, so it compares unequal to any non-null room.
        val nextRoom =
            currentDevice.takeIf { position + 1 < itemCount }?.let { devices[position + 1].roomName }
        if (position == 0) {
            //第一个item，如果下一个item的房间相同则是开头，否则是单独一个
            return if (nextRoom == currentRoom) {
                Start
            } else {
                Full
            }
        }
        val preRoom = devices[position - 1].roomName
        // With rooms A, A, A, B, position 1 has A on both sides and is Mid, position 2 matches
        // only the row before and is End, and position 3 matches neither neighbour and is Full.
        return when {
            preRoom == currentRoom && nextRoom == currentRoom -> Mid
            preRoom == currentRoom -> End
            nextRoom == currentRoom -> Start
            else -> Full
        }
    }

    private var itemClickListener: ((DeviceBean) -> Unit)? = null
    fun setItemClickListener(listener: ((DeviceBean) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * Copies the given items into the adapter's own list, then redraws every row.
     */
    fun setData(list: List<DeviceBean>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }
}
