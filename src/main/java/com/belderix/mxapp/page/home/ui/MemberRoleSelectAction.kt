/*
 * Applies the role picked in the member-role dialog to the activity, then closes the dialog.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.mxapp.page.home.ui.dialog.MemberRoleSwitchDialog

internal class MemberRoleSelectAction(
    private val activity: RoomPermissionActivity,
) : (MemberRoleSwitchDialog, Int) -> Unit {
    override fun invoke(alertDialog: MemberRoleSwitchDialog, invokeRole: Int) {
        activity.memberRole = invokeRole
        // This runs after the role is stored, so the refresh sees the new value.
        activity.checkRoomShowState()
        alertDialog.cancel()
    }
}
