/*
 * Lists device alarm messages from the user view model and deletes the ones selected in the
 * adapter. Fetching passes every value the view model's flow emits to the adapter. Deleting sends
 * the message type with the selected ids and lets DeviceDeleteCollector refresh the same adapter
 * on success.
 */
package com.belderix.mxapp.page.mine.ui.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.mxapp.page.mine.adapter.DeviceAlarmMessageAdapter
import com.belderix.mxapp.page.mine.consts.MessageType
import kotlinx.coroutines.launch

/**
 * 设备提醒.
 */
class DeviceMessageFragment : BaseMessageFragment() {

    private val userVM by viewModels<UserViewModel>()

    override fun messageType(): Int = MessageType.DEVICE.type

    override fun deleteMessage() {
        val flow = userVM.deleteMessage(messageType(), adapter.getSelectIds())
        lifecycleScope.launch {
            // Collection runs while the fragment is at least CREATED and is cancelled when the
            // fragment is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect(DeviceDeleteCollector(this@DeviceMessageFragment))
            }
        }
    }

    override fun fetchMessage() {
        lifecycleScope.launch {
            userVM.findDeviceAlarmMessage().collect {
                adapter.submitData(it)
            }
        }
    }

    override val messageAdapter get() = adapter

    val adapter: DeviceAlarmMessageAdapter by lazy {
        DeviceAlarmMessageAdapter(DeviceAlarmItemClick)
    }
}
