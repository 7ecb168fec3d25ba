/*
 * Feeds recommended room names to a FlowLayout as clickable chips, drawn from the adapter's own
 * copy of the data. onCreateViewHolder inflates item_room_recommend and gives it 5dp margins on
 * every side. onBindViewHolder writes the name and reports taps with the bean and its position.
 * notifyList replaces the copy but requests no redraw itself.
 */
package com.belderix.mxapp.page.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belderix.lib.api.room.bean.RoomRecommendBean
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.FlowLayout
import com.belderix.mxapp.page.room.R

class RoomRecommendAdapter : FlowLayout.Adapter<RoomRecommendAdapter.FlowViewHolder>() {
   /**
    * A private copy, so later changes to the caller's list are not seen here.
    */
   private val mList: ArrayList<RoomRecommendBean> = ArrayList()
    private var itemClickListener: ((bean: RoomRecommendBean, position: Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup?): FlowViewHolder {
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_room_recommend, parent, false)
        val layoutParams = itemView.layoutParams
        // Copies width and height from the inflated params into margin-capable params so the 5dp
        // margins can be set.
        val contentViewlp = ViewGroup.MarginLayoutParams(layoutParams)
        contentViewlp.setMargins(5.dp2px(), 5.dp2px(), 5.dp2px(), 5.dp2px())
        itemView.layoutParams = contentViewlp
        return FlowViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FlowViewHolder, position: Int) {
        holder.content.text = mList[position].name
        holder.itemView.setOnClickListener {
            // position is captured at bind time, and the bean is looked up from mList at tap time.
            itemClickListener?.let { listener -> listener(mList[position], position) }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setItemClickListener(click: (bean: RoomRecommendBean, position: Int) -> Unit) {
        this.itemClickListener = click
    }

    fun notifyList(list: List<RoomRecommendBean>?) {
        // A null list is ignored, and the earlier contents stay.
        if (list != null) {
            mList.clear()
            mList.addAll(list)
        }
    }

    inner class FlowViewHolder(itemView: View) : FlowLayout.ViewHolder(itemView) {
        var content: TextView = itemView.findViewById(R.id.content)
    }
}
