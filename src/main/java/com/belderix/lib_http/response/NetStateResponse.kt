/*
 * Pairs a NetState with a raw string payload, and its companion factories map each status onto
 * that pair. Loading always carries null data, while the other factories pass data through
 * unchanged.
 */
package com.belderix.lib_http.response

/**
 * Equality of two responses depends on NetState equality, which is reference identity here. So
 * shared SUCCESS and LOADING states can match, but separately built ERROR states never do.
 */
data class NetStateResponse(val state: NetState, val data: String?) {

    companion object {
        /**
         * 成功
         */
        fun success(data: String?): NetStateResponse = NetStateResponse(NetState.SUCCESS, data)

        /**
         * 失败
         */
        fun error(code: Int, msg: String?, data: String?): NetStateResponse =
                NetStateResponse(NetState.ERROR(code, msg), data)

        /**
         * 进行中
         */
        fun loading(): NetStateResponse = NetStateResponse(NetState.LOADING, null)

        /**
         * 过滤异常
         */
        fun filter(code: Int, msg: String?, data: String?): NetStateResponse =
                NetStateResponse(NetState.FILTER(code, msg), data)
    }
}
