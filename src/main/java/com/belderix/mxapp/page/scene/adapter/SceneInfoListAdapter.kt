/*
 * Shows a scene's triggers, conditions or actions as RecyclerView rows, with an optional trailing
 * "add" row after the items. setData, addData and removeData change mList and send the matching
 * notify calls. getItemCount and getItemViewType treat position mList.size as the add row while
 * mAddFootView is true. onCreateViewHolder inflates the layout for that view type, and
 * onBindViewHolder branches on the binding class. Item rows are filled by parseItemBean according
 * to their uri, and each click lambda captures the position it was bound at.
 */
package com.belderix.mxapp.page.scene.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemAddSceneBinding
import com.belderix.mxapp.page.scene.databinding.ItemSceneInfoBinding
import com.belderix.mxapp.page.scene.utils.SceneUtil
import com.belderix.mxapp.scene.util.SceneActionTools

/**
 * listType only affects the add row: trigger and action use the app color for icon and text,
 * condition uses default colors, and any value other than 0 or 1 takes the action branch.
 */
class SceneInfoListAdapter(
    val listType: Int, //0触发器/1条件/2动作
    private val clickItem: (Int) -> Unit,
    private val clickAdd: () -> Unit,
    private val clickMore: (Int) -> Unit
) :
    RecyclerView.Adapter<SceneInfoListAdapter.MyViewHolder>() {
    companion object {
        const val LIST_TYPE_TRIGGER = 0 // 触发器
        const val LIST_TYPE_CONDITION = 1 // 条件
        const val LIST_TYPE_ACTION = 2 // 动作
    }

    private val mList = ArrayList<ItemsBean>()
    /**
     * While true, getItemCount is one more than mList.size and the last position is the add row.
     */
    private var mAddFootView = true  // 默认显示添加的item

    /**
     * Replaces every item and resets the footer flag to the argument, which defaults to true; a
     * null list leaves mList empty, so only the add row shows when the flag is true.
     */
    fun setData(list: List<ItemsBean>?, isAddFootView: Boolean = true) {
        this.mAddFootView = isAddFootView
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Inserts at oldSize, which is the add row's position when it is shown, so that row moves down
     * after the new items.
     */
    fun addData(datas: List<ItemsBean>) {
        val oldSize = mList.size
        mList.addAll(oldSize, datas)
        notifyItemRangeInserted(oldSize, datas.size)
        notifyItemRangeChanged(oldSize, datas.size)
    }

    /**
     * Single-item form of the append above; a shown add row moves down one position.
     */
    fun addData(data: ItemsBean) {
        val oldSize = mList.size
        mList.add(oldSize, data)
        notifyItemInserted(oldSize)
        notifyItemRangeChanged(oldSize, 1)
    }

    /**
     * position must be in 0 until mList.size or removeAt throws; rows from position to the old end
     * are rebound so their click lambdas capture fresh positions, e.g. removing index 2 of 5
     * rebinds positions 2 to 4.
     */
    fun removeData(position: Int, isAddFootView: Boolean? = null) {
        if (isAddFootView != null) {
            mAddFootView = isAddFootView
        }
        val listSize = mList.size
        mList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, listSize - position)
    }

    /**
     * Returns the live backing list, so changes made through it send no notify call.
     */
    val items get() = mList

    inner class MyViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return if (mAddFootView) mList.size + 1 else mList.size
    }

    /**
     * -1 marks the add row, and onCreateViewHolder checks for the same value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mAddFootView && position == mList.size) {
            -1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MyViewHolder {
        if (viewType == -1) {
            val binding =
                ItemAddSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MyViewHolder(binding)
        } else {
            val binding = ItemSceneInfoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MyViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The binding class, set by the view type at creation, tells an item row from the add row.
        when (val binding = holder.binding) {
            is ItemSceneInfoBinding -> {
                val itemInfo = mList[position]
                // 设置无效状态
                itemInfo.params.valid?.let {
                    if (it) {
                        binding.invalidStatus.visibility = View.GONE
                        binding.startContent.maxWidth = 270.dp2px()
                        holder.itemView.setOnClickListener {
                            clickItem(position)
                        }
                    } else {
                        binding.invalidStatus.visibility = View.VISIBLE
                        // While the invalid marker is visible, the content max width drops from
                        // 270 to 220 dp.
                        binding.startContent.maxWidth = 220.dp2px()
                        // Invalid rows drop the row click, but parseItemBean can still attach
                        // clickMore to the right arrow.
                        holder.itemView.setOnClickListener(null)
                    }
                } ?: kotlin.run {
                    binding.invalidStatus.visibility = View.GONE
                    binding.startContent.maxWidth = 270.dp2px()
                    holder.itemView.setOnClickListener {
                        clickItem(position)
                    }
                }
                parseItemBean(binding, position, itemInfo)
            }

            is ItemAddSceneBinding -> {
                val color = ContextCompat.getColor(
                    holder.itemView.context,
                    AppConfigManager.appColorRes
                )
                when (listType) {
                    LIST_TYPE_TRIGGER -> {
                        binding.sceneItem.reset().midIcon(R.drawable.ic_add_condition, color)
                            .midContent(
                                holder.itemView.context.getString(R.string.mx_scene_trigger_add),
                                color
                            )
                            .implement()
                    }

                    LIST_TYPE_CONDITION -> {
                        binding.sceneItem.reset().midIcon(R.drawable.ic_add_condition)
                            .midContent(holder.itemView.context.getString(R.string.mx_scene_condition_add))
                            .implement()
                    }

                    else -> {
                        binding.sceneItem.reset().midIcon(R.drawable.ic_add_action, color)
                            .midContent(
                                holder.itemView.context.getString(R.string.mx_scene_action_add),
                                color
                            )
                            .implement()
                    }
                }
                holder.itemView.setOnClickListener {
                    clickAdd()
                }
            }
        }
    }

    /**
     * Sets the right arrow first, then fills the icon, title and description from the uri branch.
     */
    private fun parseItemBean(binding: ItemSceneInfoBinding, position: Int, itemBean: ItemsBean) {
        //右箭头
        if (itemBean.hideItemEdit) {
            binding.rightArrow.visibility = View.GONE
        } else {
            binding.rightArrow.visibility = View.VISIBLE
            // Like the row click, this passes the position captured at bind time.
            binding.rightArrow.setOnClickListener {
                clickMore(position)
            }
        }
        val color = ContextCompat.getColor(binding.root.context, AppConfigManager.appColorRes)
        when (itemBean.uri) {
            "mx/trigger/timer" -> {
                binding.startBottom.visibility = View.GONE
                binding.startIcon.load(R.drawable.ic_time)
                binding.startIcon.setColorFilter(color)
                binding.startIcon.setBackgroundResource(R.drawable.bg_scene_icon) //开始详情
                var time = ""
                // Fields 1 and 0 of the space-split cron go to formatTime in that order, e.g. "30
                // 8 * * *" gives formatTime(8, 30); fewer than two fields or a non-integer field
                // throws, and a null cron leaves the text ending in ": ".
                itemBean.params.cron?.apply {
                    val splitTime = split(" ")
                    time = if (!splitTime.isNullOrEmpty()) {
                        SceneUtil.formatTime(splitTime[1].toInt(), splitTime[0].toInt())
                    } else {
                        ""
                    }
                }

                binding.startContent.text =
                    "${binding.root.context.getString(R.string.mx_scene_timer)}: $time"
                //星期描述 判断是否执行一次
                binding.startDesc.visibility = View.VISIBLE
                // Only once == true shows the single-run text; false or null shows the weekly
                // repeat from timerRepeat.
                binding.startDesc.text = if (itemBean.params.once == true) {
                    binding.root.context.getString(R.string.mx_execute_once)
                } else {
                    SceneUtil.formatTimerWeek(binding.root.context, itemBean.timerRepeat)
                }
            }

            "mx/action/group/property/set" -> {
                // Clears the tint and background the timer branch may have left on this recycled
                // view.
                binding.startIcon.clearColorFilter()
                binding.startIcon.setBackgroundColor(Color.TRANSPARENT)
                binding.startBottom.visibility = View.GONE
                binding.startIcon.load(itemBean.params.image)
                binding.startContent.text = itemBean.params.name
                // propertys must be non-null here, or the !! throws a NullPointerException.
                val descFromProperties = SceneActionTools.getDescFromProperties(
                    itemBean.params.propertys!!
                )
                binding.startDesc.visibility = View.VISIBLE
                binding.startDesc.text = descFromProperties
            }

            "mx/action/device/property/set" -> {
                // Same steps as the group branch, for a single device.
                binding.startIcon.clearColorFilter()
                binding.startIcon.setBackgroundColor(Color.TRANSPARENT)
                binding.startBottom.visibility = View.GONE
                binding.startIcon.load(itemBean.params.image)
                binding.startContent.text = itemBean.params.name
                val descFromProperties = SceneActionTools.getDescFromProperties(
                    itemBean.params.propertys!!
                )
                binding.startDesc.visibility = View.VISIBLE
                binding.startDesc.text = descFromProperties
            }

            else -> {
                // Any uri without its own branch shows the generic unknown icon and text with no
                // description.
                binding.startBottom.visibility = View.GONE
                binding.startIcon.load(R.drawable.ic_scene_unknown)
                binding.startIcon.setBackgroundResource(R.drawable.bg_scene_unknown_icon)
                binding.startContent.setText(R.string.mx_scene_item_unknown)
                //描述为空
                binding.startDesc.visibility = View.GONE
            }
        }
    }
}
