/*
 * Shows a help screen with fixed FAQ entries and a paged product list whose rows open
 * product-specific FAQ items. Click handlers are wired first. The list is then attached while its
 * section stays hidden. A load-state listener decides when to reveal that section, and last the
 * paged product flow is collected into the adapter.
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
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.adapter.FaqDevicesAdapter
import com.belderix.mxapp.page.mine.databinding.ActivityUseHelpBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

class UseHelpActivity : MXBusinessActivity<ActivityUseHelpBinding>() {

    private val viewModel: UserPagingViewModel by viewModels()

    /**
     * Unsynchronized lazy is enough because every access happens on the main thread, from onInit
     * or lifecycleScope; a row click opens FAQ type 1 for that row's product_key.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        FaqDevicesAdapter(this).apply {
            setItemClickListener {
                MxRouter.build("/page/mine/UseHelpItemsActivity")
                    .withInt("faq.type", 1)
                    .withString("faq.device.pk", it.product_key)
                    .navigation(this@UseHelpActivity)
            }
        }
    }

    override fun getLayoutBinding(): ActivityUseHelpBinding {
        return ActivityUseHelpBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        initEvent()
        initData()
        inject()
        fetchDevices()
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }

        binding.llAppFaq.setOnClickListener {
            MxRouter.build("/page/mine/UseHelpItemsActivity")
                .withInt("faq.type", 2)
                .navigation(this)
        }

        binding.llOtherFaq.setOnClickListener {
            MxRouter.build("/page/mine/UseHelpItemsActivity")
                .withInt("faq.type", 4)
                .navigation(this)
        }

        // The feedback text takes the app-configured color rather than a fixed one.
        val color = ContextCompat.getColor(
            applicationContext,
            AppConfigManager.getAppColorRes()
        )
        binding.feedback.setTextColor(color)

        binding.feedback.setOnClickListener {
            MxRouter.build("/page/feedback/FeedbackActivity").navigation(this)
        }
    }

    private fun initData() {
        // Starts hidden so an empty or still-loading list never shows an empty section; only the
        // listener below reveals it.
        binding.clDeviceFaq.visibility = View.GONE
        binding.devices.background = generateShape(getColor(R.color.global_background_third), 16)
        binding.devices.layoutManager = LinearLayoutManager(this)
        binding.devices.adapter = adapter
    }

    private fun inject() {
        // Show the device FAQ section only once loading has settled and there are devices
        adapter.addLoadStateListener {
            // Loading states are skipped, so a reload keeps the previous visibility; a failed
            // refresh with zero items hides the section.
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                if (adapter.itemCount == 0) binding.clDeviceFaq.visibility = View.GONE
                else binding.clDeviceFaq.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchDevices() {
        // Collection is cancelled with the activity's lifecycle, and submitData suspends until the
        // next PagingData replaces it.
        lifecycleScope.launch {
            viewModel.getProductList().collect {
                adapter.submitData(it)
            }
        }
    }
}
