/*
 * Shows scenes from a paging source as rows, each with a tinted icon, a name and a round check
 * mark. Rows are diffed by scene_id. Whether a row looks selected comes from selectList, which the
 * caller fills with setSelectList and reads back with getSelected. A click never changes
 * selectList; it only passes the position and bean to the listener set with setItemClickListener,
 * so the caller decides what a click means.
 */
package com.belderix.mxapp.page.scene.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import coil.load

import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemChooseOneKeyBinding

class ChooseOneKeyAdapter(private val useSceneId: Boolean = false) :
    BasePagingAdapter<ItemChooseOneKeyBinding, SceneBean>({
            old,
            bean ->
        old.scene_id == bean.scene_id
    }) {

    private var itemClick: ((Int, SceneBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemChooseOneKeyBinding {
        return ItemChooseOneKeyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemChooseOneKeyBinding>, position: Int) {
        val item = getItem(position) ?: return
        holder.binding.icon.load(item.icon_image)
        // icon_color is stored without the hash, so "#" is prepended; parseColor throws
        // IllegalArgumentException unless the result is a valid hex color such as #29a3ff.
        holder.binding.icon.setColorFilter(Color.parseColor("#${item.icon_color}"))
        holder.binding.title.text = item.name
        // Selected entries hold either decimal scene ids or hexadecimal vids
        val find = selectList.filter {
            if (useSceneId) {
                it.toInt() == item.scene_id
            } else {
                it.toInt(16) == item.vid
            }
        }
        changeIvSelectedState(holder.binding.ivSelect, find.isNotEmpty())

        holder.itemView.setBackgroundColor(holder.itemView.context.getColor(R.color.global_background_third))
        holder.itemView.setOnClickListener {
            itemClick?.invoke(position, item)
        }
    }

    private fun changeIvSelectedState(view: ImageView, isSelected: Boolean) {
        if (isSelected) {
            view.load(R.drawable.ic_round_selected)
            view.setColorFilter(ContextCompat.getColor(view.context, AppConfigManager.appColorRes))
        } else {
            view.load(R.drawable.ic_round_unselected)
            view.clearColorFilter()
        }

    }

    fun setItemClickListener(click: (Int, SceneBean) -> Unit) {
        this.itemClick = click
    }

    fun item(position: Int): SceneBean? {
        return getItem(position)
    }

    private val selectList = ArrayList<String>()
    // The contents are replaced without notifying, so rows already on screen show the new
    // selection only once they are rebound.
    fun setSelectList(list: ArrayList<String>) {
        selectList.clear()
        selectList.addAll(list)
    }

    // This returns the internal list itself, so a later setSelectList call changes what the caller
    // holds.
    fun getSelected(): ArrayList<String> = selectList
}
