/*
 * Wraps each call on the UserApi service in stateApiCall from BaseRepository, so callers get the
 * result as a NetStateResponse, whether typed explicitly or inferred from the expression bodies.
 * Most methods pass their arguments straight through. updateUserInfo builds its parameter map
 * first, uploadImage wraps the file as a multipart part first, and the two paging methods build
 * their map first.
 */
package com.belderix.lib.api.mine.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserRepository : BaseRepository<UserApi>(UserApi::class.java) {


    suspend fun getUserInfo() = stateApiCall { apiService.getUserInfo() }

    /***
     * 更新用户信息，空白或为 null 的字段不提交
     * nickName : 用户昵称
     * headUrl :  头像地址
     * theme_mode : 主题模式
     * wholeHouseMode : 全屋控制开关
     */
    suspend fun updateUserInfo(
        nickName: String?,
        headUrl: String?,
        theme_mode: Int?,
        wholeHouseMode: Int?
    ) = stateApiCall {
        // The map is built inside the lambda, so only supplied fields are sent. For example,
        // nickName "  ", headUrl "a.png", theme_mode null and wholeHouseMode 1 give
        // {head_url=a.png, whole_home_switch=1}.
        val paramsMap: MutableMap<String, Any> = HashMap()
        nickName?.takeIf { it.isNotBlank() }?.let { paramsMap["nickname"] = it }
        headUrl?.takeIf { it.isNotBlank() }?.let { paramsMap["head_url"] = it }
        // The Int fields are only checked for null, so a 0 is still submitted.
        theme_mode?.let { paramsMap["theme_mode"] = it }
        wholeHouseMode?.let { paramsMap["whole_home_switch"] = it }
        apiService.updateUserInfo(paramsMap)
    }

    suspend fun uploadImage(file: File): NetStateResponse {
        // The body and part are built before stateApiCall runs, outside the wrapped block.
        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        // The server receives the file under the form field "image", with the local file name as
        // the part's filename.
        val newFile = MultipartBody.Part.createFormData("image", file.name, requestFile)
        return stateApiCall { apiService.uploadImage(newFile) }
    }

    /**
     * The method name differs from the endpoint it calls, checkAppUpgrade.
     */
    suspend fun checkAppVersion(): NetStateResponse {
        return stateApiCall { apiService.checkAppUpgrade() }
    }

    suspend fun faqList(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.faqList(params) }
    }


    suspend fun docInfo(type: Int): NetStateResponse {
        return stateApiCall { apiService.docInfo(type) }
    }

    suspend fun deleteAccount(): NetStateResponse {
        return stateApiCall { apiService.deleteAccount() }
    }

    suspend fun logout() =
        stateApiCall { apiService.logout() }

    suspend fun getProductList(params: Map<String, Int>): NetStateResponse {
        // This calls getProduceList on the service, not a method named getProductList.
        return stateApiCall { apiService.getProduceList(params) }
    }

    suspend fun shareMessageList(params: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.shareMessageList(params) }
    }

    suspend fun notificationMessages(params: Map<String, Int>): NetStateResponse {
        // Notification messages come from the service's findMessages endpoint.
        return stateApiCall { apiService.findMessages(params) }
    }

    suspend fun findDeviceAlarmMessages(params: Map<String, Int>): NetStateResponse {
        return stateApiCall { apiService.findDeviceAlarmMessages(params) }
    }

    suspend fun deleteMessage(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.deleteMessage(params) }
    }

    suspend fun bindShare(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.bindShare(params) }
    }

    suspend fun getMessageSwitchStatus() = stateApiCall { apiService.getMessageSwitchStatus() }


    suspend fun changeMessageSwitch(map: Map<String, Int>) =
        stateApiCall { apiService.changeMessageSwitch(map) }

    suspend fun getMessageUnReadCount() = stateApiCall { apiService.getMessageUnReadCount() }

    /**
     * With page_no 2 and the default size, this sends {page_size=20, page_no=2};
     * getMoreServiceList below builds the same map.
     */
    suspend fun getProductExperienceList(page_no: Int, page_size: Int = 20) =
        stateApiCall { apiService.getProductExperienceList(mapOf("page_size" to page_size, "page_no" to page_no)) }

    suspend fun getMoreServiceList(page_no: Int, page_size: Int = 20) =
        stateApiCall { apiService.getMoreServiceList(mapOf("page_size" to page_size, "page_no" to page_no)) }

    suspend fun getADList() = stateApiCall { apiService.getADList() }
    suspend fun setCurrentHome(params: Map<String, Any>) =
        stateApiCall { apiService.setCurrentHome(params) }


    suspend fun findCommodity(params: Map<String, Int>) =
        stateApiCall { apiService.findCommodity(params) }

}
