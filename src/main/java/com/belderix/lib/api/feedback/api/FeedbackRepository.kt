/*
 * Wraps each FeedbackApiService call in the inherited stateApiCall so callers get a
 * NetStateResponse instead of a raw ResponseBody. Parameter maps pass through unchanged.
 */
package com.belderix.lib.api.feedback.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

/**
 * The service's class object goes to BaseRepository, which supplies the inherited apiService.
 */
class FeedbackRepository :
    BaseRepository<FeedbackApiService>(FeedbackApiService::class.java) {

    /**
     * 获取意见反馈历史列表
     */
    suspend fun feedbackList(params: Map<String, Any>): NetStateResponse {
        // The request runs inside the lambda, so stateApiCall sees the call itself.
        return stateApiCall {
            apiService.feedbackList(params)
        }
    }

    /**
     * 意见反馈提交
     */
    suspend fun submit(data: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.submit(data)
        }
    }

    /**
     * 意见反馈消息
     */
    suspend fun msgList(params: Map<String, Any>): NetStateResponse {
        return stateApiCall {
            apiService.msgList(params)
        }
    }

    /**
     * 意见反馈回复
     */
    suspend fun sendMsg(map: Map<String, Any>): NetStateResponse {
        // The map goes unchanged into the POST body.
        return stateApiCall {
            apiService.sendMsg(map)
        }
    }


    /**
     * 未读
     */
    suspend fun unread(): NetStateResponse {
        // Needs no parameters, unlike the other four calls.
        return stateApiCall {
            apiService.unread()
        }
    }
}
