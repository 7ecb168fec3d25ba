/*
 * Shows the user's name and avatar and opens the account, home, sharing, help and settings pages.
 * onInit hides the message centre, help, feedback and about rows according to MineManager. It then
 * gives each of nine rows a click listener that navigates to its router path. onResume fetches the
 * user info again each time the page comes back to the foreground, so edits made on other pages
 * show up.
 */
package com.belderix.mxapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import coil.load
import com.belderix.lib.api.mine.bean.UserInfoBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.R
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.loadFlow
import com.belderix.mxapp.databinding.FragmentMineBinding
import com.belderix.mxapp.page.mine.utils.MineManager

/**
 * 我的：用户信息与各设置入口
 */
class MineFragment : MXBusinessFragment<FragmentMineBinding>(), IHomeRoleChange {

    private val viewModel: UserViewModel by viewModels()

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        // Rows set to GONE take no space and receive no clicks, so their listeners below stay
        // idle.
        binding.itemNotificationCenter.visibility = if (MineManager.isSupportMessageCenter()) View.VISIBLE else View.GONE
        binding.itemUseHelp.visibility = if (MineManager.isSupportFAQ()) View.VISIBLE else View.GONE
        binding.itemFeedback.visibility = if (MineManager.isSupportFeedback()) View.VISIBLE else View.GONE
        binding.itemAboutUs.visibility = if (MineManager.isSupportAbout()) View.VISIBLE else View.GONE
        mapOf(
            binding.personalInformation to "/page/mine/PersonalSettingActivity",
            binding.itemFamilyManage to "/page/home/HomeManageActivity",
            binding.itemDeviceShare to "/page/share/DeviceShareListActivity",
            binding.itemNotificationCenter to "/page/mine/MessageCenterActivity",
            binding.itemCommodity to "/page/mine/CommodityActivity",
            binding.itemUseHelp to "/page/mine/UseHelpActivity",
            binding.itemFeedback to "/page/feedback/FeedbackActivity",
            binding.itemSetting to "/page/mine/SystemSettingActivity",
            binding.itemAboutUs to "/page/mine/AboutActivity"
        ).forEach { (item, path) ->
            item.setOnClickListener { MxRouter.build(path).navigation(requireContext()) }
        }
    }

    // 从个人设置返回时刷新
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo().loadFlow(this) {
            // data is a JSON string. Null or empty data leaves the current name and avatar
            // unchanged.
            onSuccess { response ->
                response.data?.takeIf { it.isNotEmpty() }?.let { JsonUtil.fromJson(it, UserInfoBean::class.java) }?.let {
                    // An empty nickname falls back to the username: nickname "" with username
                    // "user01" shows "user01".
                    binding.tvName.text = it.nickname.ifEmpty { it.username }
                    // An empty avatar URL shows the bundled default image instead of asking coil
                    // to load nothing.
                    if (it.avatar.isEmpty()) binding.ivIcon.setImageResource(R.drawable.ic_default_avatar)
                    else binding.ivIcon.load(it.avatar)
                }
            }
        }
    }

    override fun updateHomeRoleState(role: Int) {
    }
}
