/*
 * Connects the UI to UserRepository for account, message, service, advert and commodity requests,
 * using three ways of delivering results. updateUserInfo, uploadImage, checkAppVersion and docInfo
 * run inside launchMain and launchFlowUnit and post their outcome to a matching public
 * MutableLiveData field, so callers must observe that field. Other methods return what launchFlow
 * produces for the caller to collect. List screens go through paging with a BaseDefaultDataSource
 * that hands each request a page index, and request bodies are built here as maps with fixed keys.
 */
package com.belderix.lib.api.mine.vm

import androidx.lifecycle.MutableLiveData
import com.belderix.lib.api.mine.api.UserRepository
import com.belderix.lib.api.mine.bean.CommodityBean
import com.belderix.lib.api.mine.bean.DeviceAlarmMessageBean
import com.belderix.lib.api.mine.bean.MoreServiceBean
import com.belderix.lib.api.mine.bean.NotificationMessageBean
import com.belderix.lib.api.mine.bean.ProduceExperienceBean
import com.belderix.lib.api.mine.bean.ShareMessageBean
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import java.io.File

class UserViewModel : BaseViewModel() {

    /**
     * Built on first use, then the one instance is shared by every method below.
     */
    private val repository: UserRepository by lazy { UserRepository() }

    /**
     * Each of these four fields is written only by its own method, because those methods return
     * nothing and deliver their result here.
     */
    val updateUserInfoState = MutableLiveData<NetStateResponse>()
    val uploadImageState = MutableLiveData<NetStateResponse>()
    val checkAppUpgradeState = MutableLiveData<NetStateResponse>()
    val docInfoState = MutableLiveData<NetStateResponse>()

    fun getUserInfo() = launchFlow {
        repository.getUserInfo()
    }

    /**
     *更新用户信息
     */
    fun updateUserInfo(
        nickName: String?,
        headUrl: String?,
        theme_mode: Int? = null,
        wholeHouseMode: Int? = null,
    ) {
        // theme_mode and wholeHouseMode default to null and are passed on as null when the caller
        // omits them.
        launchMain {
            launchFlowUnit(updateUserInfoState) {
                repository.updateUserInfo(nickName, headUrl, theme_mode, wholeHouseMode)
            }
        }
    }

    /**
     *上传图片
     */
    fun uploadImage(file: File) {
        launchMain {
            // Makes the same repository call as uploadImageFlow, but the result lands in
            // uploadImageState instead of being returned.
            launchFlowUnit(uploadImageState) {
                repository.uploadImage(file)
            }
        }
    }

    /**
     *上传图片，返回Flow
     */
    fun uploadImageFlow(file: File) = launchFlow {
        repository.uploadImage(file)
    }

    fun checkAppVersion() {
        launchMain {
            // Same request as checkAppVersionFlow; only the delivery differs, through
            // checkAppUpgradeState.
            launchFlowUnit(checkAppUpgradeState) {
                repository.checkAppVersion()
            }
        }
    }

    /**
     * App版本检测
     */
    fun checkAppVersionFlow() = launchFlow {
        repository.checkAppVersion()
    }

    /**
     *获取固定文档的描述，使用type来区分
     */
    fun docInfo(type: Int) {
        launchMain {
            // type alone selects the document and is forwarded unchanged; the result goes to
            // docInfoState.
            launchFlowUnit(docInfoState) {
                repository.docInfo(type)
            }
        }
    }

    /**
     * 注销用户账号
     */
    fun deleteAccount() = launchFlow {
        repository.deleteAccount()
    }

    /**
     * 退出账号
     */
    fun logout() = launchFlow {
        repository.logout()
    }

    //分页加载分享消息列表
    fun fetchShareMessages() = paging {
        // The data source supplies pagingIndex for each page. The page size is fixed at 20, so
        // page index 3 sends {"page_size": 20, "page_no": 3}.
        BaseDefaultDataSource<ShareMessageBean>(ShareMessageBean::class.java) { pagingIndex ->
            val map = mapOf(
                "page_size" to 20,
                "page_no" to pagingIndex
            )
            repository.shareMessageList(map)
        }
    }

    //获取系统消息列表
    fun fetchNotificationMessages() = paging {
        BaseDefaultDataSource<NotificationMessageBean>(NotificationMessageBean::class.java) { pagingIndex ->
            val map = mapOf(
                "page_size" to 20,
                "page_no" to pagingIndex
            )
            repository.notificationMessages(map)
        }
    }


    //获取设备告警消息列表
    fun findDeviceAlarmMessage() = paging {
        BaseDefaultDataSource<DeviceAlarmMessageBean>(DeviceAlarmMessageBean::class.java) { pagingIndex ->
            val map = mapOf(
                "page_size" to 20,
                "page_no" to pagingIndex
            )
            repository.findDeviceAlarmMessages(map)
        }
    }


    /**
     * 删除消息
     * @param type Int 消息类型，2-设备告警消息
     * @param msgIds 消息ID集合，type为2时以alarm_ids提交，否则以ids提交
     * @return Flow<NetStateResponse>
     */
    fun deleteMessage(type: Int, msgIds: List<Any>): kotlinx.coroutines.flow.Flow<NetStateResponse> {
        // The id key is chosen before launching. For example, type 2 with ids [5, 6] sends
        // {"type": 2, "alarm_ids": [5, 6]}, while type 1 sends {"type": 1, "ids": [5, 6]}.
        val msgIdKey = if (type == 2) "alarm_ids" else "ids"
        return launchFlow {
            val map = mapOf(
                "type" to type,
                msgIdKey to msgIds
            )
            repository.deleteMessage(map)
        }
    }

    fun deleteDeviceAlarmMessage(alarmIds: List<String>) = launchFlow {
        // Builds the same body as deleteMessage(2, alarmIds), with the type fixed at 2 and the ids
        // sent under alarm_ids.
        val map = mapOf(
            "type" to 2,
            "alarm_ids" to alarmIds
        )
        repository.deleteMessage(map)
    }

    //绑定设备分享
    fun bindShareMessage(shareId: Int, agree: Boolean) = launchFlow {
        // agree is sent as a boolean next to share_id, so one call covers both accepting and
        // refusing a share.
        val map = mapOf(
            "share_id" to shareId,
            "agree" to agree
        )
        repository.bindShare(map)
    }

    /**
     * 获取消息开关状态
     * @return Flow<NetStateResponse>
     */
    fun getMessageSwitchStatus() = launchFlow {
        repository.getMessageSwitchStatus()
    }


    /**
     * 获取未读消息数量
     */
    fun getMessageUnReadCount() = launchFlow {
        repository.getMessageUnReadCount()
    }

    /**
     * 修改消息开关
     */
    fun changeMessageSwitch(
        map: Map<String, Int>
    ) = launchFlow {
        // The caller's map is forwarded as is, so its keys and values must already match what the
        // server expects.
        repository.changeMessageSwitch(map)
    }

    fun getProductExperienceList() = paging {
        // Unlike the message lists, only the page index is passed here, with no page_size in a
        // map.
        BaseDefaultDataSource<ProduceExperienceBean>(ProduceExperienceBean::class.java) { pagingIndex ->
            repository.getProductExperienceList(pagingIndex)
        }
    }

    fun getMoreServiceList() = paging {
        BaseDefaultDataSource<MoreServiceBean>(MoreServiceBean::class.java) { pagingIndex ->
            repository.getMoreServiceList(pagingIndex)
        }
    }

    /**
     * 获取广告列表
     */
    fun getADList() = launchFlow {
        repository.getADList()
    }

    fun setCurrentHome(homeId: Int) = launchFlow {
        // Wraps the id in a single-key body, so setCurrentHome(7) sends {"home_id": 7}.
        repository.setCurrentHome(mapOf("home_id" to homeId))
    }

    /**
     * 获取商品列表
     */
    fun findCommodity(commodityType: Int) = paging {
        // Adds commodity_type to the same fixed paging keys, so each page request keeps the type
        // chosen when findCommodity was called.
        BaseDefaultDataSource<CommodityBean>(CommodityBean::class.java) { pagingIndex ->
            val map = mapOf(
                "commodity_type" to commodityType,
                "page_size" to 20,
                "page_no" to pagingIndex,
            )
            repository.findCommodity(map)
        }
    }

}
