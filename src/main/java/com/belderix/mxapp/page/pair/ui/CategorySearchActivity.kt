/*
 * Lets the user find a product by name among the products passed in through the intent, and shows
 * recently chosen products while the query is empty. initData flattens the "category.list" extra
 * into devices. Each text change then calls either history(), which rebuilds the list from stored
 * product keys, or searchResult(), which filters devices. Both feed the one adapter, so the list
 * shows whichever of them ran last. Picking an item records its key, clears
 * PairDataCenter.pairDeviceList, opens the pair guide for that single product and then leaves this
 * screen.
 */
package com.belderix.mxapp.page.pair.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.FirstCategory
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.adapter.CategorySearchAdapter
import com.belderix.mxapp.page.pair.databinding.ActivityCategorySearchBinding
import com.belderix.mxapp.page.pair.utils.CategorySearchManager
import com.belderix.mxapp.page.pair.utils.PairDataCenter

class CategorySearchActivity : MXBusinessActivity<ActivityCategorySearchBinding>() {
    /**
     * The click handler records the picked key before navigating, so the product heads the history
     * shown on the next visit.
     */
    private val adapter by lazy {
        CategorySearchAdapter().apply {
            setItemClickListener {
                CategorySearchManager.saveProductKeyRecord(it.productKey)
                // Empties the shared pair device list so the guide starts without devices left
                // over from an earlier pairing.
                PairDataCenter.pairDeviceList.clear()
                MxRouter.build("/page_pair/PairGuideActivity")
                    .withString("product_key", it.productKey)
                    .withStringArrayList("product_key.list", arrayListOf(it.productKey))
                    .navigation(this@CategorySearchActivity)
                // Closes the search screen after starting the guide, so going back from the guide
                // skips this page.
                onBackPressed()
            }
        }
    }

    private val devices = arrayListOf<ProductInfo>()

    override fun getLayoutBinding(): ActivityCategorySearchBinding =
        ActivityCategorySearchBinding.inflate(layoutInflater)

    override fun onInit() {
        // initView already calls history() before initData fills devices; that works because
        // history() reads only stored keys and never devices.
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        binding.etSearch.background = generateShape(getColor(R.color.global_background_cancel_color), 20)
        binding.deviceList.background = generateShape(getColor(R.color.global_background_third), 16)
        binding.deviceList.layoutManager = LinearLayoutManager(this)
        binding.deviceList.adapter = adapter
        binding.etSearch.requestFocus()
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.emptyView.setIconColor(color)
        history()
    }

    private fun initEvent() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(p0: Editable?) {
                val s = p0.toString()
                // Blank and empty differ here: text made only of spaces hides the clear button but
                // still runs a search for those spaces.
                binding.clearText.isGone = s.isBlank()
                if (s.isEmpty()) {
                    history()
                } else {
                    searchResult(s)
                }
            }
        })
        binding.delete.setOnClickListener {
            MXDialog.Builder(this).title(this.getString(R.string.mx_tips))
                .content(this.getString(R.string.mx_search_history_clear))
                .leftButton(this.getString(R.string.mx_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                    dialog.cancel()
                    // After the stored keys are wiped, history() finds no keys and so hides both
                    // the header and the delete button.
                    CategorySearchManager.clearAll()
                    history()
                }.create()
                .show()
        }
        binding.cancel.setOnClickListener {
            finish()
        }
        binding.clearText.setOnClickListener {
            binding.etSearch.setText("")
        }
    }

    private fun initData() {
        val categorys: ArrayList<FirstCategory>? = intent.getParcelableArrayListExtra("category.list")
        // Two levels are flattened: every product of every second-level category under each
        // first-level category is appended to devices, so a null extra leaves devices empty.
        categorys?.forEach { first ->
            val twoCategoryList = first.categorys
            twoCategoryList.forEach {
                devices.addAll(it.products)
            }
        }
    }

    /**
     * Builds the history list by loading each stored key's product info as JSON and skipping any
     * entry that does not parse.
     */
    fun history() {
        binding.emptyView.isGone = true
        binding.deviceList.isVisible = true
        binding.tvSearchResult.text = getString(R.string.mx_search_history)
        val keys = CategorySearchManager.getProductKeyRecord()
        val list = arrayListOf<ProductInfo>()
        keys.forEach {
            JsonUtil.fromJson(ProductInfoManager.getProductInfo(it), ProductInfo::class.java)
                ?.apply {
                    list.add(this)
                }
        }
        adapter.setData(list)
        // Header and delete button follow the count of stored keys, not of parsed products, so
        // they still show when every key fails to parse.
        binding.tvSearchResult.isGone = keys.isEmpty()
        binding.delete.isVisible = keys.isNotEmpty()
    }

    private fun searchResult(keyword: String) {
        binding.tvSearchResult.isVisible = true
        binding.tvSearchResult.text = getString(R.string.mx_search_result)
        binding.delete.isVisible = false
        val filter = devices.filter {
            // The match ignores case, so "lamp" matches a product named "Desk Lamp".
            it.name.contains(keyword, true)
        }
        // With no match only the views are switched, and the adapter keeps its previous rows
        // hidden behind the empty view.
        if (filter.isEmpty()) {
            binding.deviceList.isGone = true
            binding.emptyView.isGone = false
        } else {
            binding.deviceList.isVisible = true
            binding.emptyView.isGone = true
            adapter.setData(filter)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches that no child view consumes hide the soft keyboard of the focused view.
        currentFocus?.let { KeyboardUtil.hideKeyboard(it) }
        return super.onTouchEvent(event)
    }
}
