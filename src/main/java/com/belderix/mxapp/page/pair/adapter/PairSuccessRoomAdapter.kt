/*
 * Shows rooms as outlined text chips in a device card's grid and highlights the one whose room_id
 * equals the selected id in the app color. setRoomList copies the given rooms without notifying,
 * setSelectedRoomId rebinds every chip, and appendRoom inserts before the last entry. Taps report
 * the room_id through the click listener, or -1 from the "+" slot.
 */
package com.belderix.mxapp.page.pair.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ItemPairSuccessRoomBinding

class PairSuccessRoomAdapter : BaseAdapter<ItemPairSuccessRoomBinding>() {

    private var itemClickListener: ((Int) -> Unit)? = null

    /**
     * Rebinds every row because both the old and the new selected chip change look.
     */
    fun setSelectedRoomId(roomId: Int?) {
        selectedRoomId = roomId
        notifyDataSetChanged()
    }

    private var selectedRoomId :Int? = null

    private val datas: MutableList<RoomBean> = mutableListOf()

    /**
     * Copies the list without notifying. PairSuccessAdapter calls it before attaching the adapter,
     * so the first layout sees the rooms.
     */
    fun setRoomList(list: List<RoomBean>) {
        datas.clear()
        datas.addAll(list)
    }

    /**
     * Returns the backing list, not a copy.
     */
    fun getItems(): List<RoomBean> = datas

    override fun getItemCount(): Int = datas.size

    override fun getViewBinding(parent: ViewGroup): ItemPairSuccessRoomBinding =
        ItemPairSuccessRoomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

    override fun onBindViewHolder(holder: BaseViewHolder<ItemPairSuccessRoomBinding>, position: Int) {
        // The "+" slot applies when the list is empty or the position is one past the last room;
        // it shows a neutral chip that reports -1.
        if (datas.isEmpty() || position == datas.size){
            holder.binding.root.text = "+"
            holder.itemView.background = generateStoke(1,holder.itemView.context.getColor(R.color.global_dividers_color),4)
            holder.binding.root.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.global_secondary_text_color))
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(-1)
            }
        }else{
            val bean = datas[position]
            holder.binding.root.text = bean.name

            val roomId = bean.room_id
            // A null selection matches no room, so every chip stays neutral.
            if(selectedRoomId == null || roomId !=  selectedRoomId){
                holder.itemView.background = generateStoke(1,holder.itemView.context.getColor(R.color.global_dividers_color),4)
                holder.binding.root.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.global_secondary_text_color))
            }else{
                val resColor = ContextCompat.getColor(holder.itemView.context, AppConfigManager.getAppColorRes())
                holder.itemView.background = generateStoke(1,resColor,4)
                holder.binding.root.setTextColor(resColor)
            }
            holder.itemView.setOnClickListener{
                // The tapped room's id goes to the listener, which in PairSuccessAdapter stores it
                // and calls setSelectedRoomId.
                itemClickListener?.invoke(bean.room_id)
            }
        }
    }

    fun setItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    fun appendRoom(roomBean: RoomBean) {
        // Inserts before the last entry. With 4 rooms, index is 3: the new room takes slot 3 and
        // the old last moves to 4.
        val index = datas.size - 1
        datas.add(index,roomBean)
        // Notifies only the inserted index, so the other chips keep their views and only the new
        // one is bound.
        notifyItemInserted(index)
    }
}
