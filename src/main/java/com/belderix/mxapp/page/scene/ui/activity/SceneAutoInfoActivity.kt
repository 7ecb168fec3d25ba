/*
 * Lets the user build a new timer-driven automatic scene, or load and edit an existing one, and
 * sends the result to the view model to create or modify it. onInit sets up views, then click
 * handlers, then data. initData branches on the "scene.id" extra: an id above -1 loads the scene,
 * and otherwise an optional ParamsBean extra seeds one timer trigger. Triggers and actions live in
 * two SceneInfoListAdapter instances, whose items drive the save button, the default name and the
 * request body. Action lists picked on another page come back through onNewIntent and are merged
 * into the action list. The icon, color, room and edit flag hold pending changes until save, and
 * edit makes back press offer a save-or-exit sheet.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.bean.ConditionsBean
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.BottomDialog
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.utils.launchAndCollect
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.SceneInfoListAdapter
import com.belderix.mxapp.page.scene.databinding.ActivityCreateAutoSceneBinding
import com.belderix.mxapp.page.scene.ui.dialog.DeleteSceneItemDialog
import com.belderix.mxapp.page.scene.ui.dialog.SceneIconAndColorDialog
import com.belderix.mxapp.page.scene.ui.dialog.ToastDialog
import com.belderix.mxapp.page.scene.utils.SceneUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SceneAutoInfoActivity : SceneBaseActivity<ActivityCreateAutoSceneBinding>() {
    /**
     * Chooses where finishPage navigates: "h5" leads to the device panel, and any other value,
     * null included, leads to the main activity. initData sets it for new scenes, and every
     * onNewIntent overwrites it, possibly with null.
     */
    private var fromPage: String? = null
    /**
     * Gets removed action items whose params.status is not 0, at most one per iotid, or per
     * group_id when iotid is empty. The shown code only appends to it.
     */
    private val deletedList by lazy { arrayListOf<ItemsBean>() }
    /**
     * Trigger list adapter: item clicks go to clickTrigger, and its other two callbacks do
     * nothing.
     */
    private val triggerAdapter by lazy {
        SceneInfoListAdapter(
            0,
            ::clickTrigger,
            {},
            {}
        )
    }
    /**
     * Action list adapter: item clicks edit an action, the add callback opens action selection,
     * and the more callback offers deletion.
     */
    private val actionAdapter by lazy {
        SceneInfoListAdapter(
            2,
            ::clickAction,
            ::clickAddAction,
            ::clickActionItemMore
        )
    }
    /**
     * Sheet that onBackPressed shows while there are unsaved edits. The save entry runs save,
     * which leaves the page only through finishPage after a successful request. The exit entry
     * finishes without saving.
     */
    private val bottomDialog by lazy {
        BottomDialog(this)
            .title(getString(R.string.mx_exit_not_saved))
            .addItem(getString(R.string.mx_saved_exit)) { _, _ ->
                save()
            }
            .addItem(getString(R.string.mx_exit)) { _, _ ->
                finish()
            }
            .create()
    }
    private val delDialog by lazy { DeleteSceneItemDialog() }
    /**
     * When the user completes a choice, the icon URL and color are stored for save and the row
     * preview is updated. The color is kept without '#', so it is prefixed before
     * Color.parseColor, which throws on a string it cannot parse.
     */
    internal val iconStyleDialog by lazy {
        SceneIconAndColorDialog().apply {
            setCompleteListener { imageUrl, color ->
                edit = true
                mIconImageUrl = imageUrl
                mIconColor = color
                binding.iconStyle.endIcon(imageUrl, Color.parseColor("#$color")).implement()
            }
        }
    }
    /**
     * Registered as a field so that registration happens before the activity starts, as the
     * Activity Result API requires. It gets the room-selection result: room_id defaults to -1, and
     * room_name must be present, because the !! throws otherwise.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.run {
                    edit = true
                    mRoomId = getIntExtra("room_id", -1)
                    val roomName = getStringExtra("room_name")!!
                    binding.sceneRoom.endContentDesc(roomName).implement()
                }
            }
        }
    private val sceneToastDialog by lazy { ToastDialog() }
    /**
     * Non-null only after getSceneInfo has parsed a scene. save, initIconData and the
     * more-settings row use it to tell edit mode from create mode.
     */
    internal var mEditScene: SceneBean? = null
    /**
     * Must be non-empty before create runs. update dereferences both this and mIconColor with !!.
     */
    internal var mIconImageUrl: String? = null
    internal var mIconColor: String? = null
    /**
     * Room sent with the scene. Null or -1 when no room is chosen. The room picker gets -1 for
     * null.
     */
    internal var mRoomId: Int? = null
    override fun getLayoutBinding() = ActivityCreateAutoSceneBinding.inflate(layoutInflater)

    /**
     * Adapters and rows must exist before initData, because its network callbacks fill them.
     */
    override fun onInit() {
        super.onInit()
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        binding.sceneName.startContent(getString(R.string.mx_scene_auto_name)).implement()
        binding.iconStyle.startContent(getString(R.string.mx_scene_icon_style)).implement()
        binding.sceneRoom.startContent(getString(R.string.mx_room_location)).implement()
        binding.rvTrigger.layoutManager = LinearLayoutManager(this)
        // Triggers use 10dp spacing and actions use 12dp.
        binding.rvTrigger.addItemDecoration(RVLinearItemDecorationSpace(10.dp2px()))
        binding.rvTrigger.adapter = triggerAdapter
        binding.rvAction.layoutManager = LinearLayoutManager(this)
        binding.rvAction.addItemDecoration(RVLinearItemDecorationSpace(12.dp2px()))
        binding.rvAction.adapter = actionAdapter
        // The button takes the app's theme color from AppConfigManager, not from the layout.
        binding.btnCreate.setBtnBackgroundColor(ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes()))
    }


    private fun initEvent() {
        binding.toolbar.left { onBackPressed() }
        binding.btnCreate.setOnClickListener { save() }
        binding.sceneName.setOnClickListener {
            editSceneName(binding.sceneName.getEndDescContent()) { name ->
                edit = true
                binding.sceneName.endContentDesc(name).implement()
            }
        }
        binding.iconStyle.setOnClickListener {
            // Opens only once icons are loaded (count not 0) and the fragment is not already
            // added, since showing an added DialogFragment again throws.
            if(iconStyleDialog.getIconItemCount() != 0 && !iconStyleDialog.isAdded) iconStyleDialog.show(supportFragmentManager, "dialog")
        }
        // With no loaded scene there is nothing to configure, so the page closes. Otherwise the
        // settings page gets the scene id, the scene type and the show flag, which defaults to
        // true.
        binding.layoutMoreSetting.setOnClickListener {
            if (mEditScene == null) {
                finish()
                return@setOnClickListener
            }
            MxRouter.build("/page/scene/SceneSettingActivity")
                .withInt("scene.id", mEditScene!!.scene_id)
                .withString("sceneType", mSceneType)
                .withBoolean("show", mEditScene?.show ?: true)
                .navigation(this)
        }
        binding.sceneRoom.setOnClickListener {
            // Passes the current room, or -1, so the picker can preselect it. The result returns
            // through launcher.
            MxRouter.build("/page/room/roomSelectActivity").withInt("room_id", mRoomId ?: -1)
                .navigation(this, launcher)
        }
    }

    /**
     * Returns from the action-selection page with the chosen items. fromPage is updated even when
     * no list is attached, and in that case nothing is merged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fromPage = intent?.getStringExtra("fromPage")
        val items =
            intent?.getParcelableArrayListExtra<ItemsBean>("scene.item.list") ?: return
        parseActionList(items)
    }

    /**
     * For example, "scene.id" = 5 switches to edit mode and fetches scene 5. A missing extra reads
     * as -1, which means create mode and leaves the page dirty from the start.
     */
    private fun initData() {
        val sceneId = intent.getIntExtra("scene.id", -1)
        if (sceneId > -1) {
            binding.toolbar.title(getString(R.string.mx_scene_auto_edit))
            binding.btnCreate.setText(R.string.mx_save)
            binding.layoutMoreSetting.visibility = View.VISIBLE
            binding.layoutMoreSetting.startContent(getString(R.string.mx_more_setting))
                .implement()
            getSceneInfo(sceneId)
        } else {
            // A preset timer from the caller becomes the single trigger. Without it the trigger
            // list stays empty and the save button stays disabled.
            intent.getParcelableExtra<ParamsBean>("scene.params.bean")?.let { parseCondition(it) }
            edit = true
            binding.toolbar.title(getString(R.string.mx_scene_auto_create))
            binding.btnCreate.setText(R.string.mx_create)
            fromPage = intent.getStringExtra("fromPage")
        }
        initIconData()
    }

    /**
     * Both requests start with async before either is awaited, so they run at the same time. Rooms
     * are requested only in create mode. The flows are collected one after the other, so rooms are
     * handled only after the icon flow completes. force is passed on to the icon collector.
     */
    private fun initIconData(force: Boolean = false) {
        lifecycleScope.launch {
            val icons = async(block = IconsRequest(this@SceneAutoInfoActivity))
            val rooms = if (mEditScene == null && intent.getIntExtra("scene.id", -1) <= -1) {
                async(block = RoomsRequest(this@SceneAutoInfoActivity))
            } else {
                null
            }
            val iconFlow = icons.await()
            val roomFlow = rooms?.await()
            iconFlow.collect(IconListCollector<Any>(this@SceneAutoInfoActivity, force))
            roomFlow?.collect(RoomListCollector<Any>(this@SceneAutoInfoActivity))
        }
    }

    /**
     * Splits the timer cron into its own time and a separate repeat rule. Cron must be non-null
     * and have at least two fields, or this throws.
     */
    private fun parseCondition(paramsBean: ParamsBean) {
        edit = true
        val cronList = paramsBean.cron!!.split(" ")
        // For example, "30 8 * * 1,2,3" keeps "30 8 * * *" on the trigger. The time-range
        // attachment becomes "0-59 0-23 * * 1,2,3", so the weekday part lives only in the
        // attachment.
        paramsBean.cron = "${cronList[0]} ${cronList[1]} * * *"
        validTimeRangeParamsBean.cron = "0-59 0-23 * * ${cronList.last()}"
        validTimeRangeParamsBean.once = paramsBean.once
        // The timer item shows the repeat rule (the last cron field) and hides its edit control.
        val timerItemBean = ItemsBean("mx/trigger/timer", paramsBean).apply {
            timerRepeat = cronList.last()
            hideItemEdit = true
        }
        triggerAdapter.setData(listOf(timerItemBean), false)
        checkSaveButton()
    }


    private fun parseActionList(newList: ArrayList<ItemsBean>) {
        edit = true
        // Holds the old items that are kept. Group and device items stay
        // only when the new list has no item with the same group_id or iotid. Every other uri,
        // such as a delay or a one-click, always stays.
        val keptList = actionAdapter.items.filter { oldItem ->
            when (oldItem.uri) {
                "mx/action/group/property/set" -> {
                    newList.find { it.params.group_id == oldItem.params.group_id } == null
                }

                "mx/action/device/property/set" -> {
                    newList.find { oldItem.params.iotid == it.params.iotid } == null
                }

                else -> true
            }
        }
        // Result: the kept old items, then every new item in the order received. For example, old
        // [delay, device A, group G] with new [device A'] gives [delay, group G, device A']. New
        // items of other uris are appended even when an equal one already exists.
        val finalList = keptList.toMutableList()
        newList.forEach { newItem ->
            val oldItem = actionAdapter.items.find {
                when (it.uri) {
                    "mx/action/group/property/set" -> it.params.group_id == newItem.params.group_id
                    "mx/action/device/property/set" -> it.params.iotid == newItem.params.iotid
                    else -> false
                }
            }
            oldItem?.let {
                if (newItem.uri == "mx/action/group/property/set") {
                    it.params.propertys = newItem.params.propertys
                } else {
                    it.params.valid = true
                    it.params.propertys = newItem.params.propertys
                }
            }
            finalList.add(newItem)
        }
        actionAdapter.setData(finalList)
        checkSaveButton()
    }

    private fun getSceneInfo(sceneId: Int) {
        // Loading shows the spinner. Success fills the whole page from the parsed SceneBean. Error
        // either closes the page or shows the message.
        val flow = viewModel.getSceneInfo(sceneId)
        launchAndCollect(flow, Lifecycle.State.CREATED, {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                NetState.Status.SUCCESS -> {
                    loading(false)
                    val bean = if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(
                        it.data!!,
                        SceneBean::class.java
                    ) else null
                    bean?.let { sceneBean ->
                        mEditScene = sceneBean
                        mIconImageUrl = sceneBean.icon_image
                        mIconColor = sceneBean.icon_color
                        binding.layoutMoreSetting.visibility = View.VISIBLE
                        // A saved time-range attachment replaces the default
                        // validTimeRangeParamsBean, so later saves send it back unchanged unless
                        // it is edited.
                        sceneBean.attachments?.items?.find { item -> item.uri == "mx/attachment/time/range" }
                            ?.let {
                                validTimeRangeParamsBean = it.params
                            }
                        val timerItemBean =
                            sceneBean.triggers?.items?.find { item -> item.uri == "mx/trigger/timer" }
                        timerItemBean?.let { itemBean ->
                            val cronList = validTimeRangeParamsBean.cron!!.split(" ")
                            itemBean.params.once = validTimeRangeParamsBean.once
                            itemBean.timerRepeat = cronList.last()
                            itemBean.hideItemEdit = true
                        }
                        triggerAdapter.setData(sceneBean.triggers?.items ?: emptyList(), false)
                        actionAdapter.setData(sceneBean.actions)
                        binding.sceneName.endContentDesc(sceneBean.name).implement()
                        binding.sceneName.visibility = View.VISIBLE
                        mRoomId = sceneBean.room_id
                        binding.sceneRoom.endContentDesc(sceneBean.room_name).implement()
                        // A scene without a stored color asks for icons again with force = true.
                        // Rooms are not requested, because mEditScene is now set. Otherwise the
                        // saved icon is shown and preselected in the dialog.
                        if (mIconColor.isNullOrEmpty()) {
                            initIconData(true)
                        } else {
                            binding.iconStyle.endIcon(
                                sceneBean.icon_image,
                                Color.parseColor("#${sceneBean.icon_color}")
                            ).implement()
                            iconStyleDialog.setImageUrl(sceneBean.icon_image, sceneBean.icon_color)
                        }

                    }
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    // 10404 关闭页面，其他错误提示信息
                    if (10404 == it.state.code) {
                        // finishPage posts a home refresh and navigates away.
                        finishPage()
                    } else {
                        showToast(it.state.message.toString())
                    }
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(
                        it.data!!,
                        SceneBean::class.java
                    )
                }
                else -> {}
            }
        })
    }

    internal fun clickTrigger(position: Int) {
        // Triggers of "local_auto" and "cevt" scenes cannot be opened for editing.
        if (mSceneType == "local_auto" || mSceneType == "cevt") return
        doItemClick(position, triggerAdapter.items[position], triggerAdapter)
    }

    internal fun clickAction(position: Int) {
        doItemClick(position, actionAdapter.items[position], actionAdapter)
    }

    /**
     * Builds the list handed to action selection. Items without iotid are kept only if they are a
     * group with at least one node whose status is not 3 (null nodes drop it) or a one-click; any
     * other uri, such as a delay, is dropped. Items with iotid are kept unless valid is false, so
     * null counts as valid.
     */
    private fun checkValidItem(actionList: List<ItemsBean>): ArrayList<ItemsBean> {
        val validList = arrayListOf<ItemsBean>()
        actionList.forEach {
            val iotId = it.params.iotid
            //判断是否为群组或一键执行
            if (iotId.isNullOrEmpty()) {
                when (it.uri) {
                    "mx/action/group/property/set" -> {
                        if (it.params.nodes?.any { node -> 3 != node.status } == true) {
                            validList.add(it)
                        }

                    }

                    "mx/action/oneclick/do" -> {
                        validList.add(it)
                    }
                }
            } else {
                //判断是否有失效属性
                if (it.params.valid != false) {
                    validList.add(it)
                }
            }
        }
        return validList
    }

    /**
     * Only the actions after the last delay are sent. For example, [A, delay, B, C] sends [B, C].
     * With no delay, indexOfLast gives -1, and +1 makes it the whole list.
     */
    internal fun clickAddAction() {
        val route = MxRouter.build("/page/scene/SelectActionActivity").withString("sceneType", mSceneType)
        val list =
            actionAdapter.items.subList(actionAdapter.items.indexOfLast { it.uri == "mx/action/time/delay" } + 1, actionAdapter.items.size)
        route.withParcelableArrayList("scene.item.list", checkValidItem(list))
        route.navigation(this)
    }

    internal fun clickActionItemMore(position: Int) {
        // The listener is set again on each open, so it captures this click's position.
        if (!delDialog.isAdded) {
            delDialog.setDelListener {
                edit = true
                val removedItem = actionAdapter.items[position]
                // Removing a delay also removes each later item, up to the next delay, that
                // repeats a one-click id, iotid or group_id found anywhere before the delay. For
                // example, [dev1, delay, dev1', dev2, delay, C] with position 1 marks index 2 and
                // gives [dev1, dev2, delay, C].
                if (removedItem.uri == "mx/action/time/delay") {
                    val selectItems = arrayListOf<ItemsBean>()
                    val selectIndex = arrayListOf<Int>()
                    //找到下一个延时任务之前需要的任务
                    for ((index, itemsBean) in actionAdapter.items.withIndex()) {
                        when {
                            //找到移除任务的item之前的item不需要管
                            index < position -> {
                                selectItems.add(itemsBean)
                            }
                            //如果不是移除的任务 但是 UID或者群组相同的话就是移除
                            index > position -> {
                                //遇到下一个延迟任务 结束循环
                                if (itemsBean.uri == "mx/action/time/delay") {
                                    break
                                }
                                //判断是否需要删除
                                val oldItem = selectItems.find { oldItem ->
                                    when (oldItem.uri) {
                                        "mx/action/oneclick/do" -> {
                                            oldItem.params.one_click_id == itemsBean.params.one_click_id
                                        }

                                        "mx/action/device/property/set" -> {
                                            oldItem.params.iotid == itemsBean.params.iotid
                                        }

                                        "mx/action/group/property/set" -> {
                                            oldItem.params.group_id == itemsBean.params.group_id
                                        }

                                        else -> {
                                            false
                                        }
                                    }
                                }
                                oldItem?.let {
                                    // Marked indices count from the original list, before anything
                                    // is removed.
                                    selectIndex.add(index)
                                    if (itemsBean.params.status != 0) {
                                        val delItem = deletedList.find { item ->
                                            val itemIot = item.params.iotid
                                            if (itemIot.isNullOrEmpty()) {
                                                item.params.group_id == itemsBean.params.group_id
                                            } else {
                                                item.params.iotid == itemsBean.params.iotid
                                            } }
                                        if (delItem == null) {
                                            deletedList.add(itemsBean)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    var index = -1
                    // Counted before removal: the rows from the deleted delay to the old end of
                    // the list.
                    val itemCount = actionAdapter.items.size - position
                    //移除延时任务及其后重复的任务
                    actionAdapter.items.removeIf {
                        index += 1
                        index == position || selectIndex.contains(index)
                    }
                    actionAdapter.notifyItemRangeRemoved(position, selectIndex.size + 1)
                    actionAdapter.notifyItemRangeChanged(position, itemCount)
                } else {
                    // For a single item, deletedList gets it at most once per iotid, or per
                    // group_id when iotid is empty, and only when its status is not 0.
                    if (removedItem.params.status != 0) {
                        val delItem = deletedList.find { oldItem ->
                            val itemIot = oldItem.params.iotid
                            if (itemIot.isNullOrEmpty()) {
                                oldItem.params.group_id == removedItem.params.group_id
                            } else {
                                oldItem.params.iotid == removedItem.params.iotid
                            } }
                        if (delItem == null) {
                            deletedList.add(removedItem)
                        }
                    }
                    actionAdapter.removeData(position)
                }
                // Deleting can empty the action list, so the button state is checked again.
                checkSaveButton()
            }
            //判断是否为网关场景
            if (mSceneType == "gateway_auto") delDialog.setContinueDuration(
                false,
                false
            )
            // The guard above keeps an already added dialog from being shown twice.
            delDialog.show(supportFragmentManager, "DeleteSceneItemDialog")
        }
    }

    /**
     * Enabled only when there is at least one trigger and at least one action. Otherwise it is
     * dimmed to 60% alpha and disabled.
     */
    private fun checkSaveButton() {
        if (triggerAdapter.items.isNotEmpty() && actionAdapter.items.isNotEmpty()) {
            binding.btnCreate.alpha = 1f
            binding.btnCreate.isEnabled = true
        } else {
            binding.btnCreate.alpha = 0.6f
            binding.btnCreate.isEnabled = false
        }
    }

    /**
     * Create mode checks triggers, actions and icon, then asks for a name, pre-filled by
     * createSceneName, before creating. Edit mode only filters actions.
     */
    internal fun save() {
        if (mEditScene == null) {
            if (triggerAdapter.items.isEmpty()) {
                sceneToastDialog.setToastContent(getString(R.string.mx_scene_no_condition))
                sceneToastDialog.show(supportFragmentManager, "ToastDialog")
                return
            }
            if (actionAdapter.items.isEmpty()) {
                sceneToastDialog.setToastContent(getString(R.string.mx_scene_no_action))
                sceneToastDialog.show(supportFragmentManager, "ToastDialog")
                return
            }
            if (mIconImageUrl.isNullOrEmpty()) {
                showToast("请选择图标风格")
                return
            }
            editSceneName(createSceneName()) {
                create(it)
            }
        } else {
            //判断动作是否有失效属性
            val hasInvalidAttrs = actionAdapter.items.any { it.params.valid == false }
            val validList = actionAdapter.items.filter { it.params.valid != false }
            if (hasInvalidAttrs) {
                showInvalidItemDialog {
                    actionAdapter.setData(validList)
                    update(mEditScene!!, validList)
                }
            } else {
                update(mEditScene!!, validList)
            }
        }
    }

    private fun showInvalidItemDialog(ok: () -> Unit) {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_tips))
            .content(getString(R.string.mx_scene_item_invalid))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_save)) { dialog, _ ->
                dialog.dismiss()
                ok()
            }
            .create()
            .show()
    }

    /**
     * The dialog closes before the input is checked, so rejected input means opening it again. For
     * example, "  Morning  " is trimmed to "Morning" and passed on. Empty input or more than 30
     * characters only shows a toast.
     */
    private fun editSceneName(defaultName: String, sceneNameResult: (String) -> Unit) {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_scene_create_auto_name))
            .edittextText(defaultName)
            .edittextHint(getString(R.string.mx_input_hint_max15))
            .edittextBg(
                generateStoke(
                    2, ContextCompat.getColor(this, AppConfigManager.getAppColorRes()), 8
                )
            )
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, content ->
                dialog.dismiss()
                val sceneName = content?.trim()
                if (sceneName.isNullOrEmpty()) {
                    showToast(getString(R.string.mx_no_input))
                    return@rightButton
                } else if (sceneName.length > 30) {
                    showToast(getString(R.string.mx_input_hint_max15))
                    return@rightButton
                } else {
                    sceneNameResult(sceneName)
                }
            }
            .create().show()
    }

    private fun create(sceneName: String) {
        // The time-range rule is always sent as a single attachment under "mx/logic/and".
        val attachments = ConditionsBean(
            "mx/logic/and",
            listOf(ItemsBean("mx/attachment/time/range", validTimeRangeParamsBean))
        )
        val bean = SceneBean(
            sceneName,
            mIconImageUrl!!,
            mIconColor ?: "",
            "cloud_auto_tca",
            null,
            null,
            actionAdapter.items,
            attachments,
            0,
            0,
            AppConfigManager.getUseHomeId(),
            true,
            null,
            null,
            null,
            null,
            mRoomId
        ).apply {
            // Triggers are combined with "mx/logic/or", so any one of them fires the scene, and
            // the extra conditions are empty.
            triggers = ConditionsBean("mx/logic/or", triggerAdapter.items)
            conditions = ConditionsBean("mx/logic/and", emptyList())
        }
        val flow = viewModel.createScene(bean)
        launchAndCollect(flow, Lifecycle.State.CREATED, {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                NetState.Status.SUCCESS -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(
                        it.data!!,
                        SceneBean::class.java
                    )
                    // Success leaves the page whatever the response body holds.
                    finishPage()
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    showToast(it.state.message.toString())
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(
                        it.data!!,
                        SceneBean::class.java
                    )
                }
                else -> {}
            }
        })
    }

    private fun update(sceneBean: SceneBean, actionList: List<ItemsBean>) {
        // An action list that is empty after invalid items are filtered out is rejected before any
        // request is made.
        if (actionList.isEmpty()) {
            sceneToastDialog.setToastContent(getString(R.string.mx_scene_no_action))
            sceneToastDialog.show(supportFragmentManager, "ToastDialog")
            return
        }
        val attachments = ConditionsBean(
            "mx/logic/and",
            listOf(ItemsBean("mx/attachment/time/range", validTimeRangeParamsBean))
        )
        // The name is read back from the row text. Triggers are not reassigned, so the loaded
        // triggers are sent as they are.
        sceneBean.name = binding.sceneName.getEndDescContent()
        sceneBean.icon_image = mIconImageUrl!!
        // Throws if the scene was loaded without a color and no icon was picked since.
        sceneBean.icon_color = mIconColor!!
        sceneBean.conditions = ConditionsBean("mx/logic/and", emptyList())
        sceneBean.attachments = attachments
        sceneBean.actions = actionList.toMutableList()
        sceneBean.room_id = mRoomId
        val flow = viewModel.modifyScene(sceneBean)
        launchAndCollect(flow, Lifecycle.State.CREATED, {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                NetState.Status.SUCCESS -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, Any::class.java)
                    finishPage()
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    showToast(it.state.message.toString())
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    if (!it.data.isNullOrEmpty()) JsonUtil.fromJson(it.data!!, Any::class.java)
                }
                else -> {}
            }
        })
    }

    private fun createSceneName(): String {
        // save calls this only after checking that triggers are not empty, so first() has an
        // element.
        val triggerBean = triggerAdapter.items.first().params
        val cronList = triggerBean.cron?.split(" ") ?: emptyList()
        // Cron "30 8 * * *" gives formatTime(8, 30): the hour field, then the minute field. A null
        // cron gives an empty time.
        val time = if (cronList.isNotEmpty()) SceneUtil.formatTime(cronList[1].toInt(), cronList[0].toInt()) else ""
        // The label ends with the "execute once" text, or with the weekdays formatted from the
        // last field of the time-range cron.
        val onceOrWeek = if (validTimeRangeParamsBean.once == true) {
            binding.root.context.getString(R.string.mx_execute_once)
        } else {
            val attachmentsCronList = validTimeRangeParamsBean.cron!!.split(" ")
            SceneUtil.formatTimerWeek(binding.root.context, attachmentsCronList.last())
        }
        return getString(R.string.mx_scene_timer) + " " + time + " " + onceOrWeek
    }

    override fun finishPage() {
        // Every exit through here posts SCENE on "home.data.refresh" before navigating. This
        // method does not call finish itself.
        LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.SCENE)
        if (fromPage == "h5") {
            MxRouter.build("/page_device/DevicePanelActivity").navigation(this)
        } else {
            MxRouter.build("/page_start/MainActivity").navigation(this)
        }
    }

    override fun onBackPressed() {
        // With unsaved edits, back opens the save-or-exit sheet. Once that sheet is showing, or
        // when there are no edits, back takes the default path.
        if (edit && !bottomDialog.isShowing) bottomDialog.show() else super.onBackPressed()
    }

    companion object {
        private const val TAG = "AutoSceneInfoActivity"
    }
}
