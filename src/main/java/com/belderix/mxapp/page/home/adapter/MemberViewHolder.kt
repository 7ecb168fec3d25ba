package com.belderix.mxapp.page.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.page.home.databinding.ItemHomeSettingMemberBinding

/**
 * One member row of FamilySettingMemberAdapter.
 */
class MemberViewHolder(val binding: ItemHomeSettingMemberBinding) :
    RecyclerView.ViewHolder(binding.root)
