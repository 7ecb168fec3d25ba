/*
 * Shows a room's mixed list of section titles, one-click scenes, automations, devices and groups
 * in one RecyclerView. getItemViewType picks a layout from the item's class and scene_type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills the row by checking
 * which binding class the holder carries. Taps go back to the owner through the four constructor
 * callbacks, mostly as adapter positions. Collapsing is split: a title's arrow toggles
 * hideDataTitleSet and reports the title type, and hideData and showData remove or re-insert the
 * rows that follow a title position.
 */
package com.belderix.mxapp.adapter

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.mxapp.R
import com.belderix.mxapp.base.bean.DataListTitleBean
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.device.utils.DeviceUIStateUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.room.databinding.ItemRoomAutoBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomDataTitleBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomDeviceBinding
import com.belderix.mxapp.page.room.databinding.ItemRoomSceneBinding

/**
 * itemClick gets the tapped position for scene and device rows, detailClick gets it from the edit
 * icon, autoSwitchState gets a scene id and its new enable value, and hideClick gets a title type.
 */
class RoomDataAdapter(private val itemClick: (pos: Int)->Unit, private val detailClick: (pos: Int)->Unit, private val autoSwitchState: (sceneId: Int, state: Boolean)->Unit, private val hideClick: (deviceType: Int)->Unit): RecyclerView.Adapter<RoomDataAdapter.MultiViewHolder>() {

    /**
     * Holds DataListTitleBean, SceneBean, GroupBean and DeviceBean items. Any other class gets
     * view type 3 and a device layout, but its content is left unfilled.
     */
    private val mData:MutableList<Any> = mutableListOf()
    private var isSharedDevice = false
    /**
     * Holds the title types that are collapsed. setData does not clear it, so collapsed arrows
     * stay after the list is reloaded.
     */
    private val hideDataTitleSet by lazy {
        mutableSetOf<Int>()
    }

    /**
     * Returns the live set, so the owner sees each toggle as soon as it happens.
     */
    val hideDataTitle
        get() = hideDataTitleSet

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setData(data: List<Any>, isSharedDevice: Boolean) {
        this.isSharedDevice = isSharedDevice
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself. Changes made through it send no change notifications.
     */
    val data get() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * For example, a SceneBean with scene_type "one_click" maps to 1, one with "cloud_auto" maps
     * to 2, and a DeviceBean maps to 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when{
            mData[position] is DataListTitleBean -> 0
            mData[position] is SceneBean-> {
                val sceneBean = mData[position] as SceneBean
                if (sceneBean.scene_type == "one_click"){
                    1
                }else{
                    2
                }
            }
            else -> 3
        }
    }



    /**
     * The binding class chosen here is what onBindViewHolder switches on, so the two mappings must
     * stay in step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder {
        val binding = when(viewType){
            0 -> ItemRoomDataTitleBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            1 -> ItemRoomSceneBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            2 -> ItemRoomAutoBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            else -> ItemRoomDeviceBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        }
        return MultiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MultiViewHolder, position: Int) {
        when(holder.binding){
            is ItemRoomDataTitleBinding -> {
                val binding = holder.binding
                val titleData = mData[position] as DataListTitleBean
                // For example, title type 2 with dataCount 5 reads as the scene label, then a
                // full-width colon, then "5". Types other than 1 to 3 use the devices label.
                binding.tvTitle.text = when(titleData.type){
                    1 -> holder.itemView.context.getString(R.string.mx_group)
                    2 -> holder.itemView.context.getString(R.string.mx_scene)
                    3 -> holder.itemView.context.getString(R.string.mx_scene_auto)
                    else -> holder.itemView.context.getString(R.string.mx_devices)
                }+ "："+titleData.dataCount
                // The down arrow means the section is collapsed.
                binding.ivExpand.setImageResource(if (hideDataTitleSet.contains(titleData.type))R.drawable.ic_arrow_down else R.drawable.ic_arrow_top)
                // The set is updated before hideClick runs, so the callback already sees the new
                // state. The arrow icon only changes when this row is bound again.
                binding.ivExpand.setOnClickListener {
                    if (hideDataTitleSet.contains(titleData.type)){
                        hideDataTitleSet.remove(titleData.type)
                    }else{
                        hideDataTitleSet.add(titleData.type)
                    }
                    hideClick(titleData.type)
                }
            }
            is ItemRoomSceneBinding -> {
                val binding = holder.binding
                val sceneData = mData[position] as SceneBean
                // An empty icon_color leaves the icon untinted and the action overlay bare.
                val hasColor = sceneData.icon_color.isNotEmpty()
                if (hasColor) {
                    // icon_color is six hex digits without '#', such as "ff8800". Color.parseColor
                    // throws IllegalArgumentException on a string it cannot parse.
                    val colorInt = Color.parseColor("#" + sceneData.icon_color)
                    binding.sceneIcon.imageTintList = ColorStateList.valueOf(colorInt)
                } else {
                    binding.sceneIcon.imageTintList = null
                }
                binding.sceneIcon.load(sceneData.icon_image)
                binding.sceneName.text = sceneData.name
                // The "1f" prefix adds an alpha byte. For example, "ff8800" becomes "#1fff8800",
                // the icon colour at about 12% opacity.
                binding.executeAction.background = if (hasColor) generateShape(Color.parseColor("#1f" + sceneData.icon_color), 16) else null
                //判断动作是否可用
                val validActionList = sceneData.actions.filter {
                    it.params.valid == true
                }
                // The listener is cleared here because holders are recycled. Without this, a
                // dimmed row could keep the click handler from a row it showed earlier.
                if (validActionList.isEmpty()){
                    binding.ivInvalid.visibility = View.VISIBLE
                    holder.itemView.alpha = 0.4f
                    holder.itemView.setOnClickListener(null)
                }else{
                    binding.ivInvalid.visibility = View.GONE
                    holder.itemView.alpha = 1f
                    //执行动画
                    holder.itemView.setOnClickListener {
                        // The overlay sweep uses the row's current width and starts before the
                        // owner is told about the tap.
                        executeAction(binding.executeAction, holder.itemView.width)
                        itemClick(position)
                    }
                }
            }
            is ItemRoomAutoBinding -> {
                val binding = holder.binding
                val sceneData = mData[position] as SceneBean
                if (sceneData.icon_color.isNotEmpty()) {
                    val colorInt = Color.parseColor("#" + sceneData.icon_color)
                    binding.sceneIcon.imageTintList = ColorStateList.valueOf(colorInt)
                } else {
                    binding.sceneIcon.imageTintList = null
                }
                binding.sceneIcon.load(sceneData.icon_image)
                binding.sceneName.text = sceneData.name
                // Only these two automation types show a switch. Every other automation row hides
                // it.
                if (sceneData.scene_type == "cloud_auto_tca" || sceneData.scene_type == "cloud_auto") {
                    binding.switchAuto.visibility = View.VISIBLE
                    binding.switchAuto.isChecked = sceneData.enable == true
                    // For plain users the switch is shown but cannot be changed.
                    if (RoleManager.isUser()) {
                        binding.switchAuto.isEnabled = false
                        binding.switchAuto.alpha = 0.4f
                    } else {
                        binding.switchAuto.isEnabled = true
                        binding.switchAuto.alpha = 1f
                        binding.switchAuto.setOnClickListener {
                            val state = !binding.switchAuto.isChecked
                            sceneData.enable = state
                            // Rebinding the row redraws the switch from sceneData.enable before
                            // the owner hears about the change.
                            notifyItemChanged(position)
                            autoSwitchState(sceneData.scene_id,state)
                        }
                    }
                }else{
                    binding.switchAuto.visibility = View.GONE
                }
            }
            is ItemRoomDeviceBinding -> {
                val binding = holder.binding
                // Only groups and devices are filled in. Any other item keeps whatever the
                // recycled views last showed.
                when(val data = mData[position]){
                    is GroupBean -> groupData(data, binding)
                    is DeviceBean -> deviceData(data, binding)
                }
                // Every group and device row shows the edit icon.
                binding.ivEdit.visibility = View.VISIBLE
                binding.ivEdit.setOnClickListener {
                    detailClick(position)
                }
                holder.itemView.setOnClickListener {
                    itemClick(position)
                }
            }
        }
    }

    private fun deviceData(data:DeviceBean, binding: ItemRoomDeviceBinding){
        val url = data.productImage
        binding.ivDeviceIcon.load(url)
        // Falls back to productName when nickName is empty.
        binding.tvDeviceName.text = data.nickName.ifEmpty { data.productName }

        if (data.isHideOnlineStatus) {
            // Only the text is cleared here, so the recycled text colour stays.
            binding.tvStatus.text = ""
        }else{
            if (data.online) {
                // 1 shows "opened" in the success colour, 0 shows "closed", and any other value
                // leaves the status blank.
                when (DeviceUIStateUtil.parseSwitchState(data)) {
                    1 -> {
                        binding.tvStatus.text = binding.root.resources.getString(R.string.mx_opened)
                        binding.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.color_success
                            )
                        )
                    }
                    0 -> {
                        binding.tvStatus.text = binding.root.resources.getString(R.string.mx_closed)
                        binding.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.global_ordinary_text_color
                            )
                        )
                    }
                    else -> {
                        binding.tvStatus.text = ""
                        binding.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.global_ordinary_text_color
                            )
                        )
                    }
                }
            } else {
                binding.tvStatus.text = binding.root.resources.getString(R.string.mx_offline)
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.color_warning
                    )
                )
            }
        }
    }

    private fun groupData(data: GroupBean, binding: ItemRoomDeviceBinding){
        binding.ivDeviceIcon.load(data.category_group_image)
        binding.tvDeviceName.text = data.name
        // Groups never show a status.
        binding.tvStatus.text = ""
    }

    /**
     * Grows the overlay's width from 0 to the row width over 600 ms. On the final frame it hides
     * the overlay instead of setting the width. For a row 1080 px wide, frames below 1080 widen
     * the overlay, and the frame that reaches 1080 hides it.
     */
    private fun executeAction(view: View, width: Int){
        val params = view.layoutParams
        val anima = ValueAnimator.ofInt(0, width)
        anima.duration = 600
        anima.addUpdateListener { anim ->
            val size = anim.animatedValue as Int
            if (size >= width) {
                view.visibility = View.GONE
            } else {
                params.width = size
            }
            // The same params object is assigned again on every frame so the view is laid out
            // again.
            view.layoutParams = params
        }
        view.visibility = View.VISIBLE
        anima.start()
    }

    //隐藏数据
    fun hideData(titlePos: Int, hideCount: Int) {
        // Removes from the highest index down so the indices not yet removed don't shift. For
        // example, titlePos 3 with hideCount 2 removes index 5, then index 4.
        for (i in hideCount downTo  1){
            mData.removeAt(titlePos+i)
        }
        notifyItemRangeRemoved(titlePos+1, hideCount)
        // The changed range starts at the title, so its arrow is bound again from
        // hideDataTitleSet.
        notifyItemRangeChanged(titlePos,hideCount+1)
    }
    //显示数据
    fun showData(titlePos: Int, data: List<Any>) {
        // The new items go right after the title. For example, titlePos 3 with 4 items fills
        // positions 4 to 7, and rows 3 to 7 are then bound again.
        mData.addAll(titlePos + 1, data)
        notifyItemRangeInserted(titlePos + 1, data.size)
        notifyItemRangeChanged(titlePos, data.size + 1)
    }

    /**
     * Keeps the binding as a plain ViewBinding. onBindViewHolder checks its actual class to decide
     * how to fill the row.
     */
    inner class MultiViewHolder(val binding: ViewBinding):RecyclerView.ViewHolder(binding.root)
}
