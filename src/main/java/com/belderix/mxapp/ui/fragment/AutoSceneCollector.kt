/*
 * Builds the automation-scene section of RoomInfoFragment's adapter rows: a non-empty parsed
 * SceneBean list adds a type-2 title row with its count and is stored under key 2, with items
 * appended unless type 2 is hidden.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.bean.DataListTitleBean
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.JsonUtil
import kotlinx.coroutines.flow.FlowCollector

class AutoSceneCollector(
    private val fragment: RoomInfoFragment,
    private val adapterDataList: MutableList<Any>
) : FlowCollector<NetStateResponse> {
    override suspend fun emit(value: NetStateResponse) {
        val localAutoList =
            JsonUtil.fromJsonMXList(value.data, SceneBean::class.java) ?: mutableListOf<SceneBean>()
        if (localAutoList.isNotEmpty()) {
            adapterDataList.add(DataListTitleBean(type = 2, dataCount = localAutoList.size))
            fragment._allDataMap[2] = localAutoList
            if (fragment.adapter.hideDataTitle.contains(2).not()) adapterDataList.addAll(
                localAutoList
            )
        }
        // Reached on every emission, including empty results.
        fragment.onException(value.state.code)//记录异常
    }

}
