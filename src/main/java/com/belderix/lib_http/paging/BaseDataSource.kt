/*
 * Adapts a suspend request function to the Paging library. load turns each NetStateResponse into a
 * page or an error. Subclasses supply the start key, the key steps in prev and next, and the
 * conversion of the raw data string into list items. Refresh always restarts from getRefreshKey,
 * which defaults to startKey.
 */
package com.belderix.lib_http.paging

import android.util.Log

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse

import org.json.JSONException

/**
 * 分页数据源基类
 *
 * @param Key 分页起始索引，一般情况：String/Int
 * @param Bean 每页的数据类型
 * @property dataSource 数据请求加载协程
 */
abstract class BaseDataSource<Key : Any, Bean : Any>(
    private val dataSource: suspend (Key) -> NetStateResponse
) :
    PagingSource<Key, Bean>() {

    /**
     * 重新加载数据结果的起始索引
     *
     * @return 一般情况与起始索引一致
     */
    open fun getRefreshKey(): Key {
        return startKey()
    }

    /**
     * Final, and it ignores the paging state. A refresh therefore never resumes near the visible
     * position; it always reloads from getRefreshKey().
     */
    final override fun getRefreshKey(state: PagingState<Key, Bean>): Key? {
        return getRefreshKey()
    }

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Bean> {
        // The first load has no key, so it starts from startKey(); later loads use the key
        // returned by prev or next.
        val position = params.key ?: startKey()
        Log.i("MXLog", "BaseDataSource: ------> position: $position")
        return try {
            val response = dataSource(position)
            // Only the SUCCESS state becomes a page. next receives the converted list, so a
            // subclass can return null on an empty page to stop paging.
            return if (response.state == NetState.SUCCESS) {
                val list = dataConverter(response.data)
                LoadResult.Page(
                    data = list,
                    prevKey = prev(position),
                    nextKey = next(list, position)
                )
            } else {
                // The error message combines the state's code and message, for example "500,
                // server error".
                LoadResult.Error(Throwable("${response.state.code}, ${response.state.message}"))
            }
        } catch (e: Exception) {
            // Exceptions from the request or from dataConverter, such as JSONException, become a
            // load error instead of propagating.
            LoadResult.Error(e)
        }
    }

    /**
     * 数据请求结果转换
     *
     * @param data 原始结果
     * @return List<Bean>
     */
    @Throws(JSONException::class)
    abstract fun dataConverter(data: String?): List<Bean>

    /**
     * 上一页起始索引
     *
     * @param position 当前页索引
     * @return 上一页索引
     */
    abstract fun prev(position: Key): Key?

    /**
     * 下一页起始索引
     *
     * @param data 当前页数据结果
     * @param position 当前页索引
     * @return 下一页索引
     */
    abstract fun next(data: List<Bean>, position: Key): Key?

    /**
     * 起始索引
     *
     * @return Key
     */
    abstract fun startKey(): Key
}
