/*
 * Lists scenes with one action button per row, whose look and meaning come from the type fixed at
 * construction. getViewBinding stores the parent context and a background drawable that
 * onBindViewHolder assigns to every row. Each button click passes the adapter type and the row's
 * SceneBean to the listener, if one is set. setData replaces the whole list.
 */
package com.belderix.mxapp.page.scene.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemSceneStatusBinding

class SceneStatusAdapter(private val type: Int) :
    BaseAdapter<ItemSceneStatusBinding>() {
    companion object {
        /**
         * Any type other than TYPE_NOT_SYNCED gets the delete styling.
         */
        const val TYPE_NOT_SYNCED = 0x00
        const val TYPE_EXPIRED = 0x01// 过期
    }

    private val list = arrayListOf<SceneBean>()
    private lateinit var context: Context
    /**
     * Both must be set by getViewBinding before onBindViewHolder runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawable: Drawable

    override fun getItemCount(): Int = list.size
    override fun getViewBinding(parent: ViewGroup): ItemSceneStatusBinding {
        context = parent.context
        // Each new binding replaces the stored drawable, and every row assigned the same value
        // shares one Drawable instance.
        drawable = context.getColor(R.color.global_background_forth).generateShape(20)
        return ItemSceneStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemSceneStatusBinding>, position: Int) {
        val sceneBean = list[position]
        holder.itemView.background = drawable
        // icon_color is hex without the leading "#". An invalid value makes parseColor throw, and
        // an empty one clears the tint.
        if (sceneBean.icon_color.isNotEmpty()) {
            holder.binding.sceneIcon.imageTintList = ColorStateList.valueOf(Color.parseColor("#${sceneBean.icon_color}"))
        } else {
            holder.binding.sceneIcon.imageTintList = null
        }
        holder.binding.sceneIcon.load(sceneBean.icon_image)
        holder.binding.tvSceneName.text = sceneBean.name
        // A hidden scene appends " | " and the hide string to the room name.
        holder.binding.tvSceneDesc.text = if (sceneBean.show) sceneBean.room_name else "${sceneBean.room_name} | ${context.getString(R.string.mx_hide)}"
        if (type == TYPE_NOT_SYNCED) {
            // An alpha of 36 out of 255, about 14 %, gives a faint tint of the app color behind
            // the button.
            val color = ColorUtils.setAlphaComponent(context.getColor(AppConfigManager.appColorRes), 36)
            holder.binding.btnNext.setBackgroundColor(color)
            holder.binding.btnNext.text = context.getString(R.string.mx_sync)
            holder.binding.btnNext.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    AppConfigManager.appColorRes
                )
            )
        } else {
            val red =  context.getColor(R.color.color_ff4d4f)
            holder.binding.btnNext.setBackgroundColor(context.getColor(R.color.color_error_a10))
            // Only the delete branch sets alpha, to fully opaque.
            holder.binding.btnNext.alpha = 1f
            holder.binding.btnNext.text = context.getString(R.string.mx_delete)
            holder.binding.btnNext.setTextColor(red)
        }
        holder.binding.btnNext.setOnClickListener {
            // The listener is read when the click happens, so one set after binding still fires,
            // and a null listener makes the click do nothing.
            itemActionListener?.invoke(type, sceneBean)
        }
    }

    private var itemActionListener: ((Int, SceneBean) -> Unit)? = null

    fun setItemActionListener(listener: (Int, SceneBean) -> Unit) {
        itemActionListener = listener
    }

    /**
     * Copies the given items into this adapter's own list, so later changes to the argument are
     * not shown.
     */
    fun setData(list: List<SceneBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
