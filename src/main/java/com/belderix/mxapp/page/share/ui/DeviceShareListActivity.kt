/*
 * Shows two tabs of device lists and a toolbar that can put the first tab into a selection mode.
 * The activity keeps its own list of the two fragment instances and gives exactly those to the
 * pager. It then drives the first fragment directly through edit and selectList. The first tap on
 * the right button enters selection mode. The second tap collects the selected iotids and routes
 * them to the share-account screen, unless the role is a plain user.
 */
package com.belderix.mxapp.page.share.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.page.share.R
import com.belderix.mxapp.page.share.databinding.ActivityDeviceShareListBinding

class DeviceShareListActivity : MXBusinessActivity<ActivityDeviceShareListBinding>() {
   private  var isEdit=false
    /**
     * Index 0 is the only page the activity selects from. The adapter returns these exact
     * instances, so their order must match tabItems.
     */
    val  fragments= arrayListOf(
        MineDeviceSharedFragment(),
        ShareDeviceFragment())
    /**
     * Lazy so that getString runs once the activity has resources, not during construction.
     */
    private val tabItems by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            getString(R.string.mx_my_device),
            getString(R.string.mx_shared_device)
        )
    }
    override fun onInit() {
        initView()
        initEvent()
    }
    private fun initView() {
        // This must run before the adapter is set. After recreation, edit and selectList then
        // reach the pages actually shown rather than detached copies.
        fragments.takeRestored()
        // With two pages, this keeps both created, so the first page survives while the second is
        // shown.
        binding.viewpager.offscreenPageLimit = 2
        binding.viewpager.adapter=adapter
        binding.tvLeft.visibility= View.GONE
        binding.ivBack.visibility=View.VISIBLE
        binding.tvRight.text=getString(R.string.mx_option)
        TabLayoutMediator(binding.deviceShareTab, binding.viewpager, true) { tab, position ->
            tab.text = tabItems[position]
        }.attach()
        val mainColor = ContextCompat.getColor(this, AppConfigManager.getAppColorRes())
        binding.deviceShareTab.setSelectedTabIndicatorColor(mainColor)
        binding.deviceShareTab.setTabTextColors(ContextCompat.getColor(this,R.color.global_ordinary_text_color),mainColor)

    }
    private fun initEvent() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvLeft.setOnClickListener {
            edit(false)
        }
        binding.tvRight.setOnClickListener {
            if(!isEdit){
                edit(true)
            }else{
                shareDevice()
            }
        }
        binding.deviceShareTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tabLayout: TabLayout.Tab?) {
                edit(false)
                // Every tab change leaves selection mode and clears the selection. The tab at
                // position 1 hides the option button.
                if(tabLayout?.position == 1){
                    binding.tvRight.visibility= View.GONE
                }
                else{
                    binding.tvRight.visibility= View.VISIBLE
                }

            }

            override fun onTabUnselected(tabLayout: TabLayout.Tab?) {
            }

            override fun onTabReselected(tabLayout: TabLayout.Tab?) {
            }
        })
    }

    private fun shareDevice() {
        val list= fragments[0].selectList
        if(list.isNullOrEmpty()){
            showToast(getString(R.string.mx_share_no_select_device))
            return
        }
        // The role check follows the selection check, so a user with nothing selected sees the
        // toast, not the dialog.
        if(RoleManager.isUser()){
            RoleManager.showDialog(this)
            return
        }

        val iotids = ArrayList<String>()
        list.forEach {
            iotids.add(it.iotid)
        }

        MxRouter.build("/page/share/DeviceShareAccountActivity")
            .withStringArrayList("iotids", iotids)
            .navigation(this)
    }


    private fun edit(edit:Boolean) {
        isEdit=edit
        if(edit){
            binding.tvLeft.visibility= View.VISIBLE
            binding.ivBack.visibility= View.GONE
            binding.tvRight.text=getString(R.string.mx_next)
        }else{
            binding.tvLeft.visibility= View.GONE
            binding.ivBack.visibility= View.VISIBLE
            binding.tvRight.text=getString(R.string.mx_option)
            //清除所有选中数据
            fragments[0].selectList?.clear()
        }
        fragments[0].edit(edit)
    }
    private val adapter: ShareFragmentAdapter by lazy {
        ShareFragmentAdapter()
    }
    // After recreation the pager reattaches the fragments it saved; use those instances.
    private fun <T : Fragment> ArrayList<T>.takeRestored() {
        // FragmentStateAdapter tags each fragment "f" plus its item id, which defaults to the
        // position, so "f0" and "f1" find restored pages. A missing tag keeps the new instance.
        for (i in indices) {
            @Suppress("UNCHECKED_CAST")
            (supportFragmentManager.findFragmentByTag("f$i") as? T)?.let { this[i] = it }
        }
    }
    private inner class ShareFragmentAdapter : FragmentStateAdapter(this@DeviceShareListActivity) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the shared instance rather than a new one, so the activity's calls reach the
            // visible page.
            return fragments[position]
        }

    }


    override fun getLayoutBinding(): ActivityDeviceShareListBinding {
        return ActivityDeviceShareListBinding.inflate(layoutInflater)
    }
}
