/*
 * Shows a paged list of shared devices of one type, and lets the user select entries, open a
 * device's detail page, or cancel a share after confirming in a dialog. onInit attaches the
 * adapter, registers one load-state listener and starts the fetch. The listener then switches
 * between the list and the empty view on each refresh result. For user-role accounts no request is
 * made and only the empty view is shown. A confirmed cancel sends the unbind request, broadcasts a
 * home refresh event and reloads the list.
 */
package com.belderix.mxapp.page.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.share.bean.ShareDeviceListBean
import com.belderix.lib.api.share.viewmodel.ShareViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.page.share.R
import com.belderix.mxapp.page.share.adapter.ShareDeviceAdapter
import com.belderix.mxapp.page.share.consts.ShareConstants
import com.belderix.mxapp.page.share.databinding.FragmentShareDeviceBinding
import kotlinx.coroutines.launch

open class ShareDeviceFragment : MXBusinessFragment<FragmentShareDeviceBinding>() {

    /**
     * Subclasses can override getType. The adapter reads it once when it is first created, while
     * fetchList reads it on every call, so a type set later reaches only the fetch.
     */
    private var type = ShareConstants.TYPE_SHARE_DEVICE
    protected open fun getType() = type
    protected open fun setType(type: Int) { this.type = type }

    private val viewModel: ShareViewModel by viewModels()

    // The adapter outlives the view, so its load-state listener is registered only once.
    private var loadStateListenerAdded = false

    // 监听选择框
    var selectList: ArrayList<ShareDeviceListBean>? = null
        /**
         * Holds the list the adapter passed with the most recent selection click. It stays null
         * until the user selects something.
         */
        private set

    // 设备列表
    internal val adapter: ShareDeviceAdapter by lazy {
        val adapter = ShareDeviceAdapter(requireContext(), getType())
        // The first argument acts as an action code. A 0 with isSelect records the selection, a 0
        // without it opens the detail page, and any other value starts the cancel-share flow.
        adapter.setItemClickListener { position, isSelect, shareDeviceListBean, dataList ->
            when (position) {
                0 -> {
                    if (isSelect) {
                        // 选中某一项
                        selectList = dataList
                    } else {
                        // 进入共享设备详情
                        toMineDeviceDetail(shareDeviceListBean)
                    }
                }

                else -> {
                    // 取消共享设备
                    unbindShareDevice(shareDeviceListBean)
                }
            }
        }
        adapter
    }

    override fun getLayoutBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentShareDeviceBinding {
        return FragmentShareDeviceBinding.inflate(inflater)
    }

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        binding.mineDeviceList.background =
            generateShape(requireContext().getColor(R.color.global_background_third), 16)
        binding.mineDeviceList.layoutManager = LinearLayoutManager(requireContext())
        binding.mineDeviceList.adapter = adapter
        // Tints the empty view's icon with the app's configured colour.
        binding.emptyView.setIconColor(ContextCompat.getColor(requireContext(), AppConfigManager.appColorRes))
        // The listener is registered before fetchList so it already receives the first refresh
        // state.
        initEvent()
        fetchList()
    }

    private fun fetchList() {
        // User-role accounts never query the server. The empty view is forced here, because the
        // load-state listener will not fire without a load.
        if (RoleManager.isUser()) {
            binding.mineDeviceList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            // Collection runs in the fragment's lifecycleScope, so it lasts until the fragment is
            // destroyed. Each PagingData emitted replaces the adapter's current data.
            lifecycleScope.launch {
                viewModel.fetchShareDeviceList(getType(), AppConfigManager.useHomeId).collect {
                    adapter.submitData(it)
                }
            }
        }

    }

    private fun initEvent() {
        if (loadStateListenerAdded) return
        loadStateListenerAdded = true
        adapter.addLoadStateListener {
            // Loading is ignored, so during a reload the list or empty view keeps whichever
            // visibility it had before.
            when (it.refresh) {
                is LoadState.Loading -> {
                }

                is LoadState.NotLoading -> {
                    // An empty finished load shows the empty view instead. For example, a refresh
                    // after the last shared device is cancelled leaves zero items and hides the
                    // list.
                    if (adapter.itemCount == 0) {
                        binding.mineDeviceList.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                    } else {
                        binding.mineDeviceList.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    }
                }

                is LoadState.Error -> {
                    // The cast is needed because it.refresh is not smart-cast inside the when
                    // branch.
                    ToastUtil.showToast(
                        requireContext(), (it.refresh as LoadState.Error).error.message.toString()
                    )
                    binding.mineDeviceList.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    fun refresh() {
        // Reloads through the existing paging source, and the load-state listener updates
        // visibility when the reload finishes.
        adapter.refresh()
    }

    fun edit(isEdit: Boolean) {
        // Only forwards the edit flag; how items react to it is decided by the adapter.
        adapter.notifyEdit(isEdit)
    }

    internal fun toMineDeviceDetail(shareDeviceListBean: ShareDeviceListBean) {
        // Passes the device's iotid and name as the "iotId" and "deviceName" extras of the detail
        // route.
        MxRouter.build("/page/share/MineDeviceDetailActivity")
            .withString("iotId", shareDeviceListBean.iotid)
            .withString("deviceName", shareDeviceListBean.name)
            .navigation(requireContext())
    }

    /**
     * 取消共享设备
     */
    internal fun unbindShareDevice(shareDeviceListBean: ShareDeviceListBean) {
        // Cancel only closes the dialog. Confirm closes it first and then sends the unbind
        // request.
        MXDialog.Builder(requireContext()).title(getString(R.string.mx_tips))
            .content(getString(R.string.mx_del_share_device_des))
            .leftButton(getString(R.string.mx_cancel)) { alertDialog, _ ->
                alertDialog.cancel()
            }.rightButton(getString(R.string.mx_confirm)) { alertDialog, _ ->
                alertDialog.cancel()
                // The request carries a single-element id list, and its results are collected
                // against this fragment's lifecycle with CREATED as the given state.
                viewModel.unbindShareDevice(arrayListOf(shareDeviceListBean.iotid))
                    .launchAndCollectIn(this, Lifecycle.State.CREATED) { result ->
                        when (result.state.status) {
                            NetState.Status.LOADING -> {
                                loading(true)
                            }

                            // Success hides the loading view and posts SHARED_DEVICE on the
                            // "home.data.refresh" bus key so that listeners of that key can
                            // reload. It then shows a toast and refreshes this list.
                            NetState.Status.SUCCESS -> {
                                loading(false)
                                result.data?.run {
                                    if (isNotEmpty()) {
                                        JsonUtil.fromJson(this, Any::class.java)
                                    }
                                }
                                LiveDataBus.with("home.data.refresh").postValue(
                                    HomeDataRefresh.SHARED_DEVICE
                                )
                                ToastUtil.showToast(
                                    requireContext(), getString(R.string.mx_del_success)
                                )
                                adapter.refresh()
                            }

                            // FILTER only hides the loading view: no toast is shown and the list
                            // is not refreshed.
                            NetState.Status.FILTER -> {
                                loading(false)
                                val code = result.state.code
                                val message = result.state.message
                                val data = result.data?.run {
                                    if (isNotEmpty()) {
                                        JsonUtil.fromJson(this, Any::class.java)
                                    } else {
                                        null
                                    }
                                }
                            }

                            // ERROR hides the loading view and shows the state's message as a
                            // toast.
                            NetState.Status.ERROR -> {
                                loading(false)
                                val code = result.state.code
                                val message = result.state.message
                                val data = result.data
                                ToastUtil.showToast(requireContext(), message.toString())
                            }
                        }
                    }
            }.create().show()
    }
}
