/*
 * Lays out a fixed set of labels as toggle buttons and records which indices are checked.
 * setSelectedData loads the starting indices and rebinds every row. From then on, each row's
 * checked-change listener adds or removes its own position in selectedPositionData. selectedWeeks
 * hands the caller that same live list. Checked rows get a shape in the app's theme color and
 * unchecked rows one in the border color.
 */
package com.belderix.mxapp.page.scene.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemChooseWeekBinding

class ChooseWeekAdapter(val datas: Array<String>) : BaseAdapter<ItemChooseWeekBinding>() {
    private val selectedPositionData: MutableList<Int> by lazy {
        mutableListOf()
    }

    /**
     * This holds indices into datas, not label strings; checking the third label stores 2.
     */
    val selectedWeeks: MutableList<Int>
        get() = selectedPositionData

    fun setSelectedData(selecteds:List<Int>) {
        selectedPositionData.clear()
        selectedPositionData.addAll(selecteds)
        notifyDataSetChanged()
    }

    override fun getItemCount() = datas.size

    override fun getViewBinding(parent: ViewGroup): ItemChooseWeekBinding {
        return ItemChooseWeekBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemChooseWeekBinding>, position: Int) {
        // This shape is built once per bind and is reused by the unchecked branch and by the
        // listener.
        val colorValue = ContextCompat.getColor(holder.itemView.context, R.color.global_border_color)
        val bgDrawable = colorValue.generateShape(360)
        holder.binding.root.text = datas[position]
        holder.binding.root.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.global_background_third))
        // Drop the previous listener so restoring the checked state doesn't record the position again
        holder.binding.root.setOnCheckedChangeListener(null)
        if (selectedPositionData.contains(position)) {
            holder.binding.root.isChecked = true
            holder.binding.root.background = ContextCompat.getColor(
                    holder.itemView.context,
                    AppConfigManager.appColorRes
            ).generateShape(360)
        } else {
            holder.binding.root.isChecked = false
            holder.binding.root.background = bgDrawable
        }

        holder.binding.root.setOnCheckedChangeListener { button, isChecked -> // Responds to checked/unchecked events
            if (isChecked) {
                button.background = ContextCompat.getColor(
                        holder.itemView.context,
                        AppConfigManager.appColorRes
                ).generateShape(360)

                selectedPositionData.add(position)
            } else {
                // On a MutableList<Int>, remove drops the first element equal to position, not the
                // element at that index.
                selectedPositionData.remove(position)
                button.background = bgDrawable

            }
        }
    }
}
