/*
 * Backs a list of scenes in which each row shows an icon, a tint and a name, plus an add or a
 * remove button. isAdd, fixed at construction, picks the button. When true, the row shows remove
 * and reports (position, false); when false, it shows add and reports (position, true) to the
 * listener set through setItemClickListener. setData replaces the list and redraws it, but
 * appendData and removeData only change the list, so the caller must notify the adapter
 * afterwards.
 */
package com.belderix.mxapp.page.scene.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.page.scene.databinding.ItemChooseSceneBinding

/**
 * 手动执行场景选择适配器
 */
class ChooseManualSceneAdapter(private val isAdd: Boolean) :
    RecyclerView.Adapter<ChooseManualSceneAdapter.ChooseSceneViewHolder>() {

    private var itemClick: ((Int, Boolean) -> Unit)? = null

    /**
     * The lazy list is created on first use and never replaced, so datas always returns this same
     * instance.
     */
    private val sceneList: MutableList<SceneBean> by lazy { ArrayList() }

    override fun getItemCount(): Int {
        return sceneList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseSceneViewHolder {
        val binding =
            ItemChooseSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChooseSceneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChooseSceneViewHolder, position: Int) {
        val bean = sceneList[position]

        if (isAdd) {
            holder.binding.ivRemove.setOnClickListener {
                itemClick?.invoke(position, false)
            }
            holder.binding.ivRemove.visibility = View.VISIBLE
        } else {
            holder.binding.ivAdd.setOnClickListener {
                itemClick?.invoke(position, true)
            }
            holder.binding.ivRemove.visibility = View.GONE
            holder.binding.ivAdd.visibility = View.VISIBLE
        }

        holder.binding.deviceIcon.load(bean.icon_image)
        // icon_color must be hex without the '#', e.g. "FF8800" becomes "#FF8800"; a bad value
        // throws IllegalArgumentException. An empty one leaves the icon untinted.
        if (bean.icon_color.isNotEmpty()) {
            holder.binding.deviceIcon.setColorFilter(Color.parseColor("#${bean.icon_color}"))
        } else {
            holder.binding.deviceIcon.clearColorFilter()
        }

        holder.binding.deviceName.text = bean.name
    }

    fun setItemClickListener(click: (Int, Boolean) -> Unit) {
        itemClick = click
    }

    // 设置数据
    fun setData(list: MutableList<SceneBean>) {
        sceneList.clear()
        sceneList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so edits made through it also skip
     * notification, the same as appendData.
     */
    val datas: MutableList<SceneBean>
        get() = sceneList

    fun getData(position: Int): SceneBean {
        return sceneList[position]
    }

    // 添加数据
    fun appendData(sceneBean: SceneBean) {
        sceneList.add(sceneBean)
    }

    // 移除数据
    fun removeData(position: Int) {
        // Throws IndexOutOfBoundsException for a position outside 0 until size.
        sceneList.removeAt(position)
    }

    inner class ChooseSceneViewHolder(val binding: ItemChooseSceneBinding) :
        RecyclerView.ViewHolder(binding.root)

}
