/*
 * Screen for choosing the device and group actions of a scene, shown as two lists: the actions
 * already chosen (selectAdapter over chosenActions) and the devices still available, grouped under
 * room headers (unselectedAdapter). onInit reads the scene type and any earlier chosen actions,
 * then fetches the device list. filterRoomName flattens that list into header and device rows,
 * leaves out devices that are already chosen, and fills cacheDeviceMap. Tapping add on a device
 * records its row in addedSelectedPosition and opens ActionDialog; on completion an ItemsBean is
 * appended and addToSelect moves that row out of the device list. Deleting a chosen action looks
 * the device up in the cache and puts it back under its room.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.scene.adapter.DeviceMultiChosenAdapter
import com.belderix.mxapp.page.scene.adapter.MultiControlDeviceAdapter
import com.belderix.mxapp.page.scene.adapter.RoomBeanWrapper
import com.belderix.mxapp.page.scene.databinding.ActivityDeviceMultiListBinding
import com.belderix.mxapp.page.scene.ui.dialog.ActionDialog
import kotlinx.coroutines.launch

/**
 * The two lists stay in step through shared state: a device is either a row in
 * unselectedAdapter.data or the target of an entry in chosenActions, never both.
 */
class SceneActionDeviceListActivity : MXBusinessActivity<ActivityDeviceMultiListBinding>() {
    companion object {
        private const val TAG = "DeviceListMultiActivity"
    }

    /**
     * Required. When the intent has no value the screen finishes at once, and fetchList relies on
     * it being non-null.
     */
    private var sceneType: String? = null

    /**
     * Row index in unselectedAdapter.data of the device whose add button was last tapped.
     * addToSelect reads it, so it must be set before any action is appended.
     */
    private var addedSelectedPosition = 0
    private val viewModel by viewModels<SceneViewModel>()

    /**
     * This is the same list instance that selectAdapter shows, so code changes the list directly
     * and then notifies the adapter.
     */
    internal val chosenActions = arrayListOf<ItemsBean>()
    /**
     * Keyed by iotid, or by group_id as a string for groups. It is filled in filterRoomName and
     * read when an action is edited or deleted.
     */
    private val cacheDeviceMap = ArrayMap<String, SceneDeviceBean>()

    /**
     * Passed with sceneType to findDeviceListNoPaging.
     */
    private val actionType = 1

    internal val selectAdapter by lazy {
        DeviceMultiChosenAdapter(chosenActions)
    }

    private val unselectedAdapter: MultiControlDeviceAdapter by lazy {
        MultiControlDeviceAdapter()
    }

    override fun getLayoutBinding() = ActivityDeviceMultiListBinding.inflate(layoutInflater)

    override fun onInit() {
        sceneType = intent.getStringExtra("sceneType")

        if (sceneType == null) {
            finish()
            return
        }

        // Earlier choices are loaded before fetchList, so filterRoomName can leave those devices
        // out of the device list.
        intent.getParcelableArrayListExtra<ItemsBean>("scene.item.list")
            ?.let {
                chosenActions.clear()
                chosenActions.addAll(it)
            }

        initView()
        initEvent()
        fetchList()
    }

    private fun initView() {
        binding.chosenDeviceList.layoutManager = LinearLayoutManager(this)
        binding.chosenDeviceList
            .addItemDecoration(RVItemDecorationSpace(null, null, dp2px(10), null))
        binding.chosenDeviceList.adapter = selectAdapter

        binding.deviceList.layoutManager = LinearLayoutManager(this)
        binding.deviceList
            .addItemDecoration(RVItemDecorationSpace(null, null, dp2px(10), null))
        binding.deviceList.adapter = unselectedAdapter

        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.emptyView.setIconColor(color)
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }.right {
            // An empty selection does nothing. Otherwise the chosen actions are passed on to
            // AutoSceneActivity under the same key used to read them.
            if (chosenActions.isEmpty()) return@right
            MxRouter.build("/page/scene/AutoSceneActivity")
                .withParcelableArrayList("scene.item.list", chosenActions)
                .navigation(this)
        }
        selectAdapter.setItemClickListener { item, position ->
            editActionDialog(item, position)
        }
        selectAdapter.setItemDeleteListener { item, position ->
            chosenActions.removeAt(position)
            selectAdapter.notifyDataSetChanged()
            getCacheDevice(item.params)?.also {
                removeFromSelect(it)
            }
            // When the last chosen action is gone, the chosen list and its title are hidden.
            if (selectAdapter.itemCount == 0) {
                binding.chosenDeviceList.visibility = View.GONE
                binding.tvAddedTitle.visibility = View.GONE
            }
        }

        unselectedAdapter.setItemAddListener { position, item ->
            addedSelectedPosition = position
            // Devices with no properties cannot open the dialog, so nothing is added.
            if (item.propertys.isNullOrEmpty()) {
                MXLog.e(TAG, "device propertys is null")
                return@setItemAddListener
            }
            toActionDialog(item)
        }

        LiveDataBus.with<ParamsBean>("scene.params.bean.selected")
            .observe(this) {
                // A bus event is matched to an existing action by group_id when it has no iotid,
                // and by iotid otherwise. A match has its params replaced in place. With no match
                // a new action is appended and addToSelect runs with the current
                // addedSelectedPosition.
                chosenActions.firstOrNull { wat ->
                    if (it.iotid.isNullOrEmpty())
                        it.group_id == wat.params.group_id
                    else
                        it.iotid == wat.params.iotid
                }?.let { action ->
                    action.params = it
                    selectAdapter.notifyDataSetChanged()
                } ?: chosenActions.add(
                    ItemsBean(
                        if (it.iotid.isNullOrEmpty())
                            "mx/action/group/property/set"
                        else
                            "mx/action/device/property/set",
                        it
                    )
                ).also {
                    addToSelect()
                }
            }
    }

    private fun getCacheDevice(paramsBean: ParamsBean) : SceneDeviceBean? {
        // For example, a group with an empty iotid and group_id 12 gives the key "12"; a device
        // gives its iotid.
        val key =
            if (paramsBean.iotid.isNullOrEmpty())
                paramsBean.group_id
            else
                paramsBean.iotid
        return cacheDeviceMap[key.toString()]
    }

    /**
     * Returns silently when the device is not cached or has no properties. The dialog starts from
     * the action's current property values, and on completion it overwrites them and refreshes
     * only that row.
     */
    private fun editActionDialog(item: ItemsBean, position: Int) {
        val deviceInfo = getCacheDevice(item.params)
        deviceInfo ?: return
        deviceInfo.propertys ?: return
        ActionDialog(deviceInfo.propertys!!, item.params.propertys, true).run {
            setProductKey(deviceInfo.product_key)
            setCompleteListener {
                item.params.propertys = it
                selectAdapter.notifyItemChanged(position)
            }
            show(supportFragmentManager, "ActionDialog")
        }
    }

    private fun toActionDialog(scene: SceneDeviceBean) {
        if (scene.propertys.isNullOrEmpty()) return
        // A new action starts with no preset values. Groups carry group_id, group_type and nodes
        // with the group route; devices carry iotid with the device route.
        ActionDialog(scene.propertys!!, null, true).apply {
            setProductKey(scene.product_key)
            setCompleteListener {
                val paramsBean = ParamsBean().apply {
                    propertys = it
                    image = scene.image
                    name = scene.name
                }
                val ip = if (scene.iotid.isNullOrEmpty()) {
                    paramsBean.group_id = scene.group_id
                    paramsBean.group_type = scene.group_type
                    paramsBean.nodes = scene.nodes
                    "mx/action/group/property/set"
                } else {
                    paramsBean.iotid = scene.iotid
                    "mx/action/device/property/set"
                }
                chosenActions.add(ItemsBean(ip, paramsBean))
                addToSelect()
            }
            show(supportFragmentManager, "actionDialog")
        }
    }

    private fun removeFromSelect(sceneDeviceBean: SceneDeviceBean) {
        val list = unselectedAdapter.data
        // Looks for the header row of the device's room. When none exists, a header and the device
        // are appended at the end of the list.
        val index = list.indexOfFirst { it is RoomBeanWrapper && it.room_id == sceneDeviceBean.room_id }
        if (index < 0) {
            list.add(
                RoomBeanWrapper(
                    sceneDeviceBean.room_name, sceneDeviceBean.room_id,
                    arrayListOf(sceneDeviceBean)
                )
            )
            list.add(sceneDeviceBean)
            // the room header and the device were appended as the last two items
            unselectedAdapter.notifyItemRangeInserted(list.size - 2, 2)
            unselectedAdapter.notifyItemRangeChanged(list.size - 2, 2)
        } else {
            val firstOrNull = list[index] as RoomBeanWrapper
            if (!firstOrNull.devices.contains(sceneDeviceBean)) {
                firstOrNull.devices.add(sceneDeviceBean)
            }
            // This assumes the room's devices follow their header in one run. For example, with
            // the header at row 3 and the room now holding 2 devices, the device is inserted at
            // row 5, right after the room's other device.
            val targetPosition = index + firstOrNull.devices.size
            list.add(targetPosition, sceneDeviceBean)
            unselectedAdapter.notifyDataSetChanged()
        }

    }

    internal fun addToSelect() {
        // The new action was appended to chosenActions, so its row is the last one.
        selectAdapter.notifyItemInserted(chosenActions.size - 1)
        selectAdapter.notifyItemRangeChanged(chosenActions.size - 1, 1)
        val index = addedSelectedPosition
        val dataList = unselectedAdapter.data
        // The nearest header above the row is the device's room, and the device is dropped from
        // that header's list.
        val header = dataList.subList(0, index).lastOrNull { it is RoomBeanWrapper } as? RoomBeanWrapper
        (dataList[index] as? SceneDeviceBean)?.let { header?.devices?.remove(it) }
        // Row 0 is always a header, so index is at least 1. When the row sits between its header
        // and either the next header or the end of the list, the room becomes empty. For example,
        // header at 4, device at 5 and header at 6 removes rows 5 and 4 and notifies the range
        // 4..5.
        if (dataList[index - 1] is RoomBeanWrapper && (dataList.size == index + 1 || dataList[index + 1] is RoomBeanWrapper)) {
            dataList.removeAt(index)
            dataList.removeAt(index - 1)
            unselectedAdapter.notifyItemRangeRemoved(index - 1, 2)
            unselectedAdapter.notifyItemRangeChanged(index - 1, dataList.size - (index - 1))
        } else {
            dataList.removeAt(index)
            unselectedAdapter.notifyItemRemoved(index)
            unselectedAdapter.notifyItemRangeChanged(index, dataList.size - index)
        }

        binding.chosenDeviceList.visibility = View.VISIBLE
        binding.tvAddedTitle.visibility = View.VISIBLE
    }

    private fun fetchList() {
        val deviceList = viewModel.findDeviceListNoPaging(sceneType!!, actionType)
        // Collection restarts each time the lifecycle reaches CREATED again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                deviceList.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            JsonUtil.fromJsonMXList(it.data, SceneDeviceBean::class.java)?.let { list ->
                                unselectedAdapter.setData(filterRoomName(list))
                                // The empty view shows only when neither list has anything. With
                                // devices available but nothing chosen, only the chosen section is
                                // hidden.
                                if (unselectedAdapter.data.isEmpty() && selectAdapter.itemCount == 0) {
                                    binding.tvAddedTitle.visibility = View.GONE
                                    binding.emptyView.visibility = View.VISIBLE
                                } else if (selectAdapter.itemCount == 0) {
                                    binding.chosenDeviceList.visibility = View.GONE
                                    binding.tvAddedTitle.visibility = View.GONE
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            JsonUtil.fromJsonMXList(it.data, SceneDeviceBean::class.java)
                        }
                        NetState.Status.ERROR -> {
                            loading(false)
                            showToast(it.state.message.toString())
                            // After a failure the empty view is shown only when nothing has been
                            // chosen yet.
                            if (selectAdapter.itemCount == 0) {
                                binding.chosenDeviceList.visibility = View.GONE
                                binding.tvAddedTitle.visibility = View.GONE
                                binding.emptyView.visibility = View.VISIBLE
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 筛选房间名
     */
    private fun filterRoomName(devices: List<SceneDeviceBean>) = mutableListOf<Any>().apply {
        // Every device with an iotid is cached under it. Groups are cached under group_id only
        // when group_id is positive.
        devices.forEachIndexed { index, sceneDeviceBean ->
            if (sceneDeviceBean.iotid.isNullOrEmpty()){
                if (sceneDeviceBean.group_id > 0) {
                    cacheDeviceMap[sceneDeviceBean.group_id.toString()] = sceneDeviceBean
                }
            }else{
                cacheDeviceMap[sceneDeviceBean.iotid!!] = sceneDeviceBean
            }
            // Checks whether an earlier device already had this room_id, which scans the list
            // before each device.
            val roomSeen = devices.subList(0, index).any { it.room_id == sceneDeviceBean.room_id }
            // A header is built only at the first device of each room_id. The filter
            // below gathers the whole room by room_id, so devices that share a room_id but are not
            // adjacent are listed once.
            if (roomSeen) return@forEachIndexed

            // Devices that already have a chosen action are left out, matched by group_id or iotid
            // in the same way as the bus event.
            val itemList = devices.filter { wo ->
                wo.room_id == sceneDeviceBean.room_id
                        && chosenActions.none { itemsBean ->
                    if (itemsBean.params.iotid.isNullOrEmpty())
                        itemsBean.params.group_id == wo.group_id
                    else itemsBean.params.iotid == wo.iotid
                }
            }.toMutableList()
            // A room whose devices are all chosen gets no header row.
            if (itemList.isNotEmpty()) {
                // The header holds its own copy of the room's devices, and the same devices also
                // follow it as separate rows.
                add(RoomBeanWrapper(sceneDeviceBean.room_name, sceneDeviceBean.room_id, ArrayList(itemList)))
                addAll(itemList)
            }
        }
    }
}
