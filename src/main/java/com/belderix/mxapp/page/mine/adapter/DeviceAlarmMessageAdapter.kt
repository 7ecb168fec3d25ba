/*
 * Shows alarm messages grouped under date headers, with an edit mode for picking messages. Each
 * binding reads the selection state from the base adapter to choose icons. Taps change that state
 * and then redraw the whole list, so every row and the select-all box stay in agreement. Outside
 * edit mode, tapping a row's select icon hands the message to the callback given at construction.
 */
package com.belderix.mxapp.page.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import coil.load

import com.belderix.lib.api.mine.bean.DeviceAlarmMessageBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.timestampToDate
import com.belderix.mxapp.base.utils.timestampToTime
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ItemNotificationMessageBinding

/**
 * Rows are treated as the same item when their ids match.
 */
class DeviceAlarmMessageAdapter(private val itemClickBlock: (DeviceAlarmMessageBean) -> Unit) :
    BaseMessageAdapter<ItemNotificationMessageBinding, DeviceAlarmMessageBean>({ old, bean -> old.id == bean.id }) {
    override fun getViewBinding(parent: ViewGroup) = ItemNotificationMessageBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemNotificationMessageBinding>,
        position: Int
    ) {
        val data = getItem(position)

        data?.let {
            holder.binding.rootView.background =
                generateShape(holder.itemView.context.getColor(R.color.global_background_third), 16)


            // A blank title hides the title view, so the row shows only the content.
            if (it.title.isEmpty()) {
                holder.binding.title.visibility = View.GONE
            } else {
                holder.binding.title.visibility = View.VISIBLE
                holder.binding.title.text = it.title
            }

            // The icon is tinted with the colour resource returned by
            // AppConfigManager.getAppColorRes().
            holder.binding.ivIcon.setColorFilter(
                ContextCompat.getColor(holder.itemView.context, AppConfigManager.getAppColorRes())
            )


            holder.binding.content.text = it.content

            // 判断是否显示日期
            if (shouldShowData(position)) {
                holder.binding.data.visibility = View.VISIBLE
                // ctime is multiplied by 1000 before being passed to the date formatter.
                holder.binding.data.text = timestampToDate(it.ctime * 1000)
            } else {
                holder.binding.data.visibility = View.GONE
            }

            // 判断是否显示select all
            if (isEdit) {
                // Only the first row carries the select-all box, and its icon reflects
                // isSelectAll.
                if (shouldShowSelectAllBox(position)) {
                    holder.binding.selectAll.visibility = View.VISIBLE
                    holder.binding.ivSelectAll.load(
                        if (isSelectAll) R.drawable.ic_round_selected
                        else R.drawable.ic_round_unselected
                    )
                } else {
                    holder.binding.selectAll.visibility = View.GONE
                }

                // In edit mode the time is swapped for a per-row checkbox that shows whether this
                // id is in selectList.
                holder.binding.time.visibility = View.GONE
                holder.binding.ivSelect.visibility = View.VISIBLE
                holder.binding.ivSelect.load(
                    if (selectList.contains(it.id)) R.drawable.ic_round_selected
                    else R.drawable.ic_round_unselected
                )
            } else {
                holder.binding.selectAll.visibility = View.GONE
                holder.binding.time.visibility = View.VISIBLE
                holder.binding.time.text = timestampToTime(it.ctime * 1000)
                holder.binding.ivSelect.visibility = View.GONE
            }

            holder.binding.ivSelect.setOnClickListener { v ->
                if (isEdit) {
                    if (selectList.contains(it.id)) {
                        // Removing any id always clears select-all.
                        selectList.remove(it.id)
                        isSelectAll = false
                    } else {
                        selectList.add(it.id)
                        // Select-all turns on once the selection covers every loaded item, for
                        // example adding the third id when itemCount is 3.
                        isSelectAll = selectList.size == itemCount
                    }
                    notifyDataSetChanged()
                } else {
                    // Outside edit mode the same view acts as a normal item tap.
                    itemClickBlock.invoke(it)
                }

            }

            holder.binding.ivSelectAll.setOnClickListener { v ->
                if (isEdit) {
                    if (isSelectAll) {
                        // When everything is already selected, a tap clears the selection.
                        selectList.clear()
                    } else {
                        selectList.clear()
                        // Otherwise the selection is rebuilt from every loaded position, so no id
                        // is added twice.
                        for (i in 0 until itemCount) {
                            selectList.add(getItem(i)!!.id)
                        }
                    }
                    // The flag is flipped only after the list has been changed, so it matches the
                    // new selection.
                    isSelectAll = !isSelectAll
                    notifyDataSetChanged()
                }

            }
        }


    }

    // Shows a date header on the first row and whenever a row's formatted date differs from the
    // row above; for example, three messages from one day show a single header on the first.
    private fun shouldShowData(position: Int) =
        if (position == 0) {
            true
        } else {
            val curData = getItem(position - 1)!!.ctime
            timestampToDate(curData * 1000) != timestampToDate(getItem(position)!!.ctime * 1000)
        }


    private fun shouldShowSelectAllBox(position: Int) = position == 0
}
