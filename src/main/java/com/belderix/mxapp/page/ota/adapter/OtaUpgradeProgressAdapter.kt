/*
 * Shows the steps of an upgrade as a list and marks each step by where its index falls against a
 * current position. Steps before the position show a success icon. The step at the position shows
 * a spinning loading icon. Later steps show plain text with no icon. setData replaces the steps
 * and notifyPosition moves the position, and both redraw all rows.
 */
package com.belderix.mxapp.page.ota.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import coil.load

import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.ota.R
import com.belderix.mxapp.page.ota.databinding.ItemUpgradeProgressBinding

class OtaUpgradeProgressAdapter(private val context: Context) :
    BaseAdapter<ItemUpgradeProgressBinding>() {

    private val steps = ArrayList<String>()

    /**
     * Loaded once when the adapter is built and started only on the row at the current position.
     */
    private val animation = AnimationUtils.loadAnimation(context, R.anim.rotation)

    /**
     * Index of the step in progress, starting at 0, so the first step shows as loading. A value
     * equal to the step count marks every step done, e.g. 3 steps with pos 3 give three success
     * icons.
     */
    private var pos = 0

    override fun getViewBinding(parent: ViewGroup): ItemUpgradeProgressBinding {
        return ItemUpgradeProgressBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemUpgradeProgressBinding>,
        position: Int
    ) {
        val data = steps[position]
        holder.binding.step.text = data

        // Example: with pos 2, rows 0 and 1 take this branch, row 2 the next one, and rows 3 and
        // up the last one.
        if (pos > position) {
            holder.binding.step.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    AppConfigManager.getAppColorRes()
                )
            )
            holder.binding.ivState.isVisible = true
            holder.binding.ivState.load(R.drawable.ic_successful)
            // A recycled view may still carry the rotation from when it showed the current step,
            // so the animation is cleared here.
            holder.binding.ivState.clearAnimation()
        } else if (pos == position) {
            holder.binding.step.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    AppConfigManager.getAppColorRes()
                )
            )
            holder.binding.ivState.isVisible = true
            holder.binding.ivState.load(R.drawable.ic_loading)
            holder.binding.ivState.startAnimation(animation)
        } else {
            holder.binding.step.setTextColor(context.getColor(R.color.global_ordinary_text_color))
            holder.binding.ivState.isVisible = false
            // The icon is hidden as well, but its animation still has to be cleared.
            holder.binding.ivState.clearAnimation()
        }
    }

    fun notifyPosition(position: Int) {
        this.pos = position
        notifyDataSetChanged()
    }

    fun setData(list: List<String>) {
        steps.clear()
        steps.addAll(list)
        notifyDataSetChanged()
    }
}
