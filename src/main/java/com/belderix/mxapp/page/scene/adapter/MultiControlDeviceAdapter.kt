/*
 * Shows rooms, their scene devices and those devices' properties as a single flat RecyclerView
 * list, and expands or collapses a row by inserting or removing its children in that list. Check
 * states are kept on the beans themselves and kept consistent across the levels: a room toggles
 * every device and property, a device updates its room, and a property updates its device and then
 * its room. After each toggle, handleChecked gathers every checked device under the room wrappers
 * and passes the result to the selection listener. If a selection listener is set, rows show check
 * icons; otherwise, if an add listener is set, device rows show an add action.
 */
package com.belderix.mxapp.page.scene.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemMultiControlDeviceDeviceBinding
import com.belderix.mxapp.page.scene.databinding.ItemMultiControlDevicePropertyBinding
import com.belderix.mxapp.page.scene.databinding.ItemMultiControlDeviceRoomBinding

/**
 * In switch mode, device rows with more than one property can expand, and checking a device also
 * checks or unchecks all of its properties.
 */
class MultiControlDeviceAdapter(private val isSwitchMode: Boolean = false) :
    RecyclerView.Adapter<MultiControlDeviceAdapter.MultiViewHolder>() {
    companion object {
        const val ITEM_TYPE_ROOM = 0
        const val ITEM_TYPE_DEVICE = 1
        const val ITEM_TYPE_PROPERTY = 2
    }
    
    /**
     * One holder type serves all three row kinds; onBindViewHolder picks the branch by testing the
     * binding's concrete class.
     */
    inner class MultiViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
    
    private var itemAddListener: ((Int, SceneDeviceBean) -> Unit)? = null
    private var itemSelectedListener: ((List<SceneDeviceBean>) -> Unit)? = null
    /**
     * Rebuilt from scratch by handleChecked on every toggle, and the same list object is handed to
     * the listener each time.
     */
    private val choseDevices = arrayListOf<SceneDeviceBean>()
    /**
     * Mixed rows: RoomBeanWrapper, SceneDeviceBean and PropertyBean, with each row's children
     * placed directly after it while it is expanded.
     */
    private val list: MutableList<Any> = mutableListOf()
    
    //key为设备的iotId或者room的id,value代表展开状态true为展开，false为闭合状态
    private val expandMap: MutableMap<String, Boolean> = mutableMapOf()
    
    override fun getItemCount(): Int = list.size
    /**
     * Any row that is neither a room wrapper nor a device is treated as a property row.
     */
    override fun getItemViewType(position: Int): Int =
        when (list[position]) {
            is RoomBeanWrapper -> ITEM_TYPE_ROOM
            is SceneDeviceBean -> ITEM_TYPE_DEVICE
            else -> ITEM_TYPE_PROPERTY
        }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder =
        when (viewType) {
            ITEM_TYPE_ROOM -> MultiViewHolder(
                ItemMultiControlDeviceRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            ITEM_TYPE_DEVICE -> MultiViewHolder(
                ItemMultiControlDeviceDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> MultiViewHolder(
                ItemMultiControlDevicePropertyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    
    override fun onBindViewHolder(holder: MultiViewHolder, position: Int) {
        when (holder.binding) {
            is ItemMultiControlDeviceRoomBinding -> {
                val data = list[position] as RoomBeanWrapper
                holder.binding.roomName.text = data.room_name
                // Check icons appear only if a selection listener was set before the row was
                // bound.
                if (itemSelectedListener != null) {
                    if (data.isChecked) {
                        holder.binding.ivRoomDeviceAllSelect.load(R.drawable.ic_round_selected)
                    } else {
                        holder.binding.ivRoomDeviceAllSelect.load(R.drawable.ic_round_unselected)
                    }
                    holder.binding.ivRoomDeviceAllSelect.visibility = View.VISIBLE
                    holder.binding.ivRoomDeviceAllSelect.setOnClickListener {
                        // The new state is pushed down to every device and property of the room,
                        // whether or not those rows are currently shown.
                        val isChecked = !data.isChecked
                        data.devices.forEach {
                            it.isChecked = isChecked
                            it.propertys?.forEach { p ->
                                p.isChecked = isChecked
                            }
                        }
                        data.isChecked = isChecked
                        handleChecked()
                        notifyDataSetChanged()
                    }
                }
                // An absent map entry counts as expanded, so the first click on a room collapses
                // it. The captured position stays correct because expand and narrow rebind every
                // row after the change.
                holder.itemView.setOnClickListener { _ ->
                    if (expandMap[data.room_id.toString()] == null || expandMap[data.room_id.toString()] == true) {
                        narrow(ITEM_TYPE_ROOM, position)
                        expandMap[data.room_id.toString()] = false
                        holder.binding.roomName.isSelected = true
                    } else {
                        expand(ITEM_TYPE_ROOM, position)
                        expandMap[data.room_id.toString()] = true
                        holder.binding.roomName.isSelected = false
                    }
                }
            }
            is ItemMultiControlDeviceDeviceBinding -> {
                val data = list[position] as SceneDeviceBean
                holder.binding.deviceIcon.load(data.image)
                holder.binding.deviceName.text = data.name
                if (itemSelectedListener != null) {
                    holder.binding.ivDevicePropertyAllSelect.load(if (data.isChecked) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
                    holder.binding.ivDevicePropertyAllSelect.visibility = View.VISIBLE
                    holder.binding.ivDevicePropertyAllSelect.setOnClickListener {
                        // Toggles only this device. The loop below then sets its room to checked
                        // only when none of the room's devices is left unchecked.
                        data.isChecked = !data.isChecked
                        list.forEach { item ->
                            if (item is RoomBeanWrapper && item.room_id == data.room_id) {
                                // For example, if a room has devices A and B and only A is
                                // checked, the room stays unchecked. Checking B makes the room
                                // checked.
                                if (item.devices.firstOrNull { d -> !d.isChecked } != null) {
                                    //存在非选中设备
                                    item.isChecked = false
                                } else {
                                    //全部选中
                                    item.isChecked = true
                                }
                                if (isSwitchMode) {
                                    data.propertys?.forEach { p ->
                                        p.isChecked = data.isChecked
                                    }
                                }
                                handleChecked()
                                notifyDataSetChanged()
                                // Leaves the click lambda as soon as the matching room has been
                                // handled, so the throw below runs only when no room wrapper in
                                // the list has this device's room_id.
                                return@setOnClickListener
                            }
                        }
                        throw NoSuchElementException("Collection contains no element matching the predicate.")
                    }
                    if (isSwitchMode) {
                        holder.itemView.setOnClickListener { _ ->
                            if ((data.propertys?.size ?: 0) <= 1) return@setOnClickListener
                            // Unlike rooms, a device with no map entry counts as collapsed, so the
                            // first click expands it.
                            if (expandMap[data.iotid] != null && expandMap[data.iotid]!!) {
                                narrow(ITEM_TYPE_DEVICE, position)
                                expandMap[data.iotid!!] = false
                            } else {
                                expand(ITEM_TYPE_DEVICE, position)
                                expandMap[data.iotid!!] = true
                            }
                        }
                    }
                } else if (itemAddListener != null) {
                    // The add icon is shown only when no selection listener is set, because this
                    // branch is the else of that check.
                    holder.binding.ivAdd.visibility= View.VISIBLE
                    holder.itemView.setOnClickListener { _ ->
                        itemAddListener?.invoke(position, data)
                    }
                }
            }
            is ItemMultiControlDevicePropertyBinding -> {
                // Property rows always get a click handler, with no listener or mode check.
                val d = list[position] as PropertyBean
                holder.binding.propertyName.text=d.name
                holder.binding.ivPropertySelect.load(if (d.isChecked) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
                holder.binding.ivPropertySelect.setOnClickListener {
                    d.isChecked = !d.isChecked
                    list.forEach { item ->
                        if (item is RoomBeanWrapper && item.room_id == d.roomId) {
                            item.devices.forEach { data ->
                                if (data.iotid == d.iotId) {
                                    // The device counts as checked if any one of its properties is
                                    // checked. For example, with two properties both checked,
                                    // unchecking one leaves the device checked.
                                    data.isChecked = (data.propertys?.firstOrNull { p -> p.isChecked } != null)
                                    if (item.devices.firstOrNull { d -> !d.isChecked } != null) {
                                        //存在非选中设备
                                        item.isChecked = false
                                    } else {
                                        //全部选中
                                        item.isChecked = true
                                    }
                                    handleChecked()
                                    notifyDataSetChanged()
                                    return@setOnClickListener
                                }
                            }
                            // Reached when the matching room has no device with this property's
                            // iotId.
                            throw NoSuchElementException("Collection contains no element matching the predicate.")
                        }
                    }
                    // Reached when no room wrapper matches the property's roomId.
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }
            }
        }
    }
    
    /**
     * Callers pass the bind-time position of the row being expanded. Children are inserted
     * directly after it, and every row from there to the end is rebound so that each one's
     * captured position is refreshed.
     */
    private fun expand(type: Int, index: Int) {
        when (type) {
            ITEM_TYPE_ROOM -> {
                val data = list[index] as RoomBeanWrapper
                val newData = data.devices
                val nIndex = index + 1
                list.addAll(nIndex, newData)
                notifyItemRangeInserted(nIndex, newData.size)
                notifyItemRangeChanged(nIndex, list.size - nIndex)
            }
            ITEM_TYPE_DEVICE -> {
                val device = list[index] as SceneDeviceBean
                val nIndex = index + 1
                // The non-null assertion holds when called from a device click, because that click
                // returns early unless propertys has at least two entries.
                list.addAll(nIndex, device.propertys!!)
                notifyItemRangeInserted(nIndex, device.propertys!!.size)
                notifyItemRangeChanged(nIndex, list.size - nIndex)
            }
        }
    }
    
    private fun narrow(type: Int, index: Int) {
        // A guard for a position of -1, which RecyclerView uses for an unknown position.
        if (index == -1) {
            return
        }
        when (type) {
            ITEM_TYPE_ROOM -> {
                val data = list[index] as RoomBeanWrapper
                val nIndex = index + 1
                // Taken before removal, so the rebound range spans the list as it was before the
                // collapse.
                val changeCount = list.size - nIndex
                // Items are removed by equality with the room's devices, together with the property
                // rows of those devices, wherever they sit in the list.
                val sizeBefore = list.size
                list.removeAll { obj ->
                    data.devices.contains(obj) ||
                        (obj is PropertyBean && data.devices.any { d -> d.iotid == obj.iotId })
                }
                // Clears the device expansion entries, so the room's devices reappear collapsed
                // when the room is expanded again.
                data.devices.forEach { d -> d.iotid?.let { expandMap.remove(it) } }
                // The count is the actual number of rows removed, which includes property rows of
                // devices that were expanded.
                notifyItemRangeRemoved(nIndex, sizeBefore - list.size)
                notifyItemRangeChanged(nIndex, changeCount)
            }
            ITEM_TYPE_DEVICE -> {
                val data = list[index] as SceneDeviceBean
                val nIndex = index + 1
                val changeCount = list.size - nIndex
                var deleteCount = 0
                // Matches property rows by iotId across the whole list and counts them, so the
                // removed-range notification gets the real number of rows.
                list.removeIf { obj ->
                    if (obj is PropertyBean) {
                        if (obj.iotId == data.iotid) {
                            deleteCount += 1
                            true
                        } else false
                    } else false
                }
                notifyItemRangeRemoved(nIndex, deleteCount)
                notifyItemRangeChanged(nIndex, changeCount)
            }
        }
    }
    
    /**
     * Reads devices from the room wrappers rather than from device rows, so checked devices under
     * collapsed rooms are still reported. The listener is called even when nothing is checked,
     * with an empty list.
     */
    private fun handleChecked() {
        choseDevices.clear()
        list.forEach {
            if (it is RoomBeanWrapper) {
                it.devices.forEach { device ->
                    if (device.isChecked) choseDevices.add(device)
                }
            }
        }
        itemSelectedListener?.invoke(choseDevices)
    }
    
    /**
     * Replaces all rows but keeps expandMap and choseDevices as they are, so old expansion entries
     * for the same ids still apply.
     */
    fun setData(list: List<Any>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
    
    /**
     * Returns the live backing list, not a copy. Callers that change it must notify the adapter
     * themselves.
     */
    val data: MutableList<Any> get() = list
    
    /**
     * 设置针对选择设备（属性）的监听器
     * @param listener 参数：被选中的设备列表
     */
    fun setItemSelectedListener(listener: ((List<SceneDeviceBean>) -> Unit)) {
        // Only rows bound after this call show check icons.
        itemSelectedListener = listener
    }
    
    /**
     * 设置针对添加设备的监听器，参数是条目位置和被添加的设备
     */
    fun setItemAddListener(listener: (Int, SceneDeviceBean) -> Unit) {
        // The position passed to the listener is the one captured when the row was bound.
        itemAddListener = listener
    }

    /**
     * The id is the position, so a row's id changes whenever rows above it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
