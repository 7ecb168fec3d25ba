/*
 * Edits a list of up to five picked image files. Each file cell has a delete button, and while
 * fewer than five files are held, a trailing add cell calls clickAdd. append adds a file, and
 * getImgList hands the list out for use elsewhere.
 */
package com.belderix.mxapp.page.feedback.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.databinding.ItemImgEditBinding
import java.io.File

class ImgEditAdapter(private val clickAdd: () -> Unit) : BaseAdapter<ItemImgEditBinding>() {

    private val list = arrayListOf<File>()

    /**
     * One extra cell is counted for the add button unless exactly five files are held. For
     * example, 3 files give 4 cells, and 5 files give 5.
     */
    override fun getItemCount(): Int = if (list.size == 5) list.size else list.size + 1

    override fun getViewBinding(parent: ViewGroup): ItemImgEditBinding {
        return ItemImgEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemImgEditBinding>, position: Int) {
        //"添加"按钮
        if (list.size != 5 && position >= list.size) {
            // This is the add cell, the position just past the last file.
            holder.binding.delete.visibility = View.GONE
            holder.binding.btnAdd.visibility = View.VISIBLE
            // An empty ColorDrawable replaces any photo left over from a recycled file cell.
            holder.binding.ivImage.load(ColorDrawable())
            holder.binding.ivImage.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.global_border_color))
            holder.itemView.setOnClickListener {
                clickAdd.invoke()
            }
        } else {
            holder.binding.delete.visibility = View.VISIBLE
            holder.binding.btnAdd.visibility = View.GONE
            val file = list[position]
            holder.binding.ivImage.load(file)
            holder.binding.ivImage.background = null
            // Clearing the row click keeps a recycled add cell's handler from firing on a photo
            // cell.
            holder.itemView.setOnClickListener(null)
            holder.binding.delete.setOnClickListener {
                // The position is the one captured at bind time. notifyDataSetChanged rebinds
                // every row, so each handler is given fresh positions. For example, deleting index
                // 1 from [a, b, c] leaves [a, c] and 3 cells.
                list.removeAt(position)
                notifyDataSetChanged()
            }
        }

    }

    fun append(file: File) {
        list.add(file)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own ArrayList, not a copy. Changes made through it are not notified.
     */
    fun getImgList() = list
}
