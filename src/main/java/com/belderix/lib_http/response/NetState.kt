/*
 * Describes the outcome of a request as a status plus an optional code and message. Success and
 * loading are shared single instances, while error and filter states are built fresh for each code
 * and message.
 */
package com.belderix.lib_http.response

/**
 * The private constructor means instances come only from the companion members below.
 */
class NetState private constructor(val status: Status, val code: Int = -1, val message: String? = null) {

    companion object {

        /**
         * 执行成功
         */
        val SUCCESS = NetState(Status.SUCCESS, 200)

        /**
         * 执行中
         */
        val LOADING = NetState(Status.LOADING, 0)

        /**
         * 执行失败
         */
        fun ERROR(code: Int, msg: String?): NetState = NetState(Status.ERROR, code, msg)

        /**
         * 过滤异常
         */
        fun FILTER(code: Int, msg: String?): NetState = NetState(Status.FILTER, code, msg)
    }


    /**
     * 状态枚举类
     */
    enum class Status {
        /**
         * 成功 Code==200
         */
        SUCCESS,

        /**
         * 加载中 Code=0
         */
        LOADING,

        /**
         * 失败
         */
        ERROR,

        /**
         * 过滤异常
         */
        FILTER
    }


}
