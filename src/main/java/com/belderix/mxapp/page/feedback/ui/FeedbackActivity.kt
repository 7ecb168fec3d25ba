/*
 * Routes the user from a category choice to the edit screen, inserting a product choice for the
 * device and pairing categories. feedbackType carries the category from pickProduct to the product
 * list's click handler, and the list is filled from a paged flow collected for the activity's
 * lifecycle.
 */
package com.belderix.mxapp.page.feedback.ui

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.mine.vm.UserPagingViewModel
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.adapter.FeedbackFaqDevicesAdapter
import com.belderix.mxapp.page.feedback.consts.*
import com.belderix.mxapp.page.feedback.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.launch

/**
 * Feedback entry: picks the feedback type, and for device and network setup issues the product,
 * then opens the edit screen. The toolbar's right text opens the feedback history.
 */
class FeedbackActivity : MXBusinessActivity<ActivityFeedbackBinding>() {

    private val viewModel: UserPagingViewModel by viewModels()

    /**
     * Defaults to the device type, is overwritten by pickProduct, and is read when a product row
     * is clicked.
     */
    private var feedbackType = FEEDBACK_FAQ_TYPE_DEVICE

    /**
     * Built on first use in onInit; each row click routes with the last picked type plus that
     * product's name and key.
     */
    private val adapter by lazy {
        FeedbackFaqDevicesAdapter(this).apply {
            setItemClickListener {
                edit(feedbackType, it.name, it.product_key)
            }
        }
    }

    override fun getLayoutBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun onInit() {
        binding.toolbar.left { finish() }
        binding.toolbar.right(getString(R.string.mx_feedback_history)) {
            MxRouter.build("/page/feedback/FeedbackHistoryActivity").navigation(this)
        }
        binding.devices.layoutManager = LinearLayoutManager(this)
        binding.devices.adapter = adapter
        binding.typeDevice.setOnClickListener { pickProduct(FEEDBACK_FAQ_TYPE_DEVICE) }
        binding.typePair.setOnClickListener { pickProduct(FEEDBACK_FAQ_TYPE_PAIR) }
        // Fault, app and other skip product selection and route with an empty product name and
        // key.
        binding.typeFault.setOnClickListener { edit(FEEDBACK_FAQ_TYPE_FAULT) }
        binding.typeApp.setOnClickListener { edit(FEEDBACK_FAQ_TYPE_APP) }
        binding.typeOther.setOnClickListener { edit(FEEDBACK_FAQ_TYPE_OTHER) }
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed; each
        // PagingData from the flow is handed to the adapter.
        lifecycleScope.launch {
            viewModel.getProductList().collect {
                adapter.submitData(it)
            }
        }
    }

    private fun pickProduct(type: Int) {
        feedbackType = type
        binding.devices.visibility = View.VISIBLE
    }

    private fun edit(type: Int, productName: String = "", productKey: String = "") {
        // The type goes under the literal key faq.type while the product fields use the KEY_
        // constants.
        MxRouter.build("/page/feedback/FeedbackEditActivity")
            .withInt("faq.type", type)
            .withString(KEY_PRODUCT_NAME, productName)
            .withString(KEY_PRODUCT_KEY, productKey)
            .navigation(this)
    }
}
