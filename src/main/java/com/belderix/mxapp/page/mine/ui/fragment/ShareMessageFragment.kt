/*
 * Shows the shared-message list, lets the user accept or decline each share, and deletes selected
 * messages. The adapter is built lazily on first use. Its operate listener sends the choice to the
 * user view model and collects the result while the fragment is at least CREATED, toggling a
 * loading indicator. Accepting a type 1 share opens a confirm dialog that sets the item's obj_id
 * as the current home and then posts on "home.refresh". Accepting any other type posts
 * SHARED_DEVICE on "home.data.refresh". fetchMessage feeds paged data into the same adapter that
 * messageAdapter hands to the base class.
 */
package com.belderix.mxapp.page.mine.ui.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.adapter.ShareMessageAdapter
import com.belderix.mxapp.page.mine.consts.MessageType
import kotlinx.coroutines.launch

class ShareMessageFragment : BaseMessageFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the share, home and delete requests below
     * all go through one instance per fragment.
     */
    private val userVM : UserViewModel by viewModels()
    /**
     * Lazy, so requireContext() is reached only on first access from messageAdapter, fetchMessage
     * or deleteMessage, which means the fragment must already be attached by then. The listener
     * receives the adapter, the tapped item and whether the user agreed.
     */
    private val adapter : ShareMessageAdapter by lazy {
        ShareMessageAdapter(requireContext())
            .setOperateListener { adp,item, agree ->
                userVM.bindShareMessage(item.id, agree)
                    .launchAndCollectIn(this@ShareMessageFragment, Lifecycle.State.CREATED){
                        // LOADING shows the indicator, and each terminal status (SUCCESS, FILTER,
                        // ERROR) hides it; any other status does nothing.
                        when(it.state.status){
                            NetState.Status.LOADING -> {
                                loading(true)
                            }
                            NetState.Status.SUCCESS -> {
                                loading(false)

                                // Parsing runs only for non-empty data, so a null or empty body
                                // yields null instead of reaching fromJson.
                                val result = when(it.data.isNullOrEmpty()){
                                    true -> null
                                    false -> JsonUtil.fromJson(it.data!!, Any::class.java)
                                }

                                // On a decline, the dialog and both bus posts are skipped, and the
                                // flow goes straight to adp.refresh().
                                if (agree){
                                    // Only type 1 shares go through the confirm dialog; cancelling
                                    // it just dismisses it and leaves the current home unchanged.
                                    if (item.type == 1){
                                        MXDialog.Builder(requireContext())
                                            .title(getString(R.string.mx_join_family))
                                            .content(getString(R.string.mx_home_switch_des))
                                            .leftButton(getString(R.string.mx_cancel)){ cancelDialog, _ ->
                                                cancelDialog.dismiss()
                                            }
                                            .rightButton(getString(R.string.mx_confirm)){dialog, _ ->
                                                userVM.setCurrentHome(item.obj_id)
                                                    .launchAndCollectIn(this@ShareMessageFragment, Lifecycle.State.CREATED){ rst ->
                                                        when(rst.state.status){
                                                            NetState.Status.SUCCESS -> {
                                                                val home = when(rst.data.isNullOrEmpty()){
                                                                    true -> null
                                                                    false -> JsonUtil.fromJson(rst.data!!, Any::class.java)
                                                                }
                                                                // The dialog is closed only on SUCCESS, so after an
                                                                // ERROR it stays open while the toast is shown.
                                                                dialog.cancel()
                                                                LiveDataBus.with("home.refresh").postValue(1)
                                                            }
                                                            NetState.Status.FILTER -> {
                                                                val home = when(rst.data.isNullOrEmpty()){
                                                                    true -> null
                                                                    false -> JsonUtil.fromJson(rst.data!!, Any::class.java)
                                                                }
                                                                val code = rst.state.code
                                                                val msg = rst.state.message
                                                            }
                                                            NetState.Status.ERROR -> {
                                                                val code = rst.state.code
                                                                val msg = rst.state.message
                                                                // The toast appears only when onException(code)
                                                                // returns false for the error code.
                                                                if (!onException(code)){
                                                                    showToast(msg.toString())
                                                                }
                                                            }
                                                            else -> {
                                                            }
                                                        }
                                                    }
                                            }
                                            .create()
                                            .show()
                                    } else {
                                        LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.SHARED_DEVICE)
                                    }
                                }
                                // Runs on every successful response, whether the user agreed or
                                // declined.
                                adp.refresh()
                            }
                            // A FILTER result hides the indicator but neither refreshes the list
                            // nor shows a toast.
                            NetState.Status.FILTER -> {
                                loading(false)
                                val result = when(it.data.isNullOrEmpty()){
                                    true -> null
                                    false -> JsonUtil.fromJson(it.data!!, Any::class.java)
                                }
                                val code = it.state.code
                                val msg = it.state.message
                            }
                            // The list is refreshed before the toast decision, so it reloads
                            // whether or not onException handles the code.
                            NetState.Status.ERROR -> {
                                loading(false)
                                val code = it.state.code
                                val msg = it.state.message
                                adp.refresh()
                                if (!onException(code)){
                                    showToast(msg.toString())
                                }
                            }
                            else -> {
                            }
                        }
                    }
            }
    }

    /**
     * The SHARED value serves both the base class and the type sent with deleteMessage.
     */
    override fun messageType(): Int {
        return MessageType.SHARED.type
    }

    override fun deleteMessage() {
        // The ids come from the adapter's current selection at call time.
        userVM.deleteMessage(messageType(), adapter.getSelectIds())
            .launchAndCollectIn(this@ShareMessageFragment, Lifecycle.State.CREATED){ ret ->
                when(ret.state){
                    // The LOADING state is ignored, so no indicator is shown during deletion.
                    NetState.LOADING -> {
                    }
                    NetState.SUCCESS -> {
                        adapter.refresh()
                    }
                    else -> {
                        // Every state other than LOADING and SUCCESS lands here. Because of
                        // toString(), a null message is shown as the text "null".
                        ToastUtil.showToast(requireActivity(), ret.state.message.toString())
                    }
                }
            }
    }

    override fun fetchMessage() {
        // Runs in the fragment's scope. Each paging emission replaces the data shown by the
        // adapter.
        lifecycleScope.launch {
            // Collection lasts until lifecycleScope is cancelled, and each call to fetchMessage
            // launches one more collector into the same adapter.
            userVM.fetchShareMessages()
                .collect { pagingData ->
                    adapter.submitData(pagingData)
                }
        }
    }

    /**
     * Returns the lazy adapter, so the base class and this fragment always work on one instance.
     */
    override val messageAdapter: ShareMessageAdapter get() {
        return adapter
    }
}
