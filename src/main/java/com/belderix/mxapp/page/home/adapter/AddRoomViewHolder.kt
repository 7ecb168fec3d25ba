package com.belderix.mxapp.page.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.page.home.databinding.ItemCreateRoomGuideAddRoomBinding

/**
 * The trailing add-room cell of CreateRoomGuideAdapter. Only its itemView is used, for the click.
 */
class AddRoomViewHolder(binding: ItemCreateRoomGuideAddRoomBinding) :
    RecyclerView.ViewHolder(binding.root)
