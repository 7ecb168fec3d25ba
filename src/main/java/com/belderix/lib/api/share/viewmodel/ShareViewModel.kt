/*
 * ShareViewModel builds request parameters for device sharing, family sharing and invite codes,
 * then passes them to one lazily created ShareApiRepository. Paged lists go through paging with a
 * BaseDefaultDataSource, which calls the repository with each requested page number. One-shot
 * actions wrap a single repository call in launchFlow, which yields a Flow<NetStateResponse>.
 * Parameters are maps with snake_case keys.
 */
package com.belderix.lib.api.share.viewmodel

import androidx.paging.PagingData
import com.belderix.lib.api.share.api.ShareApiRepository
import com.belderix.lib.api.share.bean.ShareDeviceListBean
import com.belderix.lib.api.share.bean.ShareUserListBean
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import kotlinx.coroutines.flow.Flow

class ShareViewModel : BaseViewModel() {

    /**
     * Created on first use, then shared by every call on this view model.
     */
    private val repository: ShareApiRepository by lazy { ShareApiRepository() }

    /**
     * 查询 我分享的设备 数据流
     */
    fun fetchShareDeviceList(
        type: Int,
        homeId: Int
    ): Flow<PagingData<ShareDeviceListBean>> {
        return paging {
            // The lambda receives the page number to load; page size stays fixed at 20, so pageNo
            // 1 and 2 each ask for up to 20 items.
            BaseDefaultDataSource(ShareDeviceListBean::class.java) { pageNo ->
                repository.shareDeviceList(
                    mapOf(
                        "type" to type,
                        "home_id" to homeId,
                        "page_no" to pageNo,
                        "page_size" to 20
                    )
                )
            }
        }
    }

    /**
     * 分享设备 提交事件流
     */
    fun shareDevices(iotids: List<String>, account: String, area: String?): Flow<NetStateResponse> {
        return launchFlow {
            val param = hashMapOf<String, Any>()
            param["iotids"] = iotids
            param["account"] = account
            // A null, empty or whitespace-only area leaves out the "area" key entirely, so " " and
            // null send the same request; the null check also lets area be stored as non-null Any.
            if (!area.isNullOrBlank()) {
                param["area"] = area
            }

            repository.shareDevice(param)
        }
    }

    /**
     * 查询 设备的分享用户 数据流
     */
    fun fetchSharedUserList(iotId: String): Flow<PagingData<ShareUserListBean>> {
        return paging {
            // Same fixed page size of 20 as the device list, keyed by the device's iotid.
            BaseDefaultDataSource(ShareUserListBean::class.java) { pageNo ->
                repository.shareUserList(
                    mapOf(
                        "iotid" to iotId,
                        "page_size" to 20,
                        "page_no" to pageNo
                    )
                )
            }
        }
    }

    /**
     * 批量取消 我的设备 勾选分享的用户 事件流
     */
    fun mineDeviceRemoveSharedUsers(iotId: String, userIds: List<Int>): Flow<NetStateResponse> {
        // The map is built when the method is called, before launchFlow, so it holds the arguments
        // passed at that time.
        val params = mapOf(
            "iotid" to iotId,
            "user_ids" to userIds
        )
        return launchFlow {
            repository.cancelDeviceShare(params)
        }
    }

    /**
     * 取消分享 我的分享 选定的设备 事件流
     */
    fun unbindShareDevice(iotids: List<String>): Flow<NetStateResponse> {
        val params = mapOf("iotids" to iotids)
        return launchFlow {
            repository.unbindShareDevice(params)
        }
    }

    /**
     * 生成邀请码
     */
    fun generateInviteCode(
        type: Int,
        homeId: Int,
        role: Int = 2,
        roomIds: List<Int>? = null
    ): Flow<NetStateResponse> {
        // role falls back to 2 when not given; "room_ids" is sent only for a non-null list, so an
        // empty list is sent as empty while null leaves the key out.
        val param = HashMap<String, Any>()
        param["type"] = type
        param["home_id"] = homeId
        param["role"] = role
        if (roomIds != null) {
            param["room_ids"] = roomIds
        }
        return launchFlow {
            repository.generateShareFamilyCode(param)
        }
    }

    /**
     * 通过账号分享指定的 家庭
     */
    fun shareFamilyByAccount(
        homeId: Int,
        account: String,
        area: String?,
        role: Int = 2,
        roomIds: List<Int>? = null
    ): Flow<NetStateResponse> {
        val params = HashMap<String, Any>()
        params["home_id"] = homeId
        params["account"] = account
        // Same rule as shareDevices: a null or blank area sends no "area" key.
        if (!area.isNullOrBlank()) {
            params["area"] = area
        }
        params["role"] = role
        if (roomIds != null) {
            params["room_ids"] = roomIds
        }
        return launchFlow {
            repository.shareFamilyByAccount(params)
        }
    }

    /**
     * 通过邀请码 加入 指定的 家庭
     */
    fun bindShareFamilyByCode(
        type: Int,
        code: String
    ): Flow<NetStateResponse> {
        // The explicit <String, Any> typing lets the Int type and the String code share one map.
        val params = mapOf<String, Any>(
            "type" to type,
            "code" to code
        )
        return launchFlow {
            repository.bindShareFamilyByCode(params)
        }
    }

    /**
     * 设置 指定的 家庭 为当前家庭事件流
     */
    fun setCurrentHome(homeId: Int): Flow<NetStateResponse> {
        val params = mapOf("home_id" to homeId)
        return launchFlow {
            repository.setCurrentHome(params)
        }
    }
}
