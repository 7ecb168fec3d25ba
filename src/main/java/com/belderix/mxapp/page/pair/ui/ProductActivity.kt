/*
 * Shows the add-device screen as two pages in a ViewPager2: automatic discovery and a manual
 * category list. onInit leaves at once when no home is selected. Otherwise it resets the shared
 * pairing state in PairDataCenter, builds the tabs, wires the buttons and starts collecting the
 * product flow from PairProductViewModel. Each successful response rebuilds categoryList without
 * hidden products and caches every visible product. Both the manual tab and the search screen read
 * that list.
 */
package com.belderix.mxapp.page.pair.ui

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belderix.lib.api.pair.consts.PairConstants
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.FirstCategory
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.base.bean.SecondCategory
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ActivityProductBinding
import com.belderix.mxapp.page.pair.utils.PairDataCenter
import com.belderix.mxapp.page.pair.utils.PairProductManager
import com.belderix.mxapp.page.pair.viewmodel.PairProductViewModel
import kotlinx.coroutines.launch

class ProductActivity : MXBusinessActivity<ActivityProductBinding>() {
    private val vm: PairProductViewModel by viewModels()
    /**
     * Fallback used when the fragment manager does not yet hold a CategoryFragment, for example
     * before the manual page has been attached.
     */
    private var manualAddFragment: CategoryFragment? = null

    /**
     * The same list object is cleared and refilled on every successful response rather than
     * replaced, so the tab listener and the search button always read the latest contents.
     */
    private val categoryList = arrayListOf<FirstCategory>()

    override fun getLayoutBinding(): ActivityProductBinding {
        return ActivityProductBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // Finishing here skips everything below, so no fragments, listeners or flow collection are
        // set up for an activity that is closing.
        if (AppConfigManager.useHomeId <= 0) {//没有家庭
            finish()
            return
        }
        // Resets the pairing state held in the shared PairDataCenter object before any page is
        // created.
        PairDataCenter.apply {
            setCacheWifi(null, null)
            removeLocationCurrent()
            clearReplaceInfo()
        }
        // initData runs last, so the tab listener that hands categoryList to the manual page
        // already exists when data arrives.
        initFragment()
        inject()
        initData()
    }

    private fun initFragment() {
        // Both fragments are created up front, and createFragment returns these instances instead
        // of building new ones.
        val list = arrayListOf<Fragment>()
        list.add(AutoFindFragment())//自动配网
        manualAddFragment = CategoryFragment()
        list.add(manualAddFragment!!)

        binding.viewPager2.run {
            // Swiping is off, so pages change only through tab taps relayed by TabLayoutMediator.
            isUserInputEnabled = false
            // With only two pages, a limit of 1 keeps the other page created while one is shown.
            offscreenPageLimit = 1
            adapter = object : FragmentStateAdapter(this@ProductActivity) {
                override fun getItemCount(): Int {
                    return list.size
                }

                override fun createFragment(position: Int): Fragment {
                    return list[position]
                }
            }
        }

        //关联
        TabLayoutMediator(binding.tabLayout, binding.viewPager2, true) { tab, position ->
            when (position) {
                // Position 0 is the automatic page, and every other position falls to the manual
                // label.
                0 -> {
                    tab.text = getString(R.string.mx_provision_auto)//自动配网
                }

                else -> {
                    tab.text = getString(R.string.mx_provision_manual)//手动添加
                }
            }
        }.attach()

        // The selected tab text and the indicator use the app colour. Unselected tab text uses the
        // ordinary text colour.
        val color = ContextCompat.getColor(this, AppConfigManager.appColorRes)
        binding.tabLayout.setSelectedTabIndicatorColor(color)
        binding.tabLayout.setTabTextColors(
            ContextCompat.getColor(this, R.color.global_ordinary_text_color), color
        )

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 1 is the manual page. The list is handed over only when this tab
                // becomes selected, so a response that arrives while the tab is already showing is
                // not passed on here.
                if (tab?.position == 1) {
                    val fragment = supportFragmentManager.fragments
                        .filterIsInstance<CategoryFragment>().firstOrNull() ?: manualAddFragment
                    fragment?.categoryData(categoryList)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun inject() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivSearch.setOnClickListener {
            MxRouter.build("/page_pair/CategorySearchActivity")
                .withParcelableArrayList("category.list", categoryList)
                .navigation(this)
        }
    }

    private fun initData() {
        val flow = vm.findProducts()
        // Collect the product list while the activity is at least CREATED
        lifecycleScope.launch {
            // The block is cancelled when the lifecycle drops below CREATED, which happens on
            // destroy, and it starts again if the state comes back.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response.state.status) {
                        NetState.Status.SUCCESS -> {
                            // If parsing yields null, the forEach below is skipped, and
                            // categoryList ends up empty because it is cleared first.
                            val bCategoryList =
                                JsonUtil.fromJsonMXList(response.data, FirstCategory::class.java)
                            categoryList.clear()

                            val fCategoryList = arrayListOf<FirstCategory>()
                            bCategoryList?.forEach { bFirstCategory ->
                                val fsCategoryList = arrayListOf<SecondCategory>()
                                bFirstCategory.categorys.forEach { bSecondCategory ->
                                    val fProductList = arrayListOf<ProductInfo>()
                                    bSecondCategory.products.forEach { bProductInfo ->
                                        if (!bProductInfo.hide) {
                                            fProductList.add(bProductInfo)
                                            // Every visible product is cached as JSON under its
                                            // productKey. The productKey to productId mapping
                                            // below is saved only for the CLOUD_PLATFORM_FEIYAN
                                            // platform.
                                            ProductInfoManager.saveProductInfo(
                                                bProductInfo.productKey,
                                                JsonUtil.toJson(bProductInfo)
                                            )
                                            if (bProductInfo.cloudPlatform == PairConstants.CLOUD_PLATFORM_FEIYAN) {
                                                PairProductManager.saveProductKeyPid(
                                                    bProductInfo.productKey, bProductInfo.productId
                                                )
                                            }
                                        }
                                    }
                                    // A second-level category is kept even when all of its
                                    // products are hidden. For example, a category with two hidden
                                    // products is added with an empty product list.
                                    fsCategoryList.add(
                                        SecondCategory(
                                            bSecondCategory.categoryId, bSecondCategory.name, fProductList
                                        )
                                    )
                                }
                                fCategoryList.add(
                                    FirstCategory(
                                        bFirstCategory.categoryId, bFirstCategory.name, fsCategoryList
                                    )
                                )
                            }
                            categoryList.addAll(fCategoryList)
                        }

                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(response.data, FirstCategory::class.java)
                        }

                        NetState.Status.ERROR -> {
                            val code = response.state.code
                            val msg = response.state.message
                            // The toast shows only when onException returns false for this code.
                            if (!onException(code)) {
                                showToast(msg.toString())
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The shared pairing device list is cleared before super.onDestroy runs.
        PairDataCenter.pairDeviceList.clear()
        super.onDestroy()
    }

}
