/*
 * Shows the devices being paired as a list, one row each with the device's icon, its name and a
 * state mark chosen from pairState. setData swaps in a new set of rows and redraws them all.
 * onBindViewHolder picks the mark: a check for PAIR_STATE_SUCCESS, a warning mark with failure
 * text for PAIR_STATE_FAIL, and a rotating loading image for any other non-null state. Only failed
 * rows take taps, and they report their position to the callback given to setItemClick.
 */
package com.belderix.mxapp.page.pair.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import coil.load

import com.belderix.lib.api.pair.bean.PairDeviceBean
import com.belderix.lib.api.pair.consts.PairState
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ItemPairingBinding

class PairingAdapter : BaseAdapter<ItemPairingBinding>() {

    /**
     * Owned by the adapter: setData copies the caller's items in, so later changes to the caller's
     * list do not show here.
     */
    private val datas = mutableListOf<PairDeviceBean>()

    private var mItemClick: ((Int) -> Unit)? = null

    /**
     * Redraws every row, not just changed ones; an empty list leaves no rows.
     */
    fun setData(list: List<PairDeviceBean>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A read-only view of the live backing list, so it reflects every later setData call.
     */
    val data: List<PairDeviceBean> get() {
        return datas
    }

    fun setItemClick(itemClick: (Int) -> Unit) {
        mItemClick = itemClick
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemPairingBinding {
        return ItemPairingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    /**
     * Holders are reused, so each branch resets every view it does not set; otherwise a row first
     * bound as failed and then rebound as loading would keep the failure text or a stale click
     * listener.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<ItemPairingBinding>, position: Int) {
        val bean = datas[position]
        holder.binding.icon.load(bean.icon)
        holder.binding.name.text = bean.name
        if (null == bean.pairState) {
            holder.binding.apply {
                ivState.clearAnimation()
                ivState.setImageDrawable(null)
                tvFailed.visibility = View.GONE
                ivFailed.visibility = View.GONE
            }
            // Rows with no state are not clickable, the same as successful rows.
            holder.itemView.setOnClickListener(null)
        } else {
            when (bean.pairState) {
                PairState.PAIR_STATE_SUCCESS -> {
                    holder.binding.apply {
                        ivState.clearAnimation()
                        ivState.setImageResource(R.drawable.ic_successful)
                        tvFailed.visibility = View.GONE
                        ivFailed.visibility = View.GONE
                    }
                    holder.itemView.setOnClickListener(null)
                }
                PairState.PAIR_STATE_FAIL -> {
                    holder.binding.apply {
                        ivState.clearAnimation()
                        tvFailed.visibility = View.VISIBLE
                        ivFailed.visibility = View.VISIBLE
                        ivState.setImageResource(R.drawable.ic_exclamation_point)
                    }
                    // The position is captured at bind time and only refreshed when the row is
                    // bound again, which setData causes for every row.
                    holder.itemView.setOnClickListener {
                        mItemClick?.invoke(position)
                    }
                }
                else -> {
                    holder.itemView.setOnClickListener(null)
                    holder.binding.apply {
                        tvFailed.visibility = View.GONE
                        ivFailed.visibility = View.GONE
                        ivState.setImageResource(R.drawable.ic_loading)
                        // The rotation animation is kept in the view tag for reuse
                        if (ivState.tag is Animation) {
                            ivState.startAnimation(ivState.tag as Animation)
                        } else {
                            val animation = AnimationUtils.loadAnimation(
                                holder.itemView.context,
                                R.anim.rotation
                            )
                            ivState.setAnimation(animation)
                            ivState.tag = animation
                        }
                    }
                }
            }
        }
    }
}
