/*
 * Lists a family's members with avatar, name, contact and role label. For any role value except 2,
 * one invite row is added after the members. The role is fixed at construction and decides both
 * getItemCount and getItemViewType, and onCreateViewHolder picks the holder class from that type.
 * setData replaces the members and redraws all rows. Taps go to one listener as a type plus the
 * member, or null for the invite row.
 */
package com.belderix.mxapp.page.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.belderix.lib.api.device.bean.MemberBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.formatPhoneNumber
import com.belderix.mxapp.base.utils.isEmail
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ItemHomeSettingInvateMemberBinding
import com.belderix.mxapp.page.home.databinding.ItemHomeSettingMemberBinding

class FamilySettingMemberAdapter(private val context: Context, private val role: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for member rows and the type passed to the listener; it can be read from outside
     * but only set here. INVITE marks the invite row.
     */
    var MEMBER = 0
        private set
    val INVITE = 1

    override fun getItemViewType(position: Int): Int {
        // With role 2 every position is a member; otherwise the position just past the last member
        // is the invite row.
        return if (role == 2) {
            MEMBER
        } else {
            if (position < mList.size) {
                MEMBER
            } else {
                INVITE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MEMBER) {
            MemberViewHolder(
                ItemHomeSettingMemberBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        } else {
            InviteMemberViewHolder(
                ItemHomeSettingInvateMemberBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            val bean = mList[position]
            // A blank avatar_url loads the bundled default avatar instead.
            if (bean.avatar_url.isBlank()) {
                holder.binding.memberIcon.load(R.drawable.ic_default_avatar)
            } else {
                holder.binding.memberIcon.load(bean.avatar_url)
            }
            holder.binding.memberName.text = bean.name
            // Accounts that isEmail accepts are shown unchanged; any other account goes through
            // formatPhoneNumber.
            holder.binding.memberPhone.text =
                if (isEmail(bean.account)) bean.account else bean.account.formatPhoneNumber()

            // Role 0 is owner and 1 is admin; 2 and any other value show the user label.
            holder.binding.memberType.text = when (bean.role) {
                0 -> context.getString(R.string.mx_role_owner)
                1 -> context.getString(R.string.mx_role_admin)
                2->context.getString(R.string.mx_role_user)
                else -> context.getString(R.string.mx_role_user)
            }
        } else {
            holder as InviteMemberViewHolder
            val color = ContextCompat.getColor(holder.itemView.context, AppConfigManager.appColorRes)
            holder.binding.memberType.setTextColor(color)
        }

        holder.itemView.setOnClickListener {
            // The type is worked out again at tap time from the bound position; only member taps
            // pass the bean from mList.
            if (getItemViewType(position) == INVITE) {
                itemClickListener?.invoke(INVITE, null)
            } else {
                itemClickListener?.invoke(MEMBER, mList[position])
            }
        }
    }


    /**
     * For example, three members give 3 rows under role 2 and 4 rows otherwise, the fourth being
     * the invite row.
     */
    override fun getItemCount(): Int = if (role == 2) mList.size else mList.size + 1

    private val mList: MutableList<MemberBean> by lazy { mutableListOf() }

    /**
     * Returns the adapter's own list, not a copy.
     */
    fun getItems() = mList

    fun setData(data: List<MemberBean>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    private var itemClickListener: ((type: Int, bean: MemberBean?) -> Unit)? = null


    fun setItemClickListener(listener: (type: Int, bean: MemberBean?) -> Unit) {
        this.itemClickListener = listener
    }
}
