/*
 * Lets the user pick one-click scenes as actions and split them into a selected group and an
 * unselected group, then sends the picked scenes on to the scene editor. onInit reads the scene
 * type and the preselected scene ids from the intent, wires the two lists and their click
 * handlers, and starts loading the scene list. Tapping a row moves that scene to the other adapter
 * and hides any group that becomes empty. The "next" button turns the selected scenes into action
 * items and routes to AutoSceneActivity.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.scene.adapter.ChooseManualSceneAdapter
import com.belderix.mxapp.page.scene.databinding.ActivityChooseManualSceneBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 选择手动场景的按钮动作命令
 * 可滑动到编辑
 * */
class SceneActionManualSceneListActivity :
    MXBusinessActivity<ActivityChooseManualSceneBinding>() {
    /**
     * Supplies the scene-list flow that initData collects.
     */
    private val vm: SceneViewModel by viewModels()

    /**
     * Read from the "sceneType" extra. The value "local_auto" makes next() forward each scene's
     * own actions instead of wrapping the scene itself.
     */
    private var sceneType: String? = null
    /**
     * Ids of the scenes that start in the selected group. When the extra is absent this stays
     * null, so every loaded scene starts unselected.
     */
    private var selectedSceneIdList: IntArray? = null

    // 手动场景逻辑上分俩个组
    // 1.选中的
    // 2.非选中的
    private val inAdapter = ChooseManualSceneAdapter(true)
    /**
     * The two adapters share one item-click handler. The flag in the click callback tells edit()
     * which adapter the tapped position belongs to.
     */
    private val outAdapter = ChooseManualSceneAdapter(false)

    override fun getLayoutBinding() =
        ActivityChooseManualSceneBinding.inflate(layoutInflater)

    /**
     * The extras must be read before initData, because the split into groups happens when the list
     * arrives.
     */
    override fun onInit() {
        sceneType = intent.getStringExtra("sceneType")
        selectedSceneIdList = intent.getIntArrayExtra("scene.id.array")

        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        binding.listIn.layoutManager =
            LinearLayoutManager(this@SceneActionManualSceneListActivity)
        binding.listIn.addItemDecoration(
            RVLinearItemDecorationSpace(dp2px(10))
        )
        binding.listIn.adapter = inAdapter

        binding.listOut.layoutManager =
            LinearLayoutManager(this@SceneActionManualSceneListActivity)
        binding.listOut.addItemDecoration(
            RVLinearItemDecorationSpace(dp2px(10))
        )
        binding.listOut.adapter = outAdapter

        // The app's configured theme color tints both the empty-state icon and the next button.
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.emptyView.setIconColor(color)
        binding.btnNext.setBtnBackgroundColor(color)
    }

    private fun initEvent() {
        inAdapter.setItemClickListener { item, editAdapter ->
            edit(editAdapter, item)
        }
        outAdapter.setItemClickListener { item, editAdapter ->
            edit(editAdapter, item)
        }

        binding.toolbar.left {
            finish()
        }

        binding.btnNext.setOnClickListener {
            next()
        }
    }

    /**
     * When editAdapter is true, the position is read from outAdapter and the item is moved into
     * inAdapter. Otherwise the move goes the other way. The item is read and appended before it is
     * removed, so the index still points at the tapped scene.
     */
    private fun edit(editAdapter: Boolean, item: Int) {
        if (editAdapter) {
            // 点击到非选中项
            appendAndNotify(outAdapter.getData(item), inAdapter)

            // 移除
            removeAndNotify(item, outAdapter)
        } else {
            // 点击到选中项
            appendAndNotify(inAdapter.getData(item), outAdapter)

            // 移除
            removeAndNotify(item, inAdapter)
        }

        // After each move, a group's title and list are shown only while that group holds at least
        // one scene.
        if (inAdapter.itemCount > 0) {
            binding.tvIn.visibility = View.VISIBLE
            binding.listIn.visibility = View.VISIBLE
        } else {
            binding.tvIn.visibility = View.GONE
            binding.listIn.visibility = View.GONE
        }

        if (outAdapter.itemCount > 0) {
            binding.tvOut.visibility = View.VISIBLE
            binding.listOut.visibility = View.VISIBLE
        } else {
            binding.tvOut.visibility = View.GONE
            binding.listOut.visibility = View.GONE
        }
    }

    /**
     * Appends the scene at the end of the target adapter. The size taken before the append is the
     * new item's position: with 3 items, the scene lands at index 3.
     */
    private fun appendAndNotify(
        sceneBean: SceneBean,
        editAdapter: ChooseManualSceneAdapter
    ) {
        val currentDataSize = editAdapter.itemCount
        // 1.添加到新列表
        editAdapter.appendData(sceneBean)
        // 2.通知刷新
        editAdapter.notifyItemInserted(currentDataSize)
        editAdapter.notifyItemRangeChanged(currentDataSize, 1)
    }

    /**
     * After removing the row, every row from removePos to the end is rebound so the positions they
     * hold stay current. For example, with 5 items, removing index 2 leaves 4 items and rebinds
     * positions 2 and 3.
     */
    private fun removeAndNotify(
        removePos: Int, editAdapter: ChooseManualSceneAdapter
    ) {
        // 1.移除原列表
        editAdapter.removeData(removePos)
        // 2.通知刷新
        editAdapter.notifyItemRemoved(removePos)
        editAdapter.notifyItemRangeChanged(
            removePos,
            editAdapter.itemCount - removePos
        )
    }

    /**
     * Only the scenes currently in inAdapter are forwarded, in their displayed order.
     */
    private fun next() {
        val selected = ArrayList<ItemsBean>()
        inAdapter.datas.forEach {
            // For local_auto, each scene's action items are flattened into the result and edited
            // in place. An action is skipped only when params.valid is explicitly false; a null
            // value counts as valid.
            if (sceneType == "local_auto") {
                it.actions.forEach { item ->
                    if (item.params.valid != false) {
                        // 设备组无需status字段
                        if (item.params.group_id > 0) {
                            // Actions with group_id > 0 target a device group. Their node statuses
                            // are cleared, and the action is kept only if it still has at least
                            // one node.
                            item.params.nodes?.forEach { node ->
                                node.status = null
                            }
                            if (item.params.nodes?.isNotEmpty() == true)
                                selected.add(item)
                        } else {
                            // Non-group actions are forwarded with their status set to 0.
                            item.params.status = 0
                            selected.add(item)
                        }
                    }
                }
            } else {
                // For any other scene type, each scene becomes one oneclick action carrying its
                // name, id, icon image and icon color.
                selected.add(
                    ItemsBean(
                        "mx/action/oneclick/do",
                        ParamsBean(name = it.name, scene_id = it.scene_id, icon_image = it.icon_image, icon_color = it.icon_color)
                    )
                )
            }
        }

        // 跳转到编辑
        MxRouter.build("/page/scene/AutoSceneActivity")
            .withParcelableArrayList("scene.item.list", selected)
            .navigation(this)
    }

    private fun initData() {
        // Requests the "one_click" scene list. The flow is created once, outside the lifecycle
        // block.
        val sceneListFlow = vm.getSceneList("one_click", 1)
        lifecycleScope.launch {
            // With CREATED, collection runs until the activity is destroyed and restarts only if
            // the lifecycle drops below CREATED and returns.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                sceneListFlow.collect { state ->
                    when (state.state.status) {
                        NetState.Status.LOADING -> {
                            loading(true)
                        }

                        NetState.Status.SUCCESS -> {
                            loading(false)
                            // A null parse result leaves both groups empty, which leads to the
                            // empty-view branch below.
                            val result = JsonUtil.fromJsonMXList(
                                state.data, SceneBean::class.java
                            )
                            val selected = ArrayList<SceneBean>()
                            val unselected = ArrayList<SceneBean>()
                            result?.forEach { item ->
                                if (selectedSceneIdList?.contains(item.scene_id) == true)
                                    selected.add(item)
                                else unselected.add(item)
                            }

                            inAdapter.setData(selected)
                            outAdapter.setData(unselected)

                            // When there are no scenes at all, both groups are hidden and the
                            // empty view is shown.
                            if (selected.isEmpty() && unselected.isEmpty()) {
                                binding.tvIn.visibility = View.GONE
                                binding.listIn.visibility = View.GONE

                                binding.tvOut.visibility = View.GONE
                                binding.listOut.visibility = View.GONE

                                binding.emptyView.visibility = View.VISIBLE
                            } else {
                                if (selected.isEmpty()) {
                                    binding.tvIn.visibility = View.GONE
                                    binding.listIn.visibility = View.GONE
                                } else if (unselected.isEmpty()) {
                                    binding.tvOut.visibility = View.GONE
                                    binding.listOut.visibility = View.GONE
                                }
                            }
                        }

                        // On a load error, both groups are hidden and the empty view is shown,
                        // just as for an empty result.
                        NetState.Status.ERROR -> {
                            loading(false)
                            binding.tvIn.visibility = View.GONE
                            binding.listIn.visibility = View.GONE

                            binding.tvOut.visibility = View.GONE
                            binding.listOut.visibility = View.GONE

                            binding.emptyView.visibility = View.VISIBLE
                        }

                        NetState.Status.FILTER -> {
                            loading(false)
                            JsonUtil.fromJsonMXList(
                                state.data, SceneBean::class.java
                            )
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}
