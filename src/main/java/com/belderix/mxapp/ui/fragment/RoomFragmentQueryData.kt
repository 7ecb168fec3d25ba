/*
 * Handles each room-list network response for RoomFragment. Loading states are skipped. A success
 * rebuilds the room list with one RoomInfoFragment page per room, after the shared-device flow has
 * been collected. Any other state goes to the fragment's exception handler or to a toast.
 */
package com.belderix.mxapp.ui.fragment

import android.os.Bundle
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.utils.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RoomFragmentQueryData(
    private val fragment: RoomFragment,
    private val sharedDeviceResp: Flow<NetStateResponse>
) :
    FlowCollector<NetStateResponse> {
    override suspend fun emit(response: NetStateResponse) {
        val newState = response.state
        // Loading leaves the refresh spinner running, and any other state stops it.
        if (newState == NetState.LOADING) return
        fragment.binding.refresh.isRefreshing = false
        when (newState) {
            NetState.SUCCESS -> {
                // If parsing yields null, the fragment's list and pages stay unchanged.
                JsonUtil.fromJsonMXList(response.data, RoomBean::class.java)?.let {
                    // 拉取到房间数据后，收集共享设备数据
                    val newList = ArrayList<RoomBean>(it)
                    // Suspends until the shared-device flow completes, so the pages update only
                    // afterwards.
                    sharedDeviceResp.collect(
                        RoomFragmentQueryDataListCollector(
                            newList,
                            fragment
                        )
                    )
                    fragment.mRoomList = newList
                    // Pages are rebuilt in list order, so three rooms give three pages, each
                    // carrying its room_id.
                    fragment.fragments.clear()
                    for (br in newList) {
                        val bean = br
                        fragment.fragments.add(RoomInfoFragment().apply {
                            arguments = Bundle().apply {
                                putInt("room_id", bean.room_id)
                            }
                        })
                    }

                    // View pager changes run on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        fragment.binding.viewPager2.adapter = fragment.adapter
                        fragment.binding.viewPager2.currentItem = fragment.selectedTabPosition
                        fragment.adapter.notifyDataSetChanged()
                    }
                } ?: return
            }

            else -> {
                // A toast appears only when onException returns false for this code.
                if (!fragment.onException(newState.code)) {
                    fragment.showToast(newState.message.toString())
                }
            }
        }
    }
}
