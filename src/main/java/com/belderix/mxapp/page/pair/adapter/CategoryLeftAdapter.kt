/*
 * Shows the first-level categories in a side list and draws the selected one with the app color
 * and a highlighted background. addAll replaces the whole list and refreshes. data returns the
 * same live list, so changes made through it, such as flipping isSelected, show only after the
 * caller notifies the adapter.
 */
package com.belderix.mxapp.page.pair.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.bean.FirstCategory
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ItemCategoryLeftBinding

class CategoryLeftAdapter(private val context: Context): BaseItemClickAdapter<ItemCategoryLeftBinding>() {
    private var datas = mutableListOf<FirstCategory>()

    /**
     * The list is cleared before adding, so passing an empty list leaves the adapter empty.
     */
    fun addAll(dats: List<FirstCategory>){
        datas.clear()
        datas.addAll(dats)
        notifyDataSetChanged()
    }
    val data
        get() = datas

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemCategoryLeftBinding {
        return ItemCategoryLeftBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemCategoryLeftBinding>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        datas[position].apply {
            holder.binding.tvName.text = this.name
            // Both branches set every styled property because rows are recycled. The unselected
            // branch clears the line and row backgrounds so that a highlight from an earlier item
            // does not remain.
            if (isSelected){
                holder.binding.line.setBackgroundColor(ContextCompat.getColor(holder.itemView.context,
                    AppConfigManager.appColorRes
                ))
                holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context,
                    AppConfigManager.appColorRes
                ))
                holder.binding.root.setBackgroundColor(context.getColor(R.color.global_background_second))

            }else{
                holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context,R.
                color.global_secondary_text_color))
                holder.binding.line.background = null
                holder.binding.root.background = null
            }
        }
    }
}
