package com.belderix.lib_http.internal

interface CustomResponseFilter {
    /**
     * 过滤接口处理结果
     * @return 返回值 true：已过滤，false：未过滤
     */
    fun onResponseFilter(code: Int, message: String): Boolean

    /**
     * 过滤程序异常
     * @return 返回值 true：已过滤，false：未过滤
     */
    fun onException(e: HttpError): Boolean {
        // By default no exception is filtered, so callers get an error result.
        return false
    }
}
