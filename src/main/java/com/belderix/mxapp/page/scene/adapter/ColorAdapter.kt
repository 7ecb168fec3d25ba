/*
 * Offers a fixed palette of ten hex colors as swatches and outlines the chosen one. The choice is
 * held in pos and currentColor. A tap, setPosition or setCurrentColor updates them and rebinds
 * every row, so the outline moves to the new choice.
 */
package com.belderix.mxapp.page.scene.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.databinding.ItemColorBinding

class ColorAdapter : BaseAdapter<ItemColorBinding>() {
    private var itemClickListener: ((color: String) -> Unit)? = null

    /**
     * The entries have no leading hash; the parseColor calls add it.
     */
    private val list = arrayListOf("fe6974", "ff8062", "fec60c", "37c453", "00cba7", "00cbde", "29a3ff", "5c70ff", "976ffb", "ff5ba3")

    override fun getItemCount() = list.size

    override fun getViewBinding(parent: ViewGroup) =
        ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    private var pos = -1

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BaseViewHolder<ItemColorBinding>, position: Int) {
        val s = list[position]
        holder.binding.colorView.background = Color.parseColor("#$s").generateShape(22)
        holder.itemView.setOnClickListener {
            pos = holder.bindingAdapterPosition
            currentColor = s
            itemClickListener?.invoke(list[position])
            notifyDataSetChanged()
        }
        // A row is outlined if its index matches pos or its string matches currentColor ignoring
        // case, so setCurrentColor("29A3FF") outlines the seventh swatch.
        if (pos == position || currentColor.equals(list[position], ignoreCase = true)) {
            holder.binding.rootView.background = generateStoke(3,Color.parseColor("#${s}"), 30)
        } else {
            holder.binding.rootView.background = ColorDrawable(Color.TRANSPARENT)
        }
    }


    fun setItemClickListener(listener: ((String) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * This is initialised after list and pos, so default_ can read itemCount (10) and picks a
     * random swatch at construction.
     */
    private var currentColor = default_()
    fun setPosition(position: Int): String {
        pos = position
        currentColor = list[position]
        notifyDataSetChanged()
        return currentColor

    }

    fun default_(): String = setPosition((0 until itemCount).random())
    fun setCurrentColor(color: String) {
        // With pos cleared, the outline depends only on the string match; a color not in list
        // outlines no swatch.
        pos = -1
        currentColor = color
        notifyDataSetChanged()
    }
}
