/*
 * Shows a list of scene icons, tints them all with one hex color and outlines the selected one.
 * Selection is kept in pos and currentImageUrl, and a row is outlined when either matches it.
 * setCurrentImage selects by URL alone, while clicks and setPosition set both. Each change redraws
 * every row through notifyDataSetChanged.
 */
package com.belderix.mxapp.page.scene.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.scene.bean.SceneIconBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.databinding.ItemIconBinding

class IconAdapter : BaseAdapter<ItemIconBinding>() {
    private var itemClickListener: ((icon : SceneIconBean) -> Unit)? = null
    private val imageUrlList = arrayListOf<SceneIconBean>()
    private var pos = -1
    private var currentImageUrl = ""
    private var color = ""

    override fun getViewBinding(parent: ViewGroup): ItemIconBinding {
        return ItemIconBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemIconBinding>, position: Int) {
        val ivIcon = holder.binding.ivIcon
        val imageUrl = imageUrlList[position].image
        ivIcon.load(imageUrl)
        // 监听点击事件
        holder.itemView.setOnClickListener {
            // A click records both the index and its URL before redrawing all rows.
            pos = holder.bindingAdapterPosition
            currentImageUrl = imageUrlList[position].image
            itemClickListener?.invoke(imageUrlList[position])
            notifyDataSetChanged()
        }
        // color is stored without the leading '#', so "FF8800" becomes "#FF8800".
        val parse = Color.parseColor("#${color}")
        holder.binding.ivIcon.imageTintList = ColorStateList.valueOf(parse)
        // Matching by URL means every row sharing the selected image is outlined.
        if(pos == position || currentImageUrl == imageUrlList[position].image) {
            holder.binding.rootView.background = generateStoke(3, parse, 20)
        } else {
            holder.binding.rootView.background = null
        }
    }

        fun setItemClickListener(listener: (icon : SceneIconBean) -> Unit) {
        this.itemClickListener = listener
    }

    override fun getItemCount() = imageUrlList.size

    fun notifyData(imageList : List<SceneIconBean>) {
        imageUrlList.clear()
        imageUrlList.addAll(imageList)
        this.notifyDataSetChanged()
    }

    /**
     * Selects by index and returns that icon's URL; an index outside the list throws.
     */
    fun setPosition(position: Int) : String{
        this.pos = position
        currentImageUrl = imageUrlList[position].image
        this.notifyDataSetChanged()
        return currentImageUrl
    }

    fun setCurrentImage(url : String) {
        pos = -1
        currentImageUrl = url
        this.notifyDataSetChanged()
    }

    /**
     * Picks a random icon; with no items the range is empty and random() throws
     * NoSuchElementException.
     */
    fun default_() = setPosition((0 until itemCount).random())

    fun setColor(color: String) {
        this.color = color
        this.notifyDataSetChanged()
    }
}
