/*
 * Keeps the select-all icon in step with room selection. After each change, select-all is set only
 * when the selected count equals the family's room total.
 */
package com.belderix.mxapp.page.home.ui

import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.page.home.R
import coil.load

private class RoomSelectionListener(
    private val activity: RoomPermissionActivity
) : (ArrayList<Int>, RoomBean) -> Unit {
    override fun invoke(selectList: ArrayList<Int>, roomBean: RoomBean) {
        // For example, 3 selected of a familyRoomTotal of 3 sets selectAll to true, and 2 of 3
        // sets it to false. roomBean is not read.
        activity.selectAll = selectList.size == activity.familyRoomTotal
        activity.binding.selectAll.load(
            if (activity.selectAll) {
                R.drawable.ic_round_selected
            } else {
                R.drawable.ic_round_unselected
            }
        )
    }
}
