/*
 * Base ViewModel whose helpers wrap a suspend request that returns NetStateResponse so observers
 * first get a loading state and then the result. The stream can come back as a Flow, be posted
 * into a MutableLiveData, or be wrapped in a liveData builder. Other helpers start coroutines in
 * viewModelScope or move work onto Dispatchers.IO, and paging builds a Pager stream cached in
 * viewModelScope.
 */
package com.belderix.lib_http.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    /**
     * 启动主线程
     */
    fun launchMain(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The job is cancelled when the ViewModel is cleared.
        return viewModelScope.launch { block() }
    }

    /**
     * 启动异步线程
     */
    suspend fun <T> launchIO(block: suspend CoroutineScope.() -> T) {
        // The caller suspends until the block finishes, and the block's result is discarded.
        withContext(Dispatchers.IO) { block() }
    }

    /**
     * 启动请求
     */
    fun launchFlow(
        dataSource: suspend () -> NetStateResponse
    ): Flow<NetStateResponse> {
        // The flow is cold, so dataSource runs on each collection and never before one.
        return flow {
            emit(NetStateResponse.loading())
            emit(dataSource())
        }
    }

    /**
     * 发射数据
     */
    fun <T> launchFlow(
        vararg data: T
    ): Flow<T> {
        return flow {
            // Values are emitted in argument order, and an empty vararg completes without
            // emitting.
            data.forEach { emit(it) }
        }
    }

    /**
     * 启动请求
     */
    suspend fun launchFlowUnit(
        data: MutableLiveData<NetStateResponse>,
        dataSource: suspend () -> NetStateResponse
    ) {
        flow {
            emit(NetStateResponse.loading())
            emit(dataSource())
        }.collect {
            // postValue allows collecting on any dispatcher.
            data.postValue(it)
        }
    }

    /**
     * The same, called on the LiveData that receives the results.
     */
    suspend fun MutableLiveData<NetStateResponse>.launchFlowUnit(
        viewModel: BaseViewModel = this@BaseViewModel,
        dataSource: suspend () -> NetStateResponse
    ) = viewModel.launchFlowUnit(this, dataSource)

    /**
     * 处理监听
     */
    suspend fun launchWithLiveDate(
        data: MutableLiveData<NetStateResponse>,
        dataSource: suspend () -> NetStateResponse
    ) {
        data.postValue(NetStateResponse.loading())
        data.postValue(dataSource())
    }

    fun launchLiveData(
        dataSource: suspend () -> NetStateResponse
    ): LiveData<NetStateResponse> {
        // The block runs once the LiveData gains an active observer.
        return liveData {
            emit(NetStateResponse.loading())
            emit(dataSource())
        }
    }

    fun <Key : Any, Bean : Any> paging(
        pageSize: Int = 20,
        prefetchRatio: Float = 0.25f,
        pagingSourceFactory: () -> PagingSource<Key, Bean>
    ): Flow<PagingData<Bean>> {
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = (pageSize * prefetchRatio).toInt(),
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow.cachedIn(viewModelScope)
    }
}
