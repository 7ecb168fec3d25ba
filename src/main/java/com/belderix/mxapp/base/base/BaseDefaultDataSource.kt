/*
 * Pages Bean items by integer page keys that start at 1, turning each response body into beans
 * read from its "list" JSON array; next() gives no key once a page comes back empty.
 */
package com.belderix.mxapp.base.base

import com.belderix.lib_http.paging.BaseDataSource
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.JsonUtil
import org.json.JSONObject

class BaseDefaultDataSource<Bean : Any>(
    private val beanClass: Class<Bean>,
    dataSource: suspend (backKey: Int) -> NetStateResponse
) : BaseDataSource<Int, Bean>(dataSource) {
    override fun startKey(): Int = 1
    override fun prev(position: Int): Int? = if (position <= startKey()) null else position - 1

    override fun next(data: List<Bean>, position: Int): Int? =
        if (data.isNullOrEmpty()) null else position + 1

    override fun dataConverter(data: String?): List<Bean> {

        // A null or empty body yields an empty list, which makes next() return null, so no further
        // page key is produced.
        return if (data.isNullOrEmpty()) emptyList()
        else JSONObject(data).getJSONArray("list").toString().let {
            JsonUtil.fromJsonToArray<Bean>(it, beanClass) ?: emptyList()
        }
    }

}
