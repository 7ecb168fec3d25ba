/*
 * Shows a list of room names followed by one trailing add-room cell, and tracks which name is
 * highlighted. Item count and view type both come from list.size, so the add cell is always the
 * last position. Taps go out through the one callback set by modifyListener. A name tap first
 * moves the highlight and redraws every row, then reports type 0 with its position and name. The
 * add cell reports ADD_ROOM with a null name.
 */
package com.belderix.mxapp.page.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ItemCreateRoomGuideAddRoomBinding
import com.belderix.mxapp.page.home.databinding.ItemCreateRoomGuideBinding

class CreateRoomGuideAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type of the trailing add cell, and also the type value passed to the callback when that
     * cell is tapped; name rows use 0 for both.
     */
    private val ADD_ROOM = 1
    private var modifyListener: ((CreateRoomGuideAdapter, type: Int, position: Int, name: String?) -> Unit)? =
        null

    /**
     * Index of the highlighted name; -1 matches no row, so nothing is highlighted until a tap or
     * add sets it.
     */
    private var currentPosition = -1

    val list = ArrayList<String>()

    /**
     * One extra slot for the add cell: three names give a count of 4, with the add cell at
     * position 3.
     */
    override fun getItemCount(): Int = list.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position == itemCount - 1) ADD_ROOM else 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ADD_ROOM) {
            AddRoomViewHolder(
                ItemCreateRoomGuideAddRoomBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        } else {
            RoomViewHolder(
                ItemCreateRoomGuideBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomViewHolder) {
            val data = list[position]
            // The highlighted row takes the app colour from AppConfigManager for text and outline,
            // with 2 as the first generateStoke argument. Other rows use the secondary text and
            // border colours, with 1.
            if (currentPosition == position) {
                holder.binding.roomName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        AppConfigManager.appColorRes
                    )
                )
                holder.binding.roomName.background =
                    generateStoke(
                        2, ContextCompat.getColor(
                            holder.itemView.context,
                            AppConfigManager.appColorRes
                        )
                        , 8
                    )
            } else {
                holder.binding.roomName.setTextColor(
                    context.getColor(
                        R.color.global_secondary_text_color
                    )
                )
                holder.binding.roomName.background = generateStoke(
                    1,
                    context.getColor(R.color.global_border_color),
                    8
                )
            }
            holder.binding.roomName.text = data
            holder.binding.roomName.setOnClickListener {
                currentPosition = position
                // A full refresh makes the previously highlighted row rebind too, so it loses the
                // highlight colours.
                notifyDataSetChanged()
                modifyListener?.invoke(this, 0, position, data)
            }
        } else {
            holder.itemView.setOnClickListener {
                modifyListener?.invoke(this, ADD_ROOM, position, null)
            }
        }
    }

    fun modifyListener(listener: ((CreateRoomGuideAdapter, type: Int, position: Int, name: String?) -> Unit)): CreateRoomGuideAdapter {
        this.modifyListener = listener
        return this
    }

    fun updateList(list: List<String>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The caller supplies the highlight index; for the new name to be highlighted, it must equal
     * the list size before the append.
     */
    fun add(name: String, position: Int) {
        list.add(name)
        currentPosition = position
        notifyDataSetChanged()
    }

    /**
     * The position must be below list.size or the assignment throws; only that row is redrawn.
     */
    fun notifyItem(name: String, position: Int) {
        list[position] = name
        notifyItemChanged(position)
    }

}
