/*
 * Shows a room's sensor readings as a list of at least three cells, padding short or missing data
 * with placeholder beans appended to the same list. getItemCount reports three rows for a null
 * list, and getViewBinding pads the list before each inflation so that enough beans exist for
 * binding. onBindViewHolder reads the bean at each position, shrinks the text for placeholders and
 * passes clicks to the listener, while update swaps in a new list and redraws.
 */
package com.belderix.mxapp.page.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib.api.room.bean.ItemRoomSensorBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.room.R
import com.belderix.mxapp.page.room.databinding.ItemRoomInfoSensorBinding

/**
 *  房间信息传感器的 适配器
 */
class RoomInfoSensorAdapter(
    private val context: Context,
    private var datas: List<ItemRoomSensorBean>?,
    private var itemClickListener: ((ItemRoomSensorBean) -> Unit)? = null
) : BaseAdapter<ItemRoomInfoSensorBinding>() {
    override fun getItemCount(): Int {
        // A null list counts as three rows, the same count empty() produces once padding runs.
        return datas?.size ?: 3
    }

    override fun getViewBinding(parent: ViewGroup): ItemRoomInfoSensorBinding {
        // Padding changes datas in place, so the list given here or to update must accept add; for
        // example, one real bean gets two placeholders from fill(), giving size 3.
        if (datas == null || datas!!.isEmpty()) {
            empty()
        } else if (datas!!.size < 3) {
            fill()
        }
        return ItemRoomInfoSensorBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomInfoSensorBinding>, position: Int) {
        // datas is non-null here once any getViewBinding call has run, because empty() replaces
        // null with a new ArrayList.
        val data = datas!![position]
        holder.binding.value.text = data.sensorValue
        holder.binding.sensorDesc.text = data.sensorDesc
        // Placeholder beans are marked with type -1 and get 14sp text, while real readings get
        // 26sp.
        holder.binding.value.textSize = if (data.sensorType == -1) 14F else 26F
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(data)
        }
    }

    fun setItemClickListener(itemClickListener: (ItemRoomSensorBean) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * No padding happens here; placeholders are added only in getViewBinding.
     */
    fun update(datas: List<ItemRoomSensorBean>) {
        this.datas = datas
        notifyDataSetChanged()
    }

    /**
     * Creates an ArrayList when datas is null, then appends three placeholders; a non-null empty
     * list receives the same three in place.
     */
    private fun empty() {
        if (datas == null) {
            datas = ArrayList()
        }
        for (j in 0..2) {
            datas.run {
                (this as MutableList).add(mockData())
            }
        }
    }

    private fun fill() {
        // Called only for sizes 1 or 2, so offset is 2 or 1; for example, size 2 gives one
        // placeholder and brings the list to three.
        val offset = 3 - datas!!.size
        for (j in 0 until offset) {
            datas.run {
                (this as MutableList).add(mockData())
            }
        }
    }

    /**
     * Builds a placeholder bean carrying -1 and the add-device label followed by an arrow.
     */
    private fun mockData(): ItemRoomSensorBean {
        return ItemRoomSensorBean(
            -1,
            context.getString(R.string.mx_add_device) + " >",
            "室内温度"
        )
    }
}
