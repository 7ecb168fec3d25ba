/*
 * Binds a locally held list of SceneBean objects to scene rows, each showing an icon, a name and
 * an optional room name. Callers replace the whole list through setData, which rebinds every row,
 * and register tap callbacks through the two chaining setters. During binding, scene_type decides
 * which control a row shows: a switch for cloud automations, a circular action button for
 * one_click scenes, or neither. The callbacks are looked up only when a tap happens, so a listener
 * set after binding still receives taps.
 */
package com.belderix.mxapp.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.load
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.lib_widget.CircleStateView
import com.belderix.lib_widget.CustomizeSwitchView
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.page.scene.databinding.ItemMySceneBinding

class MySceneListAdapter :
    BaseItemClickAdapter<ItemMySceneBinding>() {
    /**
     * Invoked when an automation switch is tapped, with the switch, its checked state read at tap
     * time, and the row's bean.
     */
    private var itemCheckChange: ((view: CustomizeSwitchView, isClick: Boolean, bean: SceneBean) -> Unit)?=null
    private var itemManualAction: ((view: CircleStateView, position: Int, bean: SceneBean) -> Unit)? = null
    /**
     * Backing list owned by the adapter; setData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private var mData: MutableList<SceneBean> = mutableListOf()

    /**
     * Clearing, adding and then calling notifyDataSetChanged rebinds every row; passing an empty
     * list empties the adapter.
     */
    fun setData(data: List<SceneBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself under a read-only type, so it reflects later setData calls.
     */
    val data: List<SceneBean> get() {
        return mData
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemMySceneBinding {
        return ItemMySceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemMySceneBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = mData[position]

        holder.binding.sceneIcon.load(bean.icon_image)
        holder.binding.sceneName.setText(bean.name)
        holder.binding.sceneDesc.setText(bean.room_name)
        holder.binding.sceneDesc.visibility =
            if (bean.room_name.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The app's accent color drives the action button's loading and success states.
        val color = ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes)
        holder.binding.manualAction
            .loadingColor(color)
            .successColor(color)
            .let {
                // icon_color holds hex without the leading '#', so "FF8800" becomes "#FF8800"; a
                // value parseColor cannot read throws. The else branch clears the filter so a
                // recycled row does not keep the previous scene's tint.
                if (bean.icon_color.isNotEmpty()) {
                    val colorInt = Color.parseColor("#${bean.icon_color}")
                    holder.binding.sceneIcon.setColorFilter(colorInt)
                } else {
                    holder.binding.sceneIcon.clearColorFilter()
                }
            }
        when (bean.scene_type) {
            "cloud_auto", "cloud_auto_tca" -> {
                holder.binding.manualAction.isVisible = false
                holder.binding.llAutomationAction.isVisible = true
                // enable may be null, and only an explicit true checks the switch.
                holder.binding.automationAction.isChecked = bean.enable == true
                // For the isUser role the switch still shows its state but cannot be toggled.
                if (RoleManager.isUser()) {
                    holder.binding.automationAction.isEnabled = false
                } else {
                    holder.binding.automationAction.isEnabled = true
                    holder.binding.automationAction.setOnClickListener {
                        itemCheckChange?.invoke(
                            holder.binding.automationAction,
                            holder.binding.automationAction.isChecked,
                            bean
                        )
                    }
                }
            }

            "one_click" -> {
                holder.binding.manualAction.isVisible = true
                holder.binding.llAutomationAction.isVisible = false
                holder.binding.manualAction.setOnClickListener {
                    // position is captured at bind time and is not read from the holder at tap
                    // time.
                    itemManualAction?.invoke(holder.binding.manualAction, position, bean)
                }
            }

            else -> {
                holder.binding.manualAction.isVisible = false
                holder.binding.llAutomationAction.isVisible = false
            }
        }
    }

    /**
     * Both setters return the adapter, so calls can be chained after construction.
     */
    fun setItemCheckedChangeListener(listener: (view: CustomizeSwitchView, isClick: Boolean, bean: SceneBean) -> Unit)=this.apply {
        this.itemCheckChange = listener
    }

    fun setItemActionClickListener(click: (view: CircleStateView, position: Int, bean: SceneBean) -> Unit) = this.apply {
        this.itemManualAction = click
    }

}
