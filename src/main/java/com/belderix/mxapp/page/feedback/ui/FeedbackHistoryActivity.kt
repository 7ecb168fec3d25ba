/*
 * Lists the user's past feedback as a paged list and opens a chat page for the tapped entry.
 * onInit sets up the list, then the listeners, then starts collecting paging data from the view
 * model. Each emitted page of data is handed to the adapter. A load-state listener shows the empty
 * view when a refresh finishes without any items.
 */
package com.belderix.mxapp.page.feedback.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.feedback.vm.FeedbackViewModel
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.feedback.adapter.FeedbackHistoryAdapter
import com.belderix.mxapp.page.feedback.consts.KEY_FEEDBACK_HISTORY_BEAN
import com.belderix.mxapp.page.feedback.databinding.ActivityFeedbackHistoryBinding
import kotlinx.coroutines.launch

class FeedbackHistoryActivity : MXBusinessActivity<ActivityFeedbackHistoryBinding>() {

    private val vm: FeedbackViewModel by viewModels()

    private val adapter by lazy {
        // Tapping an item routes to the chat page and passes the chosen feedback as a Parcelable
        // under KEY_FEEDBACK_HISTORY_BEAN.
        FeedbackHistoryAdapter { feedback ->
            MxRouter.build("/page/feedback/FeedbackChatActivity").withParcelable(KEY_FEEDBACK_HISTORY_BEAN, feedback).navigation(this)
        }
    }

    override fun getLayoutBinding(): ActivityFeedbackHistoryBinding = ActivityFeedbackHistoryBinding.inflate(layoutInflater)

    override fun onInit() {
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        binding.feedbackHistoryList.layoutManager = LinearLayoutManager(this)
        binding.feedbackHistoryList.addItemDecoration(RVItemDecorationSpace(top = 6.dp2px(), bottom = 6.dp2px()))
        binding.feedbackHistoryList.adapter = adapter
        // The empty-view icon is tinted with the app's configured theme color.
        val theme = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.emptyView.setIconColor(theme)
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }
        adapter.addLoadStateListener {
            // This reacts only once a refresh has settled; while the refresh is Loading, the empty
            // view keeps its previous visibility. For example, if the first load fails with 0
            // items, the Error state shows the empty view.
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                if (adapter.itemCount > 0) binding.emptyView.visibility = View.GONE
                else binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun initData() {
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            vm.feedbackList().collect {
                adapter.submitData(it)
            }
        }
    }
}
