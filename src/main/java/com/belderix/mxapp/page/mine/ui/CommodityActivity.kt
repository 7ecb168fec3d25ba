/*
 * Shows two CommodityListFragment pages, type 0 and type 1, in a ViewPager2 with swiping turned
 * off and tabs bound by TabLayoutMediator. The tab titles come from tabTitle by position, so its
 * order must match fragmentList.
 */
package com.belderix.mxapp.page.mine.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityAppCommodityBinding
import com.belderix.mxapp.page.mine.ui.fragment.CommodityListFragment

class CommodityActivity : MXBusinessActivity<ActivityAppCommodityBinding>() {

    private val tabTitle: ArrayList<Int> = arrayListOf(R.string.mx_material, R.string.mx_other)
    /**
     * Built lazily once, so the adapter hands out these same two instances rather than new
     * fragments.
     */
    internal val fragmentList: List<CommodityListFragment> by lazy {
        listOf(
            CommodityListFragment().apply { setType(0) },
            CommodityListFragment().apply { setType(1) })

    }

    override fun getLayoutBinding(): ActivityAppCommodityBinding {
        return ActivityAppCommodityBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        binding.toolbar.left {
            finish()
        }
        // With swiping off, pages change only through tab taps routed by the mediator.
        binding.vpCommodity.isUserInputEnabled = false
        binding.vpCommodity.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return fragmentList.size
            }
        }
        // The true argument makes the mediator rebuild the tabs when the adapter's data changes;
        // position 0 maps to mx_material and 1 to mx_other.
        TabLayoutMediator(binding.tabLayout, binding.vpCommodity, true) { tab, position ->
            tab.text = getString(tabTitle[position])
        }.attach()
    }
}
