/*
 * Shows a bottom-anchored dialog that lists the current home's devices for an optional product
 * key, lets the user pick some, and passes the picked DeviceBean objects to a callback. Callers
 * set group id, product key, preselected ids and the listener before the view is created. On view
 * creation the window is styled, the list is wired up, and a device flow is collected. Each
 * successful result refills the adapter and resizes the window to the item count. Confirming
 * filters the adapter's data by its selected ids, dismisses the dialog and invokes the listener.
 */
package com.belderix.mxapp.base.device.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib.api.device.vm.DeviceViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.device.adapter.WifiGroupDeviceDialogAdapter
import com.belderix.mxapp.base.device.databinding.DialogWifiGroupDeviceListBinding
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import kotlinx.coroutines.launch

class WifiGroupDeviceListDialog: DialogFragment() {

    private lateinit var binding: DialogWifiGroupDeviceListBinding
    private val viewModel: DeviceViewModel by viewModels()
    private val adapter: WifiGroupDeviceDialogAdapter by lazy {
        WifiGroupDeviceDialogAdapter()
    }

    private var productKey: String? = null
    private var groupId = 0
    private var wifiGroupListener: ((List<DeviceBean>)->Unit)? = null
    private var selectedIotIds: List<String>? = null

    /**
     * Needs to run before onViewCreated, because groupId picks the title in initView and
     * productKey filters the query in fetchDeviceList.
     */
    fun setData(groupId: Int,
                productKey: String?,
                selectedIotIds: List<String>?){
        this.groupId = groupId
        this.productKey = productKey
        this.selectedIotIds = selectedIotIds
        // A null list leaves the adapter's current selection unchanged; a non-null one is handed
        // to the adapter at once, creating the lazy adapter if needed.
        selectedIotIds?.let { adapter.setSelectedIotIdList(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogWifiGroupDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
        initView()
        initEvent()
        fetchDeviceList()
    }

    private fun initDialog(){
        // Clearing the window background lets the rounded shape on rootView show, with 20 on the
        // top corners and square bottom corners.
        dialog?.window?.setBackgroundDrawable(null)
        binding.rootView.background = requireContext().getColor(R.color.global_background_color).generateShape(ShapeRadius(20, 20, 0, 0))
        // apply returns the same params object, so let writes it back only when dialog, window and
        // attributes all exist.
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }?.let { dialog?.window?.setAttributes(it) }
    }

    // Fixed height for a single item or five and more items, otherwise wrap content
    private fun trimSize(list: List<*>) {
        // Worked cases: 3 devices give WRAP_CONTENT; 7 devices give 600 dp converted to pixels.
        val height= if (list.isEmpty()) WindowManager.LayoutParams.WRAP_CONTENT
                    else if (list.size == 1) 200.dp2px()
                    else if (list.size >= 5) 600.dp2px()
                    else WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = height
            this.gravity = Gravity.BOTTOM
        }?.let { dialog?.window?.setAttributes(it) }
    }

    private fun initView(){
        // A groupId of 0 shows the select-device title; any other value shows the group-manage
        // title.
        binding.title.setText(if (this.groupId == 0)R.string.mx_select_device else R.string.mx_group_manage)
        binding.deviceList.layoutManager = LinearLayoutManager(requireContext())
        binding.deviceList.adapter = adapter
        val color = ContextCompat.getColor(requireContext(), AppConfigManager.appColorRes)
        binding.emptyView.setIconColor(color)
    }

    private fun initEvent(){
        binding.cancel.setOnClickListener { dismiss() }
        binding.nextStep.setOnClickListener { save() }
    }

    private fun fetchDeviceList(){
        // The flow is built once, with the home id AppConfigManager holds at this moment.
        val flow = viewModel.findDevices(AppConfigManager.useHomeId, null, productKey)
        lifecycleScope.launch {
            // Collection is tied to the fragment's lifecycle, not the view's, and is cancelled
            // when that lifecycle drops below CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when(it.state.status){
                        NetState.Status.SUCCESS -> {
                            val list = JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                            // A null or empty result only shows the empty view; earlier adapter
                            // data and window height stay as they were.
                            if (list.isNullOrEmpty())binding.emptyView.visibility = View.VISIBLE
                            else {
                                binding.emptyView.visibility = View.GONE
                                adapter.setData(list.toMutableList())
                                // Resizing uses the parsed list, so window height follows the
                                // number of devices just loaded.
                                trimSize(list)
                            }
                        }

                        NetState.Status.ERROR -> {
                            // Errors are only logged; the list and empty view are not changed.
                            MXLog.e(TAG,"fetchDeviceList error: ${it.state.code}, ${it.state.message}")
                        }

                        NetState.Status.FILTER -> {
                            JsonUtil.fromJsonMXList(it.data, DeviceBean::class.java)
                            it.state.code
                            it.state.message
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun save(){
        val selectedIotIds = adapter.getSelectedIotIdList()
        // With nothing selected the user gets a toast and the dialog stays open.
        if (selectedIotIds.isEmpty()) {
            ToastUtil.showLongToast(requireContext(), getString(R.string.mx_select_device_hint))
            return
        }
        dismiss()
        // The result keeps adapter order, and selected ids with no matching device drop out; for
        // example, data [a, b, c] with selection [c, x] yields [c].
        val selectedDevices = adapter.getData().filter { device ->
            device.iotId in selectedIotIds
        }
        this.wifiGroupListener?.invoke(selectedDevices)
    }

    /**
     * Only the most recently set listener is kept and invoked.
     */
    fun setWifiGroupListener(listener: (List<DeviceBean>) -> Unit) {
        this.wifiGroupListener = listener
    }

    companion object {
        private const val TAG = "WifiGroupDeviceListDialog"
    }

}
