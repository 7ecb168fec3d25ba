/*
 * Shows each paired device as a card with its icon, display name, an optional favorite toggle and
 * a three-column grid of rooms to assign it to. addAll replaces the device list. setRoomList and
 * appendRoom fill a shared room list that each bind copies into a fresh PairSuccessRoomAdapter, so
 * rooms should be set before rows bind. Room choices and favorite toggles are written back onto
 * the PairSuccessDevice objects themselves, so data returns the user's edits. Icon, nickname and
 * add-room taps leave through callbacks set by the three setters.
 */
package com.belderix.mxapp.page.pair.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import coil.load
import com.belderix.lib.api.pair.bean.PairSuccessDevice
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.pair.utils.PairManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVGridItemDecorationSpace
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ItemPairSuccessBinding

class PairSuccessAdapter : BaseAdapter<ItemPairSuccessBinding>() {

    /**
     * A single decoration instance is shared by every row's room grid, which is why
     * onBindViewHolder removes it before adding it again.
     */
    private val itemDecorationSpace = RVGridItemDecorationSpace(16.dp2px(), 12.dp2px())

    private val datas: MutableList<PairSuccessDevice> = mutableListOf()


    private val rooms: MutableList<RoomBean> = mutableListOf()

    fun setRoomList(list: List<RoomBean>) {
        rooms.clear()
        rooms.addAll(list)
    }
    fun appendRoom(roomBean: RoomBean){
        // Keeps the current last room at the end. With 3 rooms the new one lands at index 2 and
        // the old last moves to 3, and every row is then rebound so its room grid copies the
        // updated list.
        rooms.add(rooms.size - 1, roomBean)
        notifyDataSetChanged()
    }
    /**
     * Returns the backing list itself, so later setRoomList or appendRoom calls show through it.
     */
    fun getRoomList(): List<RoomBean> = rooms





    /**
     * Exposes the backing list, including the room_id and show values changed by taps in the rows.
     */
    val data: List<PairSuccessDevice> get() = datas

    fun addAll(list: List<PairSuccessDevice>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    private var nicknameClickListener: ((position: Int) -> Unit)? = null

    private var addRoomClick: (() -> Unit)? = null

    private var iconClick: ((String) -> Unit)? = null

    override fun getItemCount(): Int = datas.size

    override fun getViewBinding(parent: ViewGroup): ItemPairSuccessBinding =
        ItemPairSuccessBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

    override fun onBindViewHolder(holder: BaseViewHolder<ItemPairSuccessBinding>, position: Int) {

        val data = datas[position]

        holder.binding.icon.load(data.icon)

        // Only a UUID longer than 20 characters makes the icon tappable, and the tap hands that
        // UUID to iconClick.
        if(data.uuid !=null && data.uuid!!.length > 20){
            holder.binding.icon.setOnClickListener {
                iconClick?.invoke(data.uuid!!)
            }
        } else {
            // A recycled holder may still carry a listener from an earlier row, so it is cleared
            // here.
            holder.binding.icon.setOnClickListener(null)
        }

        // Falls back to productName when nick_name is null or empty.
        holder.binding.name.text = if (data.nick_name.isNullOrEmpty()) {
            data.productName
        } else {
            data.nick_name
        }

        holder.binding.name.setOnClickListener {
            // Reports the position captured at bind time, not the device itself.
            nicknameClickListener?.invoke(position)
        }

        if(PairManager.isSupportSetCommonly()){
            // The icon reflects the bean's show flag.
            if(data.show){
                holder.binding.ivFavorite.setImageResource(R.drawable.icon_password_show)
            }else{
                holder.binding.ivFavorite.setImageResource(R.drawable.icon_password_hide)
            }
            holder.binding.ivFavorite.setOnClickListener {
                // Flips the flag on the bean and rebinds only this row so the icon swaps.
                data.show = !data.show
                notifyItemChanged(position)
            }
        }else{
            holder.binding.layoutCommonly.visibility = View.GONE
        }

        // A new layout manager is set on every bind, so the grid is always three columns
        // regardless of what a recycled view held.
        holder.binding.rvRoom.layoutManager = StaggeredGridLayoutManager(
            3, RecyclerView.VERTICAL
        )
        // Removing first stops a recycled RecyclerView from stacking the same decoration twice and
        // doubling the spacing.
        holder.binding.rvRoom.removeItemDecoration(itemDecorationSpace)
        holder.binding.rvRoom.addItemDecoration(itemDecorationSpace)
        // A fresh room adapter per bind copies rooms, so the selection lives in data.room_id and
        // not in the adapter.
        val roomAdapter = PairSuccessRoomAdapter()
        roomAdapter.setRoomList(rooms)
        roomAdapter.setSelectedRoomId(data.room_id)
        holder.binding.rvRoom.adapter = roomAdapter
        roomAdapter.setItemClickListener {
            // -1 comes from the add slot and goes to addRoomClick; any other value becomes the
            // device's room and moves the highlight.
            if (it != -1){
                data.room_id = it
                roomAdapter.setSelectedRoomId(it)
            }else{
                addRoomClick?.invoke()
            }
        }
    }

    fun setIconClick(click: (String) -> Unit) {
        iconClick = click
    }

    fun setAddRoomClick(click: () -> Unit) {
        addRoomClick = click
    }

    fun setNicknameClickListener(nicknameClick: (Int) -> Unit) {
        nicknameClickListener = nicknameClick
    }
}
