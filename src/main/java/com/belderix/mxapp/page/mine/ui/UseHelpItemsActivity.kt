/*
 * Shows a paged list of help entries for the category passed in the launching intent, and opens
 * each entry's url in a separate page titled with the detail string. onInit sets up the list, the
 * back action and the empty view's tint, then calls initData. initData titles the toolbar from the
 * category, switches the empty view on load results, and feeds paged data from the view model into
 * the adapter.
 */
package com.belderix.mxapp.page.mine.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.mine.vm.UserPagingViewModel
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.adapter.FaqAdapter
import com.belderix.mxapp.page.mine.databinding.ActivityUseHelpItemsBinding
import kotlinx.coroutines.launch

class UseHelpItemsActivity : MXBusinessActivity<ActivityUseHelpItemsBinding>() {

    override fun getLayoutBinding(): ActivityUseHelpItemsBinding {
        return ActivityUseHelpItemsBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<UserPagingViewModel>()
    private val adapter by lazy { FaqAdapter(this) }

    override fun onInit() {
        binding.faqItem.layoutManager = LinearLayoutManager(this)
        binding.faqItem.adapter = adapter
        adapter.setItemClickListener {
            MxRouter.build("/page_start/ProtocolActivity")
                .withString("top.bar.title", getString(R.string.mx_faq_detail_title))
                .withString("load.url", it.url)
                .navigation(this)
        }
        binding.toolbar.left { finish() }
        // The empty view's icon takes the app's configured colour rather than a fixed one.
        val color =
            ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.layoutEmpty.setIconColor(color)
        initData()
    }

    private fun initData() {
        // A missing extra falls back to 2, giving the app-issue title; any value outside 1 to 4
        // leaves the title empty.
        val type = intent.getIntExtra("faq.type", 2)
        // 1: device, 2: app, 3: gateway, 4: other
        val topTitle =
            when (type) {
                1 -> {
                    getString(R.string.mx_device_issue)
                }
                2 -> {
                    getString(R.string.mx_app_issue)
                }
                3 -> {
                    getString(R.string.mx_gateway_issue)
                }
                4 -> {
                    getString(R.string.mx_other_issue)
                }
                else -> ""
            }

        // Null when the extra is absent, and passed to faqList as is.
        val pk = intent.getStringExtra("faq.device.pk")
        binding.toolbar.title(topTitle)
        // Only a settled refresh, finished or failed, changes visibility; a failed first load with
        // no items therefore shows the empty view.
        adapter.addLoadStateListener { combinedLoadStates ->
            if (combinedLoadStates.refresh is LoadState.NotLoading || combinedLoadStates.refresh is LoadState.Error) {
                if (adapter.itemCount > 0) {
                    binding.layoutEmpty.visibility = View.GONE
                } else
                    binding.layoutEmpty.visibility = View.VISIBLE
            }
        }
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.faqList(type, pk).collect {
                adapter.submitData(it)
            }
        }
    }
}
