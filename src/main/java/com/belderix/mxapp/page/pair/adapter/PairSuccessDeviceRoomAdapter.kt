/*
 * Supplies room chips to a FlowLayout, each a text label with a 5dp margin on every side. A chip
 * is outlined in the divider color with secondary text unless its room_id equals the selected id,
 * in which case both outline and text take the app color. Rooms arrive through notifyList, the
 * selection through setSelectedRoomId, and a tap reports the chip's room_id to the click listener.
 * Neither setter triggers a rebind itself, so new values appear on the next bind.
 */
package com.belderix.mxapp.page.pair.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.widget.FlowLayout
import com.belderix.mxapp.page.pair.R

class PairSuccessDeviceRoomAdapter : FlowLayout.Adapter<PairSuccessDeviceRoomAdapter.FlowViewHolder>()  {

    private var itemClickListener: ((Int) -> Unit)? = null

    private val mList = ArrayList<RoomBean>()

    private var selectedRoomId :Int? = null


    override fun onCreateViewHolder(parent: ViewGroup?): FlowViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_pair_success_room, parent, false)
        // Wraps the inflated params in MarginLayoutParams so a margin can be set, spacing chips
        // apart inside the flow.
        val params =
            ViewGroup.MarginLayoutParams(view.layoutParams)
        val margin = 5.dp2px()
        params.setMargins(margin, margin, margin, margin)//修改外边距
        view.layoutParams = params

        return FlowViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlowViewHolder, position: Int) {
        val bean = mList[position]
        holder.content.text = bean.name

        holder.itemView.setOnClickListener{
            // Passes the room_id, not the position.
            itemClickListener?.invoke(bean.room_id)
        }
        val roomId = bean.room_id
        // A null selection highlights nothing; otherwise only the chip whose room_id matches gets
        // the app color.
        if(selectedRoomId == null || roomId !=  selectedRoomId){
            holder.itemView.background = generateStoke(1,holder.itemView.context.getColor(
                R.color.global_dividers_color),4)
            holder.content.setTextColor(
                ContextCompat.getColor(holder.itemView.context,
                    R.color.global_secondary_text_color))
        }else{
            val color = ContextCompat.getColor(holder.itemView.context,
                AppConfigManager.getAppColorRes())
            holder.itemView.background = generateStoke(1,color,4)
            holder.content.setTextColor(
                color)
        }
    }

    override fun getItemCount(): Int = mList.size

    fun setItemClickListener(click: (Int) -> Unit) {
        itemClickListener = click
    }

    fun setSelectedRoomId(roomId: Int?) {
        selectedRoomId = roomId
    }

    @SuppressLint("NotifyDataSetChanged")
    fun  notifyList(list:List<RoomBean>?){
        // A null list leaves the current rooms in place.
        if (list != null) {
            mList.clear()
            mList.addAll(list)
        }
    }

    inner class FlowViewHolder(itemView: View) : FlowLayout.ViewHolder(itemView) {
        /**
         * The chip's label, looked up once per holder.
         */
        var content: TextView =itemView.findViewById(R.id.content)
    }
}
