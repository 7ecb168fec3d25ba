package com.belderix.mxapp.page.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.page.home.databinding.ItemCreateRoomGuideBinding

/**
 * One room-name chip of CreateRoomGuideAdapter.
 */
class RoomViewHolder(val binding: ItemCreateRoomGuideBinding) :
    RecyclerView.ViewHolder(binding.root)
