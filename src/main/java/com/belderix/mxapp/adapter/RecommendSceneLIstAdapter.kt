/*
 * Binds pages of RecommendSceneBean items, each showing a tinted icon, a name, an optional
 * description and an add button that hands the bean to a registered listener. The lambda passed to
 * BasePagingAdapter compares items by scene_id.
 */
package com.belderix.mxapp.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.load
import com.belderix.lib.api.scene.bean.RecommendSceneBean
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.databinding.ItemRecommendSceneBinding

class RecommendSceneLIstAdapter :
    BasePagingAdapter<ItemRecommendSceneBinding, RecommendSceneBean>(
        { old, new ->
            old.scene_id == new.scene_id
        }) {
    private var itemAddListener: ((bean: RecommendSceneBean) -> Unit)? = null
    override fun getViewBinding(parent: ViewGroup): ItemRecommendSceneBinding {
        return ItemRecommendSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemRecommendSceneBinding>,
        position: Int
    ) {
        // getItem can return null for a position that is not loaded yet, and such rows are left
        // unbound.
        val data = getItem(position) ?: return
        // icon_color uses the same hex-without-'#' format; the tint is reset to null when it is
        // empty, so a recycled view drops an earlier tint.
        if (data.icon_color.isNotEmpty()) {
            holder.binding.recommendSceneIcon.imageTintList =
                ColorStateList.valueOf(Color.parseColor("#${data.icon_color}"))
        } else {
            holder.binding.recommendSceneIcon.imageTintList = null
        }
        holder.binding.recommendSceneIcon.load(data.icon_image)
        holder.binding.recommendSceneName.setText(data.name)
        holder.binding.recommendSceneDesc.isVisible = data.description.isNotEmpty()
        holder.binding.recommendSceneDesc.setText(data.description)
        val color = ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes)
        holder.binding.btnAdd.setColorFilter(color)
        // btnAdd acts as a faint accent-colored background at 10% opacity, while ivAdd on top
        // carries the full accent color.
        holder.binding.btnAdd.alpha = 0.1f
        holder.binding.btnAdd.setOnClickListener {
            // The listener is read when tapped, so one registered after binding still fires.
            itemAddListener?.invoke(data)
        }
        holder.binding.ivAdd.setColorFilter(color)
    }

    // Replaces any earlier listener and, unlike the scene list setters, returns nothing for
    // chaining.
    fun setItemAddListener(listener: (bean: RecommendSceneBean) -> Unit) {
        this.itemAddListener = listener
    }

}
