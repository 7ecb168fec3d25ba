/*
 * Shows the settings screen for one scene, identified by the "scene.id" extra, where the user can
 * toggle the scene's "show" flag or delete the scene. A tap on the icon flips its state at once,
 * then sends a modify request through the inherited viewModel, and flips it back if the request
 * reports an error. A successful update only records that a home refresh is pending, and
 * onBackPressed posts that refresh on the "home.data.refresh" bus. Deleting asks for confirmation
 * first, and on success posts the refresh immediately and routes to the main activity.
 */
package com.belderix.mxapp.page.scene.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.scene.databinding.ActivitySceneSettingBinding
import kotlinx.coroutines.launch

class SceneSettingActivity: SceneBaseActivity<ActivitySceneSettingBinding>() {

    /**
     * Stays null until an update succeeds, so backing out without a successful change posts
     * nothing.
     */
    private var homeDataRefresh: HomeDataRefresh? = null
    /**
     * Holds -1 when the intent has no "scene.id" extra, and both requests then send -1 as the id.
     */
    private var sceneId :  Int = -1

    override fun getLayoutBinding(): ActivitySceneSettingBinding {
        return ActivitySceneSettingBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        super.onInit()

        binding.toolbar.left { onBackPressed() }


        sceneId = intent.getIntExtra("scene.id",-1)

        binding.itemType.startContent(getString(com.belderix.mxapp.page.scene.R.string.mx_action_type))
            .endContent(getString(com.belderix.mxapp.page.scene.R.string.mx_scene_auto_cloud))
            .implement()

        binding.tvDelete.text = getString(com.belderix.mxapp.page.scene.R.string.mx_del_auto)

        // Defaults to true when the extra is absent, so the icon starts in the shown state.
        val showBoolean = intent.getBooleanExtra("show",true)
        binding.ivFavorite.isSelected = showBoolean
        notifyUI(showBoolean)

        binding.ivFavorite.setOnClickListener {
            // The selection flips before notifyUI and updateScene run, so both get the new state.
            // For example, selected true becomes false, the hide icon is set and show=false is
            // sent.
            it.isSelected = !it.isSelected
            notifyUI(it.isSelected)
            updateScene(it.isSelected)
        }

        binding.tvDelete.setOnClickListener {
            MXDialog.Builder(this)
                .title(getString(com.belderix.mxapp.page.scene.R.string.mx_tips))
                .content(getString(com.belderix.mxapp.page.scene.R.string.mx_del_scene_confirm))
                .leftButton(getString(com.belderix.mxapp.page.scene.R.string.mx_cancel)) { dialog, tag ->
                    dialog.cancel()
                }
                .rightButton(getString(com.belderix.mxapp.page.scene.R.string.mx_confirm)) { dialog, tag ->
                    dialog.cancel()
                    // The dialog is cancelled before the request starts, so only the confirm
                    // button ever reaches deleteScene.
                    deleteScene()
                }.create().show()
        }
    }

    private fun notifyUI(show: Boolean){
        if ( show ) {
            binding.ivFavorite.setImageResource(com.belderix.mxapp.page.scene.R.drawable.icon_password_show)
        } else {
            binding.ivFavorite.setImageResource(com.belderix.mxapp.page.scene.R.drawable.icon_password_hide)
        }
    }


    private fun deleteScene() {
        // The request flow is created here, but nothing is collected until the coroutine below
        // runs.
        val flow = viewModel.deleteScene(arrayListOf(sceneId))
        lifecycleScope.launch {
            // Collection runs only while the activity is at least CREATED, so it is cancelled when
            // the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow
                    .collect {
                        // LOADING shows the progress indicator and FILTER, SUCCESS and ERROR hide
                        // it again. Any other status is ignored.
                        when (it.state.status) {
                            NetState.Status.LOADING -> {
                                loading(true)
                            }
                            NetState.Status.FILTER -> {
                                loading(false)
                                val data = it.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                            }

                            NetState.Status.SUCCESS -> {
                                loading(false)
                                val data = it.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                                // Calls the override below, which posts a refresh and navigates to
                                // the main page instead of just closing this screen.
                                finishPage()
                            }

                            NetState.Status.ERROR -> {
                                loading(false)
                                showToast(it.state.message.toString())
                            }

                            else -> {
                            }
                        }
                    }
            }
        }
    }


    private fun updateScene(show:Boolean) {
        val flow = viewModel.modifyScene(
            mapOf(
                Pair("scene_id",sceneId),
                Pair("show",show),
            )
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow
                    .collect {
                        when (it.state.status) {
                            NetState.Status.LOADING -> {
                                loading(true)
                            }
                            NetState.Status.FILTER -> {
                                loading(false)
                                val data = it.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }
                            }

                            NetState.Status.SUCCESS -> {
                                loading(false)
                                val data = it.data
                                if (!data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(data, Any::class.java)
                                }

                                // Marks the refresh as pending instead of posting it now, so
                                // several successful toggles lead to one post when the user goes
                                // back.
                                homeDataRefresh = HomeDataRefresh.SCENE
                                showToast(getString(com.belderix.mxapp.page.scene.R.string.mx_update_success))
                            }

                            NetState.Status.ERROR -> {
                                loading(false)
                                // Here show is the value that was requested, so !show restores the
                                // icon to its state before the tap.
                                binding.ivFavorite.isSelected = !show
                                notifyUI(!show)
                                showToast(it.state.message.toString())
                            }

                            else -> {
                            }

                        }
                    }
            }
        }
    }

    override fun onBackPressed() {
        // Copied into a local val so the null check allows a smart cast for postValue.
        val refresh = homeDataRefresh
        if (refresh != null) {
            // Posted before super.onBackPressed(), so the refresh is sent before this screen
            // closes.
            LiveDataBus.with("home.data.refresh").postValue(refresh)
        }
        super.onBackPressed()
    }


    override fun finishPage() {
        // Posts SCENE every time, whatever homeDataRefresh holds, then routes to
        // "/page_start/MainActivity" with this activity as the context.
        LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.SCENE)
        MxRouter.build("/page_start/MainActivity").navigation(this@SceneSettingActivity)
    }


}
