/*
 * Binds share messages into cards grouped under a date header, with two modes driven by isEdit. In
 * normal mode each card shows its time. While its status is 0 it also shows agree and reject
 * buttons that call the operate listener with the adapter, the message and the choice. In edit
 * mode the buttons and time are hidden, each card shows a checkbox backed by selectList, and the
 * first card also shows a select-all box tied to isSelectAll. Selection clicks change that shared
 * state and redraw all rows so every checkbox reflects it.
 */
package com.belderix.mxapp.page.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib.api.mine.bean.ShareMessageBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.timestampToDate
import com.belderix.mxapp.base.utils.timestampToTime
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ItemShareMessageBinding

class ShareMessageAdapter(private val context: Context) :
    BaseMessageAdapter<ItemShareMessageBinding, ShareMessageBean>({ old, new -> old.id == new.id }) {

    private var operateListener: ((ShareMessageAdapter, ShareMessageBean, agree: Boolean) -> Unit)? =
        null

    override fun getViewBinding(parent: ViewGroup): ItemShareMessageBinding {
        return ItemShareMessageBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemShareMessageBinding>, position: Int
    ) {
        getItem(position)?.let { item ->
            holder.binding.rootView.background = generateShape(
                context.getColor(R.color.global_background_third), 16
            )
            holder.binding.title.text = item.obj_name
            holder.binding.content.text = item.description
            // With no image URL the row shows a built-in icon tinted with the app color; otherwise
            // it loads the URL into the device image view.
            if (item.obj_image_url.isEmpty()) {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivDevice.visibility = View.GONE
                holder.binding.ivIcon.setImageResource(R.drawable.ic_send_notification)
                holder.binding.ivIcon.setColorFilter(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        AppConfigManager.appColorRes
                    )
                )

            } else {
                holder.binding.ivIcon.visibility = View.GONE
                holder.binding.ivDevice.visibility = View.VISIBLE
                holder.binding.ivDevice.load(item.obj_image_url)
            }
            // ctime is multiplied by 1000 before formatting, so it is treated as seconds.
            if (shouldShowData(position)) {
                holder.binding.data.visibility = View.VISIBLE
                holder.binding.data.text = timestampToDate(item.ctime * 1000)
            } else {
                holder.binding.data.visibility = View.GONE
            }

            if (isEdit) {//编辑模式
                // Only position 0 carries the select-all box, see shouldShowSelectAllBox.
                if (shouldShowSelectAllBox(position)) {
                    holder.binding.selectAll.visibility = View.VISIBLE
                    holder.binding.ivSelectAll.load(if (isSelectAll) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
                } else {
                    holder.binding.selectAll.visibility = View.GONE
                }

                holder.binding.time.visibility = View.GONE
                holder.binding.ivSelect.visibility = View.VISIBLE
                holder.binding.clOperate.visibility = View.GONE
                // Checkbox state is read from selectList by message id, not by position.
                holder.binding.ivSelect.load(if (selectList.contains(item.id)) R.drawable.ic_round_selected else R.drawable.ic_round_unselected)
            } else {
                holder.binding.selectAll.visibility = View.GONE
                holder.binding.time.visibility = View.VISIBLE
                holder.binding.time.text = timestampToTime(item.ctime * 1000)
                holder.binding.ivSelect.visibility = View.GONE
                // Agree and reject are offered only for messages whose status is 0.
                if (item.status == 0) {
                    holder.binding.clOperate.visibility = View.VISIBLE
                } else {
                    holder.binding.clOperate.visibility = View.GONE
                }
            }
            // The listeners are attached in both modes but do nothing unless isEdit is true.
            holder.binding.ivSelect.setOnClickListener {
                if (isEdit) {
                    if (selectList.contains(item.id)) {
                        selectList.remove(item.id)
                        // Deselecting any message always clears the select-all flag. Selecting
                        // sets it once every row is chosen: in a list of three, the third pick
                        // makes selectList.size 3, equal to itemCount.
                        isSelectAll = false
                    } else {
                        selectList.add(item.id)
                        isSelectAll = selectList.size == itemCount
                    }
                    notifyDataSetChanged()
                }
            }
            holder.binding.ivSelectAll.setOnClickListener {
                if (isEdit) {
                    // Both branches first empty selectList. Selecting all then adds the id of
                    // every row, and the flag is flipped afterwards to match.
                    if (isSelectAll) {
                        selectList.clear()
                    } else {
                        selectList.clear()
                        for (i in 0 until itemCount) {
                            val message = getItem(i)
                            selectList.add(message!!.id)
                        }
                    }
                    isSelectAll = !isSelectAll
                    notifyDataSetChanged()
                }
            }
            val color =
                ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes)
            holder.binding.agree.setTextColor(color)
            holder.binding.agree.setOnClickListener {
                // The adapter itself is passed so the listener can update it after handling the
                // choice.
                operateListener?.invoke(this, item, true)
            }
            holder.binding.reject.setOnClickListener {
                operateListener?.invoke(this, item, false)
            }
        }
    }

    // A row shows the date header when its formatted date differs from the previous row's, so
    // messages sharing a day show it once, on the first of them.
    private fun shouldShowData(position: Int): Boolean {
        if (position == 0) return true
        val pre = getItem(position - 1)!!.ctime
        val date = timestampToDate(pre * 1000)

        val next = getItem(position)!!.ctime
        return timestampToDate(next * 1000) != date
    }

    private fun shouldShowSelectAllBox(position: Int): Boolean {
        if (position == 0) return true
        return false
    }

    // Returns the adapter so the call can be chained after construction.
    fun setOperateListener(listener: (adapter: ShareMessageAdapter, message: ShareMessageBean, agree: Boolean) -> Unit)
            : ShareMessageAdapter {
        operateListener = listener
        return this
    }
}
