/*
 * Message center with three message fragments in a ViewPager2 that is linked to a TabLayout. The
 * starting page comes from the "MessageType" intent extra. currentPosition then follows tab
 * selection, and onBackPressed uses it to find the visible fragment as an IMessageEditor. A back
 * press first leaves that fragment's edit mode and only closes the screen on a later press. The
 * toolbar's left action finishes the activity and its right action routes to message settings.
 */
package com.belderix.mxapp.page.mine.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belderix.lib_router_api.Messenger
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityMessageCenterBinding
import com.belderix.mxapp.page.mine.interfaces.IMessageEditor
import com.belderix.mxapp.page.mine.ui.fragment.DeviceMessageFragment
import com.belderix.mxapp.page.mine.ui.fragment.NotificationMessageFragment
import com.belderix.mxapp.page.mine.ui.fragment.ShareMessageFragment
import kotlin.LazyThreadSafetyMode

/**
 *@name MessageCenterActivity
 *@remark 消息中心
 */
class MessageCenterActivity : MXBusinessActivity<ActivityMessageCenterBinding>() {

    /**
     * Index into fragments and tabItems. It is expected to stay within 0..2 because onBackPressed
     * indexes fragments directly.
     */
    private var currentPosition = 0
    /**
     * Order must match tabItems: share, notifications, devices.
     */
    internal val fragments = arrayListOf<Fragment>(
        ShareMessageFragment(),
        NotificationMessageFragment(),
        DeviceMessageFragment()
    )

    /**
     * Labels are read by position in the TabLayoutMediator callback, so their order must line up
     * with fragments.
     */
    private val tabItems : Array<String> by lazy (LazyThreadSafetyMode.NONE){
        arrayOf(getString(R.string.mx_share), getString(R.string.mx_notifications), getString(R.string.mx_devices))

    }
    private val adapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            /**
             * Hands out the prebuilt instances. onBackPressed looks up the attached fragment by
             * class instead of relying on this list entry alone.
             */
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
    }

    override fun getLayoutBinding(): ActivityMessageCenterBinding {
        return ActivityMessageCenterBinding.inflate(layoutInflater)
    }

    /**
     * 初始化
     */
    override fun onInit() {
        currentPosition = intent.getIntExtra("MessageType", 0)
        initView()
        initEvent()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Keeps one neighbouring page alive on each side of the visible one.
        binding.viewpager.offscreenPageLimit = 1
        binding.viewpager.adapter = adapter

        // Attached after the adapter is set; the true flag lets the tabs refresh when the
        // adapter's data changes.
        TabLayoutMediator(binding.messageTab, binding.viewpager, true) { tab, position ->
            tab.text = tabItems[position]
        }.attach()
        // Set after attach so the selected tab follows the initial page. The tab listener is
        // registered later in initEvent.
        binding.viewpager.currentItem = currentPosition
        binding.messageTab.apply {
            setSelectedTabIndicatorColor(
                ContextCompat.getColor(this@MessageCenterActivity, AppConfigManager.appColorRes))
            setTabTextColors(
                ContextCompat.getColor(this@MessageCenterActivity, R.color.global_ordinary_text_color),
                ContextCompat.getColor(this@MessageCenterActivity, AppConfigManager.appColorRes)
            )
        }
    }

    /**
     * 初始化Event
     */
    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }.right {
            Messenger.navigation(
                MxRouter.build("/page/mine/MessageSettingActivity"),
                this
            )
        }

        binding.messageTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first page.
                currentPosition = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    override fun onBackPressed() {
        val current = fragments[currentPosition]
        // Prefers the fragment the FragmentManager actually holds with the same class and falls
        // back to the list instance. Every page must implement IMessageEditor, or the cast throws.
        val editor = (supportFragmentManager.fragments.firstOrNull { it.javaClass == current.javaClass }
            ?: current) as IMessageEditor
        // Example: on the notifications tab in edit mode, the first back press turns editing off
        // and returns; the second press closes the activity.
        if (editor.isEdit()) {
            editor.edit(false)
            return
        }
        super.onBackPressed()
    }
}
