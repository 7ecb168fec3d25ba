package com.belderix.mxapp.ui.fragment

import com.belderix.mxapp.base.bean.RoomBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives values from the shared-device flow, holding the new room list and the fragment.
 */
class RoomFragmentQueryDataListCollector(
    private val list: ArrayList<RoomBean>,
    private val fragment: RoomFragment
) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
