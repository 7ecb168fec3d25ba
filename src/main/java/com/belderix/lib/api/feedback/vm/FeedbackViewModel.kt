/*
 * Serves the feedback screens: two paged streams, the feedback history and one feedback's
 * messages, each built by giving BaseDefaultDataSource a page loader that calls the lazily created
 * repository, plus submit and send calls run through launchFlow.
 */
package com.belderix.lib.api.feedback.vm

import androidx.paging.PagingData
import com.belderix.lib.api.feedback.api.FeedbackRepository
import com.belderix.lib.api.feedback.bean.FeedbackHistoryBean
import com.belderix.lib.api.feedback.bean.FeedbackMsgBean
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import kotlinx.coroutines.flow.Flow

class FeedbackViewModel : BaseViewModel() {

    private val repository by lazy { FeedbackRepository() }

    /**
     * 意见反馈历史列表
     */
    fun feedbackList(): Flow<PagingData<FeedbackHistoryBean>> = paging {
        BaseDefaultDataSource(FeedbackHistoryBean::class.java) {
            // it is the page number the data source asks for, and each page requests 20 items.
            repository.feedbackList(mapOf("page_no" to it, "page_size" to 20))
        }
    }

    /**
     * 意见反馈消息
     */
    fun msgList(feedbackId: Int): Flow<PagingData<FeedbackMsgBean>> = paging {
        BaseDefaultDataSource(FeedbackMsgBean::class.java) {
            // Same page size of 20, limited to one feedback by its id.
            repository.msgList(mapOf("feedback_id" to feedbackId, "page_no" to it, "page_size" to 20))
        }
    }

    fun submit(params: Map<String, Any>) = launchFlow { repository.submit(params) }

    fun sendMsg(map: Map<String, Any>) = launchFlow { repository.sendMsg(map) }
}
