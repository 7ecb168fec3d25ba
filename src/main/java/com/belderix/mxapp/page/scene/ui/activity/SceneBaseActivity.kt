/*
 * Lets a scene-editing screen open the right editor dialog for a clicked list item and write the
 * result back into that item. doItemClick dispatches on the item's uri. Timer triggers open
 * TimerDialog, filled from the item's cron and the shared validTimeRangeParamsBean. Device or
 * group actions first fetch the device through SceneViewModel, then open ActionDialog with its
 * properties. Each completion listener changes the ItemsBean in place and refreshes only that
 * adapter position.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.SceneDeviceBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.scene.adapter.SceneInfoListAdapter
import com.belderix.mxapp.page.scene.ui.dialog.ActionDialog
import com.belderix.mxapp.page.scene.ui.dialog.TimerDialog
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Subclasses supply the binding type and finishPage. onInit closes the screen when
 * AppConfigManager.useHomeId is 0.
 */
abstract class SceneBaseActivity<VB : ViewBinding> : MXBusinessActivity<VB>() {


    /**
     * 是否编辑
     */
    internal var edit = false

    /**
     * 有效时间段参数
     */
    protected var validTimeRangeParamsBean = ParamsBean(
        cron = "0-59 0-23 * * *",
        timezoneid = TimeZone.getDefault().id,
        once = false
    )

    /**
     * Sent both in TimerDialog's arguments and in the device lookup request.
     */
    protected val mSceneType = "cloud_auto_tca"


    internal val viewModel: SceneViewModel by viewModels()

    private val iotIds: MutableList<String> by lazy {
        mutableListOf()
    }

    override fun onInit() {
        if (AppConfigManager.useHomeId == 0) {
            finish()
        }
    }

    protected fun doItemClick(position: Int, itemBean: ItemsBean, adapter: SceneInfoListAdapter) {
        when (itemBean.uri) {
            //定时
            URI_TRIGGER_TIMER -> {
                // Splitting on spaces puts the minute at index 0 and the hour at index 1, so "30 8
                // * * *" opens the dialog at hour 8, minute 30. The guard returns early when cron
                // is null.
                val crop = itemBean.params.cron?.split(" ")
                if (crop.isNullOrEmpty()) {
                    MXLog.e(TAG, "cron invalid: ${itemBean.params.cron}")
                    return
                }
                val timerDialog = TimerDialog()
                val bundle = Bundle()
                bundle.putBoolean("once", validTimeRangeParamsBean.once == true)
                bundle.putInt("hour", crop[1].toInt())
                bundle.putInt("minute", crop[0].toInt())
                // The repeat passed in is the weekday field of the valid-time cron, so the default
                // gives "*".
                bundle.putString("repeat", validTimeRangeParamsBean.cron!!.split(" ").last())
                bundle.putString("sceneType", mSceneType)
                timerDialog.arguments = bundle
                // On confirm, the chosen time range fills the item's minute and hour fields. The
                // same repeat and once values are written to both the item and the shared
                // valid-time bean, keeping the two in step.
                timerDialog.completeListener = { once, timeRange, repeat ->
                    itemBean.params.cron = "$timeRange * * *"
                    validTimeRangeParamsBean.cron = "0-59 0-23 * * $repeat"
                    validTimeRangeParamsBean.once = once
                    itemBean.params.once = once
                    itemBean.timerRepeat = repeat
                    adapter.notifyItemChanged(position)
                }

                timerDialog.show(supportFragmentManager, "TimerDialog")
            }
            ACTIONS_OPERATION_DEVICE, ACTIONS_OPERATION_GROUP -> {
                getClickSceneDevice(position, itemBean, adapter)
            }
        }
    }

    /**
     * 获取点击的场景设备
     */
    private fun getClickSceneDevice(position: Int, deviceBean: ItemsBean, adapter: SceneInfoListAdapter) {
        // Adapter listType 2 maps to request type 1; any other value maps to 0.
        val listType = if (adapter.listType == 2) {
            1
        } else {
            0
        }
        val findDeviceListNoPaging = viewModel.findDeviceListNoPaging(
            mSceneType,
            listType,
            iotId = deviceBean.params.iotid,
            groupId = deviceBean.params.group_id
        )
        // Each click launches its own collector. repeatOnLifecycle restarts the collection
        // whenever the activity re-enters CREATED and cancels it when the activity is destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                findDeviceListNoPaging.collect {
                    when (it.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            //获取当前设备
                            val mutableListOf = JsonUtil.fromJsonMXList(it.data, SceneDeviceBean::class.java)
                            // Only the first returned device is used. Its property list and the
                            // item's current propertys go to the dialog, and no dialog opens when
                            // the device's propertys is null.
                            if (!mutableListOf.isNullOrEmpty()) {
                                mutableListOf[0].propertys?.let { propertysBeen ->
                                    val actionDialog = ActionDialog(propertysBeen, deviceBean.params.propertys)
                                    actionDialog.setProductKey(mutableListOf[0].product_key)
                                    // Confirming replaces the item's propertys, sets edit and
                                    // redraws only that row.
                                    actionDialog.setCompleteListener {
                                        edit = true
                                        deviceBean.params.propertys = it
                                        adapter.notifyItemChanged(position)
                                    }

                                    actionDialog.show(supportFragmentManager, "ActionDialog")
                                }
                            }
                        }
                        //请求失败
                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val data = it.data
                            // onException's return value decides the toast: the server message is
                            // shown only when it returns false.
                            val exception = onException(code)
                            if (!exception) {
                                showToast(msg.toString())
                            }
                        }
                        NetState.Status.FILTER -> {
                            // FILTER only clears the loading indicator and shows nothing.
                            loading(false)
                            val mutableListOf = JsonUtil.fromJsonMXList(it.data, SceneDeviceBean::class.java)
                            val msg = it.state.message
                            val code = it.state.code
                        }
                    }
                }
            }
        }
    }


    abstract fun finishPage()

    companion object {
        private const val TAG = "SceneBaseActivity"
    }
}

/**
 * Uri values matched by doItemClick; a click on an item with any other uri does nothing.
 */
const val URI_TRIGGER_TIMER = "mx/trigger/timer"

const val ACTIONS_OPERATION_DEVICE = "mx/action/device/property/set"

const val ACTIONS_OPERATION_GROUP = "mx/action/group/property/set"
