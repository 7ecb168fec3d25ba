/*
 * Lists notification messages from the user view model and deletes the ones selected in the
 * adapter, refreshing it through NotificationDeleteCollector on success. The adapter is built
 * lazily. Clicking an item opens its url in the protocol page, titled with the item's title.
 */
package com.belderix.mxapp.page.mine.ui.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.page.mine.adapter.NotificationMessageAdapter
import com.belderix.mxapp.page.mine.consts.MessageType
import kotlinx.coroutines.launch

/**
 * 通知公告，[messageType] 是 [MessageType.NOTIFICATION].
 */
class NotificationMessageFragment : BaseMessageFragment() {
    private val userVM by viewModels<UserViewModel>()

    override fun messageType(): Int = MessageType.NOTIFICATION.type

    override fun deleteMessage() {
        val flow = userVM.deleteMessage(messageType(), adapter.getSelectIds())
        lifecycleScope.launch {
            // Collection runs while the fragment is at least CREATED and stops when the fragment
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect(NotificationDeleteCollector(this@NotificationMessageFragment))
            }
        }
    }

    override fun fetchMessage() {
        lifecycleScope.launch {
            userVM.fetchNotificationMessages().collect {
                adapter.submitData(it)
            }
        }

    }

    override val messageAdapter: NotificationMessageAdapter get() = adapter

    val adapter: NotificationMessageAdapter by lazy {
        val adapter = NotificationMessageAdapter(requireContext())
        adapter.setItemClickListener {
            // Items without a url do nothing on click, which also keeps the non-null assertion
            // below from failing.
            if (it.url.isNullOrEmpty()) return@setItemClickListener
            MxRouter.build("/page_start/ProtocolActivity").withString(
                "top.bar.title",
                it.title
            ).withString("load.url", it.url!!).navigation(requireContext())
        }
        adapter
    }
}
