/*
 * Lists chosen device actions, each with its name, its icon and a description built from its
 * properties. Row taps and the delete icon report the action and position to two separate
 * listeners. The list passed in is read on every bind and count, so the caller must notify after
 * changing it.
 */
package com.belderix.mxapp.page.scene.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.imageLoader
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.page.scene.databinding.ItemSceneDeviceMultiBinding
import com.belderix.mxapp.scene.util.SceneActionTools

class DeviceMultiChosenAdapter(private val chosenActions: List<ItemsBean>) :
    BaseAdapter<ItemSceneDeviceMultiBinding>() {
    private var itemClickListener: ((item: ItemsBean, position: Int) -> Unit)? = null
    private var itemDeleteListener: ((item: ItemsBean, position: Int) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemSceneDeviceMultiBinding {
        return ItemSceneDeviceMultiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemSceneDeviceMultiBinding>,
        position: Int,
    ) {
        val action = chosenActions[position]
        val name = action.params.name
        val image = action.params.image
        holder.binding.deviceName.text = name
        // When propertys is null, the description text is not reset and keeps its previous
        // contents.
        action.params.propertys?.let {
            holder.binding.deviceScene.text= SceneActionTools.getDescFromProperties(it)
        }

        holder.binding.deviceIcon.let {
            // Loads the image with the ImageLoader that Coil attaches to the view's context.
            it.load(image, it.context.imageLoader)
        }
        // All three views are made visible on every bind, whatever state a recycled row had
        // before.
        holder.binding.deviceScene.visibility = View.VISIBLE
        holder.binding.ivDelete.visibility = View.VISIBLE
        holder.binding.ivRightArrow.visibility = View.VISIBLE

        // The position is the one at bind time, so after a removal the later rows report old
        // indices until they are bound again.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(action, position)
        }
        holder.binding.ivDelete.setOnClickListener {
            itemDeleteListener?.invoke(action, position)
        }
    }


    fun setItemClickListener(listener: ((item: ItemsBean, position: Int) -> Unit)?) { this.itemClickListener = listener }
    fun setItemDeleteListener(listener: ((item: ItemsBean, position: Int) -> Unit)?) { this.itemDeleteListener = listener }


    override fun getItemCount(): Int = chosenActions.size
}
