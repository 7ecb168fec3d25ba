/*
 * Shows plain strings as rows of a bottom dialog, inflating each row through
 * ItemBottomDialogBinding with the given context. Strings are added one at a time through
 * appendData, and each call redraws the whole list. Tapping a row sends its text and position to
 * the listener.
 */
package com.belderix.mxapp.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.databinding.ItemBottomDialogBinding

class BottomDialogAdapter(private val context: Context) : BaseAdapter<ItemBottomDialogBinding>() {

    /**
     * Keeps duplicates in the order they were appended; nothing here removes entries.
     */
    private val datas = mutableListOf<String>()
    private var itemClickListener: ((item: String, position: Int) -> Unit)? = null

    /**
     * override this function to give a right itemCount
     */
    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * override this function to get binding
     */
    override fun getViewBinding(parent: ViewGroup): ItemBottomDialogBinding {
        // Uses attachToRoot false because RecyclerView adds the row view to the parent itself.
        return ItemBottomDialogBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * binding data to view
     */
    override fun onBindViewHolder(holder: BaseViewHolder<ItemBottomDialogBinding>, position: Int) {
        datas[position].run {
            holder.binding.content.text = this
            holder.itemView.setOnClickListener {
                // Reads the listener at tap time, so a listener set after binding still receives
                // taps; with none set, the tap does nothing.
                itemClickListener?.invoke(this, position)
            }
        }
    }

    fun appendData(content: String) {
        datas.add(content)
        // Refreshes every row, not just the one that was appended.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (item: String, position: Int) -> Unit) {
        itemClickListener = listener
    }
}
