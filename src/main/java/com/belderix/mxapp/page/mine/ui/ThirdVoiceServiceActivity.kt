/*
 * Shows a paged list of service entries from UserViewModel in a RecyclerView and switches to an
 * empty view when a refresh ends with no items. onInit sets up the list first, then the load-state
 * listener, and only then starts collecting data, so the first refresh result already drives
 * visibility. Tapping an entry that has a url opens a route with the entry's title and url.
 */
package com.belderix.mxapp.page.mine.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.mine.adapter.MoreServiceAdapter
import com.belderix.mxapp.page.mine.databinding.ActivityThirdVoiceServiceBinding
import kotlinx.coroutines.launch

/**
 * 第三方语音服务列表
 */
class ThirdVoiceServiceActivity :
    MXBusinessActivity<ActivityThirdVoiceServiceBinding>() {

    private val viewModel by viewModels<UserViewModel>()

    /**
     * Lazy, so one adapter instance is shared by initView, the load-state listener and submitData.
     * Entries with a null url ignore clicks, and a null title is sent as an empty string.
     */
    private val adapter: MoreServiceAdapter by lazy {
        MoreServiceAdapter().apply {
            setItemClickListener {
                it.url?.let { url ->
                    MxRouter.build("/page_start/ProtocolActivity")
                        .withString("top.bar.title", it.title ?: "")
                        .withString("load.url", url)
                        .navigation(this@ThirdVoiceServiceActivity)
                }
            }
        }
    }

    override fun getLayoutBinding(): ActivityThirdVoiceServiceBinding =
        ActivityThirdVoiceServiceBinding.inflate(layoutInflater)

    override fun onInit() {
        initView()
        initEvent()
        getMoreServiceList()
    }

    private fun initView() {
        binding.rvMoreService.apply {
            layoutManager = LinearLayoutManager(this@ThirdVoiceServiceActivity)
            addItemDecoration(RVItemDecorationSpace(bottom = 12.dp2px()))
            adapter = this@ThirdVoiceServiceActivity.adapter
        }
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.emptyView.setIconColor(color)
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }
        // Only a NotLoading or Error refresh changes visibility, so the views keep their state
        // while loading. For example, a failed refresh with 0 items hides the list and shows the
        // empty view.
        adapter.addLoadStateListener {
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                if (adapter.itemCount == 0) {
                    binding.rvMoreService.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.rvMoreService.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
    }

    private fun getMoreServiceList() {
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Each emitted PagingData is handed to the adapter.
        lifecycleScope.launch {
            viewModel.getMoreServiceList().collect {
                adapter.submitData(it)
            }
        }
    }
}
