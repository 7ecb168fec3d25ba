/*
 * Binds paged scene devices into rows grouped by room, showing the room name above the first
 * device of each room and rounding corners so neighbouring devices of one room look like a single
 * card. Both the header and the corner shape come from comparing an item with the items before and
 * after it, so each room's devices must be adjacent in the list. The header check compares
 * room_id, while the corner check compares room_name. A device whose iotid matches an entry in
 * chosenActions gets that action's property description, and a row click hands its bean to the
 * constructor callback.
 */
package com.belderix.mxapp.page.scene.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemSceneDeviceV2Binding
import com.belderix.mxapp.scene.util.SceneActionTools

class DeviceV2Adapter(private val context: Context, private val click: (device: SceneDeviceBean) -> Unit) :
    BasePagingAdapter<ItemSceneDeviceV2Binding, SceneDeviceBean>({
        p0,p1->false
    }) {
    private val chosenActions: ArrayList<ItemsBean> by lazy {
        arrayListOf()
    }

    override fun getViewBinding(parent: ViewGroup): ItemSceneDeviceV2Binding {
        return ItemSceneDeviceV2Binding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemSceneDeviceV2Binding>, position: Int) {
        val bean = getItem(position) ?: return
        // The holder is recycled, so the row view is reset before it is configured for this
        // device.
        holder.binding.device.reset()
        if (shouldShowRoomName(position)) {
            holder.binding.room.visibility = View.VISIBLE
            holder.binding.room.text = bean.room_name
        } else {
            holder.binding.room.visibility = View.GONE
        }
        // The name position is shadowed here by the shape category (Start, Mid, End or Full).
        val position = calPosition(position)
        // Round the first two corners for the first item of a room group, the last two for the last item
        holder.binding.device
            .setBackground(
                context.getColor(R.color.global_background_second)
                    .generateShape(
                        ShapeRadius(
                            if(position == Start || position == Full) 16 else 0,
                            if(position == Start || position == Full)  16 else 0,
                            if(position == End || position == Full) 16 else 0,
                            if(position == End || position == Full) 16 else 0
                        )))
        holder.binding.device.alpha = 1f
        holder.itemView.setOnClickListener {
            click(bean)
        }
        // With no chosen actions, startDesc is not called at all, so the row shows whatever reset
        // left.
        if (chosenActions.isNotEmpty()) {
            // Only the first action whose params.iotid equals the device's iotid is used; a match
            // without propertys gets an empty description.
            val items = chosenActions.find { bean.iotid == it.params.iotid }
            if (items != null && items.params.propertys != null) {
                holder.binding.device.startDesc(
                    SceneActionTools.getDescFromProperties(items.params.propertys!!)
                )
            } else {
                holder.binding.device.startDesc("")
            }
        }
        holder.binding.device
            .startIcon(bean.image)
            .trimStartIconMeasure(dp2px(40))
            .startContent(bean.name)
            .implement()
    }

    private fun shouldShowRoomName(position: Int): Boolean {
        if (position == 0) return true
        // Asserts both neighbouring items are loaded; a change of room_id starts a new group.
        return getItem(position - 1)!!.room_id != getItem(position)!!.room_id
    }

    // Shape categories returned by calPosition and mapped to corner radii in onBindViewHolder.
    private val Start = 0
    private val Mid = 1
    private val End = 2
    private val Full = 3
    // Example: room names A, A, B at positions 0, 1, 2 give Start (next matches), End (previous
    // matches, next differs) and Full (no match either side).
    private fun calPosition(position: Int): Int {
        val bean = getItem(position)!!
        val currentRoom = bean.room_name
        val nextRoom = if(position + 1 < itemCount) getItem(position+1)!!.room_name else null
        if(position == 0) {
            return if(nextRoom == currentRoom) {
                Start
            } else {
                Full
            }
        }
        val preRoom = getItem(position - 1)!!.room_name
        return when {
            currentRoom == preRoom && nextRoom == currentRoom -> {
                Mid
            }
            preRoom == currentRoom -> End
            currentRoom == nextRoom -> {
                Start
            }
            else -> {
                Full
            }
        }
    }

    // Replaces the chosen actions without notifying the adapter, so rows change only when they are
    // next bound.
    fun setChooseActions(chooses: List<ItemsBean>) {
        chosenActions.clear()
        chosenActions.addAll(chooses)
    }

    // Returns the adapter's own list instance, not a copy.
    fun getChooseActions() = chosenActions
}
