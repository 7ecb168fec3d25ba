/*
 * Handles taps in the family settings member list. The invite entry starts the activity's invite
 * flow. Any other entry opens the member detail page with that member's data, the edited home id
 * and the current user's role.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.lib.api.device.bean.MemberBean
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.page.home.adapter.FamilySettingMemberAdapter

internal class MemberClickListener(
    private val adapter: FamilySettingMemberAdapter,
    private val activity: FamilySettingActivity
) : Function2<Int, MemberBean?, Unit> {

    override fun invoke(id: Int, item: MemberBean?) {
        when (id) {
            // A click id equal to adapter.INVITE always means invite, whatever item comes with it.
            adapter.INVITE -> activity.itemInvite()
            else -> {
                // Non-invite clicks that carry no member are ignored, since the route is built
                // from the member's fields.
                if (item == null) return
                // A null room_ids list is sent as an empty list, and the page is launched through
                // activity.memberLaunch.
                MxRouter.build("/page/home/HomeMemberDetailActivity")
                    .withInt("member.id", item.member_id)
                    .withInt("home.id", activity._editHomeId)
                    .withString("member.name", item.name)
                    .withString("member.account", item.account)
                    .withString("member.avatar", item.avatar_url)
                    .withInt("current.user.role", activity.cutAccountHomeRole)
                    .withInt("member.role", item.role)
                    .withIntegerArrayList(
                        "room.ids",
                        (item.room_ids as ArrayList<Int>?) ?: ArrayList()
                    )
                    .navigation(activity, activity.memberLaunch)
            }
        }
    }
}
