/*
 * Shows a plain list of members, each with avatar, name and account, and reports the tapped
 * MemberBean to one optional listener. Rows come from the private list filled by setMembers, and
 * the item count is its size.
 */
package com.belderix.mxapp.page.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib.api.device.bean.MemberBean
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.formatPhoneNumber
import com.belderix.mxapp.base.utils.isEmail
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ItemHandOverMemberBinding

class HandOverMemberListAdapter : BaseAdapter<ItemHandOverMemberBinding>() {


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemHandOverMemberBinding {
        return ItemHandOverMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemHandOverMemberBinding>,
        position: Int
    ) {
        val bean = list[position]
        // An empty avatar_url loads the default avatar; any other value is handed to coil as the
        // image source.
        if (bean.avatar_url.isEmpty()) {
            holder.binding.memberIcon.load(R.drawable.ic_default_avatar)
        } else {
            holder.binding.memberIcon.load(bean.avatar_url)
        }
        holder.binding.memberName.text = bean.name
        // Accounts that isEmail accepts stay as they are; others are formatted as phone numbers.
        holder.binding.memberPhone.text =
            if (isEmail(bean.account)) bean.account else bean.account.formatPhoneNumber()
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(bean)
        }
    }

    private var itemClickListener: ((bean: MemberBean) -> Unit)? = null

    fun setItemClickListener(itemClick: (bean: MemberBean) -> Unit) {
        itemClickListener = itemClick
    }

    private val list = ArrayList<MemberBean>()

    /**
     * Replaces the rows in place; this method sends no change notification to the adapter.
     */
    fun setMembers(list: List<MemberBean>) {
        this.list.clear()
        this.list.addAll(list)
    }
}
