/*
 * Lists notification messages with a date header above the first message of each day, and a
 * selection mode driven by the inherited isEdit, isSelectAll and selectList state. In normal mode
 * a row shows its time, and taps go to the listener from setItemClickListener. In edit mode each
 * row shows a check icon, and the first row also shows a select-all box. Each selection change
 * updates selectList, which holds message ids, recomputes isSelectAll and calls
 * notifyDataSetChanged so every visible row redraws from that shared state.
 */
package com.belderix.mxapp.page.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib.api.mine.bean.NotificationMessageBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.timestampToDate
import com.belderix.mxapp.base.utils.timestampToTime
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ItemNotificationMessageBinding

class NotificationMessageAdapter(
    private val context: Context,
) : BaseMessageAdapter<ItemNotificationMessageBinding, NotificationMessageBean>(
    itemCallback = { old, new ->
        old.id == new.id
    }) {
    private var itemClickBlock: ((NotificationMessageBean) -> Unit)? = null
    override fun getViewBinding(parent: ViewGroup) =
        ItemNotificationMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)


    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemNotificationMessageBinding>,
        position: Int
    ) {
        getItem(position)?.let { item ->
            holder.binding.apply {
                rootView.background = generateShape(
                    context.getColor(R.color.global_background_third), 16
                )
                // An empty title is hidden with GONE so it takes no space; VISIBLE is set back
                // explicitly because holders are recycled.
                if (item.title.isEmpty()) {
                    title.visibility = View.GONE
                } else {
                    title.visibility = View.VISIBLE
                    title.text = item.title
                }
                // The icon tint comes from AppConfigManager.appColorRes, resolved against the
                // row's own context.
                ivIcon.setColorFilter(
                    ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes)
                )
                content.text = item.message
                // Example: messages whose ctime values format to dates D1, D1, D2 get headers at
                // positions 0 and 2 only.
                if (shouldShowData(position)) {
                    data.visibility = View.VISIBLE
                    data.text = timestampToDate(item.ctime * 1000)
                } else {
                    data.visibility = View.GONE
                }
                if (isEdit) {
                    if (shouldShowSelectAllBox(position)) {
                        selectAll.visibility = View.VISIBLE
                        ivSelectAll.load(if (isSelectAll) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
                    } else {
                        selectAll.visibility = View.GONE
                    }
                    time.visibility = View.GONE
                    ivSelect.visibility = View.VISIBLE
                    ivSelect.load(if (selectList.contains(item.id)) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
                } else {
                    selectAll.visibility = View.GONE
                    time.visibility = View.VISIBLE
                    time.text = timestampToTime(item.ctime * 1000)
                    ivSelect.visibility = View.GONE
                }
                // Outside edit mode this tap is passed to the item listener, matching the row
                // click.
                ivSelect.setOnClickListener {
                    if (isEdit) {
                        val contains = selectList.contains(item.id)
                        if (contains) {
                            selectList.remove(item.id)
                            isSelectAll = false
                        } else {
                            selectList.add(item.id)
                            // isSelectAll turns true once every row's id is in selectList, for
                            // example when the third id is added and itemCount is 3.
                            isSelectAll = selectList.size == itemCount
                        }
                        // Redraws all rows, because the select-all icon on the first row depends
                        // on this change.
                        notifyDataSetChanged()
                    } else {
                        itemClickBlock?.invoke(item)
                    }
                }
                holder.itemView.setOnClickListener {
                    // In edit mode, row taps are ignored and selection happens only through the
                    // icons.
                    if (!isEdit) itemClickBlock?.invoke(item)
                }
                ivSelectAll.setOnClickListener {
                    if (isEdit) {
                        // Both branches clear selectList first, so refilling it cannot leave
                        // duplicate ids; selecting all adds the id at every position from 0 to
                        // itemCount - 1.
                        if (isSelectAll) {
                            selectList.clear()
                        } else {
                            selectList.clear()
                            for (i in 0 until itemCount) {
                                val item = getItem(i)!!
                                selectList.add(item.id)
                            }
                        }
                        isSelectAll = !isSelectAll
                        notifyDataSetChanged()
                    }
                }
            }
        }

    }

    // Position 0 always gets a header; any other position gets one only when its formatted date
    // differs from the previous item's.
    private fun shouldShowData(position: Int): Boolean {
        if (position == 0) return true
        val data = timestampToDate(getItem(position - 1)!!.ctime * 1000)
        return timestampToDate(getItem(position)!!.ctime * 1000) != data
    }


    fun setItemClickListener(block: (NotificationMessageBean) -> Unit) {
        itemClickBlock = block
    }

    private fun shouldShowSelectAllBox(position: Int): Boolean {
        // 只在第一个 item 显示全选框
        return position == 0
    }
}
