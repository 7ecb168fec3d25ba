/*
 * Shows the home's automation scenes in a pull-to-refresh list and flags those whose conditions,
 * triggers or actions are no longer valid. onInit applies the role rules, wires listeners and
 * event-bus observers, then loads data. Every reload goes through fetchData, which fills the
 * adapter and rebuilds the shared SceneDataCenter.invalidSceneList that the bad-scenes banner
 * counts. Toggling a scene's switch sends a modifyScene request, and users for whom
 * RoleManager.isUser() is true cannot add or open scenes.
 */
package com.belderix.mxapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.R
import com.belderix.mxapp.adapter.MySceneListAdapter
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.launchAndCollectIn
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.databinding.FragmentSceneBinding
import com.belderix.mxapp.page.scene.consts.SceneDataCenter
import kotlinx.coroutines.launch

class SceneFragment : MXBusinessFragment<FragmentSceneBinding>(), IHomeRoleChange {
    private val viewModel: SceneViewModel by viewModels()
    private val autoAdapter by lazy { MySceneListAdapter() }//自动器

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentSceneBinding {
        return FragmentSceneBinding.inflate(inflater)
    }

    /**
     * Opens the scene editor for the tapped row, passing its scene_id and scene_type; the position
     * indexes autoAdapter.data directly, so it must match the adapter's current list.
     */
    private fun autoItemClick(position: Int) {
        if (RoleManager.isUser()) return
        val item = autoAdapter.data[position]
        MxRouter.build("/page/scene/AutoSceneActivity")
            .withInt("scene.id", item.scene_id)
            .withString("sceneType", item.scene_type)
            .navigation(requireContext())
    }

    /**
     * updateHomeRoleState runs before initView but only touches binding and fetchData after
     * checking isAdded, so the order is safe once the view exists.
     */
    override fun onInit(view: View, savedInstanceState: Bundle?) {
        updateHomeRoleState(RoleManager.CURRENT_HOME_ROLE)//适配家庭角色
        initView()
        initEvent()
        inject()
        fetchData()

    }

    private fun initView() {
        binding.rvAutoScene.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAutoScene.addItemDecoration(RVItemDecorationSpace(null, null, dp2px(10)))
        binding.rvAutoScene.adapter = autoAdapter
        binding.tvAdd.setBtnBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.global_main_color
            )
        )
        // Same role rule as updateHomeRoleState; repeated here so the add button is correct even
        // if the role check there was skipped.
        if (RoleManager.isUser()) {
            binding.tvAdd.visibility = View.GONE
        } else {
            binding.tvAdd.visibility = View.VISIBLE
        }
    }

    private fun initEvent() {
        binding.refresh.setOnRefreshListener {
            // Without a selected home (useHomeId of 0 or less) there is nothing to list, so the
            // home screen is asked to reload via the bus and the spinner is stopped by hand.
            if (AppConfigManager.useHomeId > 0) {
                fetchData()
            } else {
                LiveDataBus.with("home.refresh").postValue(1)
                binding.refresh.isRefreshing = false
            }
        }
        binding.tvAdd.setOnClickListener {
            MxRouter.build("/page/scene/TimerActivity").navigation(requireContext())
        }
        binding.llHasBadScenes.setOnClickListener {
            MxRouter.build("/page/scene/SceneStatusActivity").navigation(requireContext())
        }
        autoAdapter.setItemClick { position ->
            autoItemClick(position)
        }
        autoAdapter.setItemCheckedChangeListener { checkBox, isChecked, item ->
            checkBox.isChecked = !isChecked
            // A request is sent only when the box's resulting state differs from item.enable, and
            // item.enable is updated first so a repeated callback with the same state does
            // nothing.
            if (checkBox.isChecked != item.enable) {
                item.enable = checkBox.isChecked
                //修改场景
                lifecycleScope.launch {
                    viewModel.modifyScene(
                        mapOf(
                            "scene_id" to item.scene_id,
                            "enable" to checkBox.isChecked
                        )
                    ).collect {
                        // LOADING and SUCCESS need no UI feedback; any other state shows its
                        // message as a toast.
                        when (it.state) {
                            NetState.LOADING, NetState.SUCCESS -> {
                            }

                            else -> {
                                ToastUtil.showToast(requireActivity(), it.state.message.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun inject() {
        // Reloads only for HOME or SCENE refresh events; other HomeDataRefresh values are ignored.
        LiveDataBus.with("home.data.refresh").observe(this) { homeDataRefresh ->
            if (homeDataRefresh == HomeDataRefresh.HOME || homeDataRefresh == HomeDataRefresh.SCENE) {
                fetchData()
            }
        }
        LiveDataBus.with("scene.refresh").observe(this) {
            fetchData()
        }
    }

    private fun fetchData() {
        // Stops the pull-to-refresh spinner right away; progress is shown through loading()
        // instead.
        binding.refresh.isRefreshing = false
        // Requests the four automation types in one page of up to 199 scenes; scenes beyond that
        // are not fetched.
        viewModel.getSceneList(
            "local_auto,cloud_auto,cloud_auto_tca,gateway_auto",
            pageNo = 1,
            pageSize = 199
        ).launchAndCollectIn(this, Lifecycle.State.CREATED) {
            // FILTER and ERROR both hide the loading view; only ERROR may toast, and only when
            // onException does not handle the code itself.
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(isShow = true)
                }

                NetState.Status.SUCCESS -> {
                    loading(isShow = false)
                    val data =
                        JsonUtil.fromJsonMXList(it.data, SceneBean::class.java)
                    // An empty or unparsable list shows the add layout and hides the bad-scenes
                    // banner.
                    if (data.isNullOrEmpty()) {
                        binding.rvAutoScene.visibility = View.GONE
                        binding.layoutAdd.visibility = View.VISIBLE
                        binding.llHasBadScenes.visibility = View.GONE
                        autoAdapter.setData(emptyList())
                    } else {
                        binding.rvAutoScene.visibility = View.VISIBLE
                        binding.layoutAdd.visibility = View.GONE
                        //检测场景是否是有效
                        SceneDataCenter.invalidSceneList.clear()
                        data.forEach { sceneBean ->
                            checkSceneValid(sceneBean)
                        }
                        // The banner text fills the count into mx_scene_expired_num, e.g. 2
                        // invalid scenes out of 5 gives a count of 2.
                        if (SceneDataCenter.invalidSceneList.isNotEmpty()) {
                            binding.llHasBadScenes.visibility = View.VISIBLE
                            binding.invalidSceneDesc.text =
                                String.format(
                                    getString(R.string.mx_scene_expired_num),
                                    SceneDataCenter.invalidSceneList.size
                                )
                        } else {
                            binding.llHasBadScenes.visibility = View.GONE
                        }
                        autoAdapter.setData(data)
                    }
                }

                NetState.Status.FILTER -> {
                    loading(isShow = false)
                }

                NetState.Status.ERROR -> {
                    loading(isShow = false)
                    val code = it.state.code
                    val message = it.state.message
                    if (onException(code).not()) {
                        showToast(message.toString())
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Checks run in order conditions, triggers, actions; a null valid flag always counts as valid.
     */
    private fun checkSceneValid(sceneBean: SceneBean) {
        if (sceneBean.conditions?.items.isNullOrEmpty().not()) {
            // With "mx/logic/and", one condition with valid == false invalidates the scene.
            // Otherwise the scene is invalid only when every condition is false, e.g. [false,
            // null] stays valid while [false, false] does not.
            val hasInvalidCondition = if (sceneBean.conditions?.uri == "mx/logic/and") {
                //只要有一个失效，则全部失效
                sceneBean.conditions?.items?.firstOrNull { condition ->
                    condition.params.valid == false
                } != null
            } else {
                //只要有一个条件有效，则全部有效
                sceneBean.conditions?.items?.firstOrNull { condition ->
                    condition.params.valid != false
                } == null
            }
            if (hasInvalidCondition) {
                //条件失效
                SceneDataCenter.invalidSceneList.add(sceneBean)
                return
            }
        }
        if (sceneBean.triggers?.items.isNullOrEmpty().not()) {
            // A scene is marked invalid only when all of its triggers have valid == false; a
            // single valid or unflagged trigger keeps it.
            val hasInvalidTrigger = sceneBean.triggers?.items?.firstOrNull { trigger ->
                trigger.params.valid != false
            } == null
            if (hasInvalidTrigger) {
                //时间失效
                SceneDataCenter.invalidSceneList.add(sceneBean)
                return
            }
        }
        // An action counts as usable when group_id is 0 and it is not flagged invalid, or when it
        // has a group and a non-empty nodes list. The scene is invalid when no action is usable,
        // which includes an empty actions list.
        val hasInvalidAction = sceneBean.actions.firstOrNull { action ->
            if (action.params.group_id == 0) {
                action.params.valid != false
            } else {
                action.params.nodes.isNullOrEmpty().not()
            }
        } == null
        if (hasInvalidAction) {
            //动作失效
            SceneDataCenter.invalidSceneList.add(sceneBean)
        }
    }
    /**
     * Called by the home screen when the role changes; isAdded guards against touching binding
     * before the view is attached, and the list is reloaded so role-dependent data refreshes.
     */
    override fun updateHomeRoleState(role: Int) {
        if (isAdded) {
            if (RoleManager.isUser()) {
                binding.tvAdd.visibility = View.GONE
            } else {
                binding.tvAdd.visibility = View.VISIBLE
            }
            //刷新列表
            fetchData()
        }
    }
}
