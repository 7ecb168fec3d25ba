/*
 * Lists the expired scenes held in SceneDataCenter.invalidSceneList and lets any role except the
 * user role delete them one at a time through SceneViewModel. onInit copies the list before
 * building the views, so the section title and adapter start from that copy. A successful delete
 * updates the local list, the adapter, the title and the empty view, and records a refresh flag.
 * When that flag is set, onDestroy posts it on the "home.data.refresh" LiveDataBus channel, at
 * most once per activity instance.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.SceneStatusAdapter
import com.belderix.mxapp.page.scene.consts.SceneDataCenter
import com.belderix.mxapp.page.scene.databinding.ActivitySceneStatusBinding

class SceneStatusActivity : SceneBaseActivity<ActivitySceneStatusBinding>() {
    private val vm: SceneViewModel by viewModels()
    /**
     * This copy is the only source for the adapter, the title visibility and checkEmpty. Removing
     * from it leaves SceneDataCenter's list unchanged.
     */
    private val expiredList = ArrayList<SceneBean>()

    private val expiredAdapter: SceneStatusAdapter by lazy { SceneStatusAdapter(SceneStatusAdapter.TYPE_EXPIRED) }
    private var currentSceneId: Int? = null
    /**
     * Stays null until a delete succeeds. Once set, it never goes back to null.
     */
    private var homeDataRefresh: HomeDataRefresh? = null


    override fun getLayoutBinding() = ActivitySceneStatusBinding.inflate(layoutInflater)

    override fun onInit() {
        super.onInit()
        // This must run before initView, which reads expiredList to choose the title visibility
        // and the adapter data.
        expiredList.addAll(SceneDataCenter.invalidSceneList)
        initView()
        initEvent()
    }

    override fun finishPage() {

    }

    private fun initView() {

        binding.rvExpiredScene.layoutManager = LinearLayoutManager(this)
        binding.rvExpiredScene.addItemDecoration(RVItemDecorationSpace(bottom = 10.dp2px()))
        binding.rvExpiredScene.adapter = expiredAdapter
        // An empty list only hides the title here. The list and emptyView are switched only by
        // checkEmpty, which runs after a successful delete.
        if (expiredList.isEmpty()) {
            binding.tvExpiredScene.visibility = View.GONE
        } else {
            binding.tvExpiredScene.visibility = View.VISIBLE
            expiredAdapter.setData(expiredList)
        }
        binding.emptyView.setIconColor(ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes))
    }

    private fun initEvent() {
        binding.toolbar.left { finish() }
        // Users in the user role get a dialog instead of a delete request. Every other role sends
        // the request at once, with no confirmation.
        expiredAdapter.setItemActionListener { v, data ->
            if (RoleManager.isUser()) {
                RoleManager.showUserDialog(this)
            } else {
                delete(data)
            }
        }
    }

    private fun delete(sceneBean: SceneBean) {
        // Sends a one-element id list, so deleting scene 7 sends [7]. Collection is tied to this
        // activity's lifecycle at the CREATED state.
        vm.deleteScene(arrayListOf(sceneBean.scene_id)).launchAndCollectIn(this@SceneStatusActivity, Lifecycle.State.CREATED) {
            when (it.state.status) {
                NetState.Status.SUCCESS -> {
                    if (!it.data.isNullOrEmpty()) {
                        JsonUtil.fromJson(it.data!!, Any::class.java)
                    }
                    showToast(getString(R.string.mx_del_success))
                    //移除本地缓存
                    expiredList.removeIf { scene ->
                        scene.scene_id == sceneBean.scene_id
                    }
                    if (expiredList.isEmpty()) {
                        binding.tvExpiredScene.visibility = View.GONE
                    } else {
                        binding.tvExpiredScene.visibility = View.VISIBLE
                    }
                    // Example: with 3 expired scenes, one delete leaves 2 in the adapter and the
                    // title stays visible. Deleting the last one hides the title, and checkEmpty
                    // then swaps the list for emptyView.
                    expiredAdapter.setData(expiredList)
                    homeDataRefresh = HomeDataRefresh.SCENE
                    checkEmpty()
                }

                NetState.Status.FILTER -> {
                    if (!it.data.isNullOrEmpty()) {
                        JsonUtil.fromJson(it.data!!, Any::class.java)
                    }
                    val code = it.state.code
                    val msg = it.state.message
                }

                NetState.Status.ERROR -> {
                    val code = it.state.code
                    val message = it.state.message
                    it.data
                    // onException handles the code first. The message toast appears only when it
                    // returns false.
                    if (!onException(code)) showToast(message.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * 检查是否为空
     */
    private fun checkEmpty() {
        if (expiredList.isEmpty()) {
            binding.list.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Nothing is posted unless at least one delete succeeded. The post happens before
        // super.onDestroy.
        homeDataRefresh?.let {
            LiveDataBus.with("home.data.refresh").postValue(it)
        }
        super.onDestroy()
    }

}
