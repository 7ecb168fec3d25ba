/*
 * Shows colour swatches stored as HSV float arrays, converts them to colours at bind time and
 * tracks one selected index. A tap on an unselected swatch moves the selection, redraws all rows
 * and reports the index and array to colorClick. updateCenterColor overwrites slot 0 and reselects
 * it, while updateColorSaturation edits the selected array's saturation in place.
 */
package com.belderix.mxapp.page.device.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateShapeAndStoke
import com.belderix.mxapp.page.device.databinding.ItemSelectorPhotoColorBinding

class SelectorPhotoColorAdapter(private val colorClick: (Int, FloatArray) -> Unit) :
    BaseAdapter<ItemSelectorPhotoColorBinding>() {
    var selectedPosition = 0
        private set
    private val datas = arrayListOf<FloatArray>()
    fun setData(list: List<FloatArray>) {
        // setData and appendData reset the selection to 0 without notifying, so the caller must
        // refresh the list itself.
        selectedPosition = 0
        datas.clear()
        datas.addAll(list)
    }

    fun appendData(list: List<FloatArray>) {
        selectedPosition = 0
        datas.addAll(list)
    }

    override fun getItemCount() = datas.size

    override fun getViewBinding(parent: ViewGroup): ItemSelectorPhotoColorBinding {
        return ItemSelectorPhotoColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemSelectorPhotoColorBinding>, position: Int) {
        val data = datas[position]
        // Only the first three entries are read, as hue, saturation and value.
        val colorInt = Color.HSVToColor(floatArrayOf(data[0], data[1], data[2]))
        if (position == selectedPosition) {
            holder.itemView.background = generateShapeAndStoke(colorInt, Color.WHITE, 8,	1)
            holder.binding.ivSelected.visibility = View.VISIBLE
        } else {
            holder.itemView.background = generateShape(colorInt, 8)
            holder.binding.ivSelected.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            if (position != selectedPosition) {
                selectedPosition = position
                notifyDataSetChanged()
                colorClick.invoke(position, data)
            }
        }
    }

    fun getSelectedSwatch(): FloatArray? {
        // Returns null when the list is empty, since index 0 is then out of range.
        return if (selectedPosition >= datas.size) null else datas[selectedPosition]
    }

    fun updateCenterColor(hsv: FloatArray) {
        // Redraws the old selection first so that its outline and tick clear once the selection
        // moves to slot 0.
        notifyItemChanged(selectedPosition)
        selectedPosition = 0
        if (datas.isNotEmpty()) {
            datas[0] = hsv
            notifyItemChanged(0)
        } else {
            datas.add(hsv)
        }
    }

    fun updateColorSaturation(saturation: Float) {
        // Mutates the stored array in place, so any holder of the same array, such as one passed
        // to colorClick, sees the new saturation.
        datas[selectedPosition][1] = saturation
        notifyItemChanged(selectedPosition)
    }

}
