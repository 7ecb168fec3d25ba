/*
 * Shows and edits the user's three message switches (share, device, notify) plus a master toggle.
 * On init it queries the server, stores each switch as a Boolean field and copies the values into
 * the four toggle views. The master toggle is derived as on when any of the three is on. Every
 * click sends a full map of all three values, changing only the clicked switch, or all three for
 * the master. After a successful change it queries again, so the fields and views always come from
 * the server's state.
 */
package com.belderix.mxapp.page.mine.ui

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.belderix.lib.api.mine.bean.MessageSwitchBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.loadFlow
import com.belderix.mxapp.page.mine.consts.MessageSwitchType
import com.belderix.mxapp.page.mine.consts.MessageSwitchValue
import com.belderix.mxapp.page.mine.databinding.ActivityMessageSettingBinding

/**
 * 消息设置页面
 */
class MessageSettingActivity : MXBusinessActivity<ActivityMessageSettingBinding>(){

    //展示消息
    private var messageSwitchOpen:Boolean = false

    //分享消息
    private var shareSwitch:Boolean = false

    //设备消息
    private var deviceSwitch:Boolean = false

    //通知消息
    private var notifySwitch:Boolean = false

    /**
     * The same view model serves both the status query and the change request.
     */
    private val viewModel: UserViewModel by viewModels()

    override fun getLayoutBinding(): ActivityMessageSettingBinding =
        ActivityMessageSettingBinding.inflate(layoutInflater)

    /**
     * The query comes first, but the fields stay false until its success callback sets them, so a
     * click before then computes from all-closed state.
     */
    override fun onInit() {
        getMessageSwitch()
        initView()
        initEvent()
    }

    /**
     * 查询消息开关状态
     */
    private fun getMessageSwitch(){
        viewModel.getMessageSwitchStatus().loadFlow<MessageSwitchBean>(this, Lifecycle.State.CREATED, onLoading = {
            loading(true)
        }, onSuccess = { messageSwitchBean ->
            loading(false)
            messageSwitchBean?.let { bean->
                shareSwitch = (bean.share_message_switch == MessageSwitchValue.OPEN.value)
                // Each flag is true only when the server value equals MessageSwitchValue.OPEN; a
                // null bean leaves the fields and views unchanged.
                deviceSwitch = (bean.device_message_switch == MessageSwitchValue.OPEN.value)
                notifySwitch = (bean.notify_message_switch == MessageSwitchValue.OPEN.value)
                // The master is an OR of the three flags: share on with device and notify off
                // gives messageSwitchOpen = true.
                messageSwitchOpen = (shareSwitch||deviceSwitch||notifySwitch)
                // Views are set only here, from the queried state, never from local flips in the
                // click handlers.
                binding.openMessage.isChecked = messageSwitchOpen
                binding.openMessageShare.isChecked = shareSwitch
                binding.openMessageDevice.isChecked = deviceSwitch
                binding.openMessageNotify.isChecked = notifySwitch
            }
        }, onError = { _, msg, _->
            loading(false)
            showToast(msg.toString())
        }, onFilter = { _, _, _ ->
            loading(false)
        })
    }

    private fun initView() {
        // Uses the app's configured color as the checked background of all four toggles.
        binding.openMessage.checkedOuterBgColorId(AppConfigManager.appColorRes)
        binding.openMessageDevice.checkedOuterBgColorId(AppConfigManager.appColorRes)
        binding.openMessageNotify.checkedOuterBgColorId(AppConfigManager.appColorRes)
        binding.openMessageShare.checkedOuterBgColorId(AppConfigManager.appColorRes)
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }
        /**
         * 全部打开或者关闭
         */
        binding.openMessage.setOnClickListener {
            // The master click does not fill in partial states. If any switch is on, all three are
            // sent CLOSE; only when all are off are all three sent OPEN. For example, share alone
            // on leads to everything being closed.
            val map = mapOf(
                MessageSwitchType.TYPE_DEVICE.value to (if(messageSwitchOpen) MessageSwitchValue.CLOSE else MessageSwitchValue.OPEN).value,
                MessageSwitchType.TYPE_NOTIFY.value to (if(messageSwitchOpen) MessageSwitchValue.CLOSE else MessageSwitchValue.OPEN).value,
                MessageSwitchType.TYPE_SHARE.value to (if(messageSwitchOpen) MessageSwitchValue.CLOSE else MessageSwitchValue.OPEN).value
            )
            changeSwitch(map)
        }
        /**
         * 仅设备消息分享
         */
        binding.openMessageDevice.setOnClickListener {
            // Only the device value is inverted; notify and share are sent with their current
            // values. For example, device off, notify on and share off sends device OPEN, notify
            // OPEN and share CLOSE.
            val map = mapOf(
                MessageSwitchType.TYPE_DEVICE.value to (if(deviceSwitch) MessageSwitchValue.CLOSE else MessageSwitchValue.OPEN).value,
                MessageSwitchType.TYPE_NOTIFY.value to (if(notifySwitch) MessageSwitchValue.OPEN else MessageSwitchValue.CLOSE).value,
                MessageSwitchType.TYPE_SHARE.value to (if(shareSwitch) MessageSwitchValue.OPEN else MessageSwitchValue.CLOSE).value
            )
            changeSwitch(map)
        }
        /**
         * 仅平台消息通知
         */
        binding.openMessageNotify.setOnClickListener {
            // Same pattern as the device handler, but only notify is inverted.
            val map = mapOf(
                MessageSwitchType.TYPE_DEVICE.value to (if(deviceSwitch) MessageSwitchValue.OPEN else MessageSwitchValue.CLOSE).value,
                MessageSwitchType.TYPE_NOTIFY.value to (if(notifySwitch) MessageSwitchValue.CLOSE else MessageSwitchValue.OPEN).value,
                MessageSwitchType.TYPE_SHARE.value to (if(shareSwitch) MessageSwitchValue.OPEN else MessageSwitchValue.CLOSE).value
            )
            changeSwitch(map)
        }
        /**
         * 仅家庭成员分享
         */
        binding.openMessageShare.setOnClickListener {
            // Only share is inverted; device and notify are resent unchanged.
            val map = mapOf(
                MessageSwitchType.TYPE_DEVICE.value to (if(deviceSwitch) MessageSwitchValue.OPEN else MessageSwitchValue.CLOSE).value,
                MessageSwitchType.TYPE_NOTIFY.value to (if(notifySwitch) MessageSwitchValue.OPEN else MessageSwitchValue.CLOSE).value,
                MessageSwitchType.TYPE_SHARE.value to (if(shareSwitch) MessageSwitchValue.CLOSE else MessageSwitchValue.OPEN).value
            )
            changeSwitch(map)
        }
    }


    /**
     * On error or filter, nothing is re-queried, so the fields keep their last server values and
     * the next click is computed from them.
     */
    private fun changeSwitch(map: Map<String, Int>){
        viewModel.changeMessageSwitch(map)
            .loadFlow<Any>(this, Lifecycle.State.CREATED, onLoading = {
                loading(true)
            }, onSuccess = {
                loading(false)
                //成功刷新界面
                getMessageSwitch()
            }, onError = { _, msg, _->
                loading(false)
                showToast(msg.toString())
            }, onFilter = { _, _, _ ->
                loading(false)
            })
    }


}
