package com.belderix.mxapp.page.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.page.home.databinding.ItemHomeSettingInvateMemberBinding

/**
 * The invite row after the members in FamilySettingMemberAdapter.
 */
class InviteMemberViewHolder(val binding: ItemHomeSettingInvateMemberBinding) :
    RecyclerView.ViewHolder(binding.root)
