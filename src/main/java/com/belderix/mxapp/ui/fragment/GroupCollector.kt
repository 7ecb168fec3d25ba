/*
 * Builds the group section of the fragment's adapter rows, following the same steps as the device
 * collector but with type 1 for the title row and map key.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.bean.DataListTitleBean
import com.belderix.mxapp.base.bean.GroupBean
import com.belderix.mxapp.base.utils.JsonUtil
import kotlinx.coroutines.flow.FlowCollector

class GroupCollector(
    private val adapterDataList: MutableList<Any>,
    private val fragment: RoomInfoFragment
) : FlowCollector<NetStateResponse> {

    override suspend fun emit(value: NetStateResponse) {
        val list = JsonUtil.fromJsonMXList(value.data, GroupBean::class.java)
        // Null or empty results leave the rows and the map untouched.
        if (!list.isNullOrEmpty()) {
            adapterDataList.add(DataListTitleBean(type = 1, dataCount = list.size))
            fragment._allDataMap[1] = list
            // Items are appended only while type 1 is not hidden.
            if (fragment.adapter.hideDataTitle.contains(1).not()) adapterDataList.addAll(list)
        }
    }
}
