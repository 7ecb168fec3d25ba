/*
 * Declares the Retrofit endpoints for user feedback: listing past feedback, submitting feedback,
 * reading a feedback's message thread, sending a reply and fetching the unread state. GET calls
 * send their map entries as query parameters, and POST calls send the whole map as the request
 * body. Every call returns a raw ResponseBody, so callers do the parsing.
 */
package com.belderix.lib.api.feedback.api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface FeedbackApiService {

    /**
     * 获取意见反馈历史列表
     */
    @GET("/app/v1/feedback/list")
    suspend fun feedbackList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): ResponseBody

    /**
     *意见反馈提交
     */
    @POST("/app/v1/feedback/submit")
    suspend fun submit(
        @Body data: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody


    /**
     *意见反馈消息
     */
    @GET("/app/v1/feedback/msgList")
    suspend fun msgList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): ResponseBody


    /**
     *意见反馈回复
     */
    @POST("/app/v1/feedback/sendMsg")
    suspend fun sendMsg(
        @Body data: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody


    /**
     *未读
     */
    @GET("/app/v1/feedback/unread")
    suspend fun unread(): ResponseBody
}
