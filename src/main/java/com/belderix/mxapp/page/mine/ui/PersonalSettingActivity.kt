/*
 * Shows the signed-in user's nickname, avatar, account and country, and lets the user change the
 * nickname or the avatar. onInit wires the click handlers, observes the view model's update state
 * and then loads the profile through a lifecycle-bound flow. A successful nickname update triggers
 * a fresh profile load, so the screen is always redrawn from server data. An avatar comes from the
 * camera or the gallery and goes to a clip page; an OK result from that page reloads the profile
 * as well. The camera output uri is kept in cameraUri and saved across activity recreation,
 * because the camera result carries no image data.
 */
package com.belderix.mxapp.page.mine.ui

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.belderix.lib.api.mine.bean.UserInfoBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.RegexUtil
import com.belderix.mxapp.base.utils.formatPhoneNumber
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.base.widget.CommonPopWindow
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityPersonalSettingBinding
import kotlinx.coroutines.launch
import java.io.File

class PersonalSettingActivity : MXBusinessActivity<ActivityPersonalSettingBinding>() {

    private val viewModel: UserViewModel by viewModels()

    /**
     * FileProvider uri given to the camera as EXTRA_OUTPUT. The camera result callback reads it
     * back, so it must survive recreation through the instance-state bundle.
     */
    private var cameraUri: Uri? = null
    /**
     * Last loaded nickname, used to prefill the edit dialog. It stays empty until the first
     * successful load.
     */
    private var nickName = ""

    override fun getLayoutBinding(): ActivityPersonalSettingBinding {
        return ActivityPersonalSettingBinding.inflate(layoutInflater)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The camera app can run long enough for this activity to be destroyed, and without this
        // the uri would be lost before the result arrives.
        outState.putParcelable(KEY_CAMERA_URI, cameraUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A uri already set in this instance wins over the saved one.
        if (cameraUri == null) {
            // The single-argument getParcelable is deprecated on newer APIs but still works on
            // every version, which avoids an SDK branch.
            @Suppress("DEPRECATION")
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI)
        }
    }

    private companion object {
        const val KEY_CAMERA_URI = "camera.uri"
    }

    /**
     * The update observer is registered before the first load. Both only react to view-model
     * output, so the relative order carries no data dependency.
     */
    override fun onInit() {
        initEvent()
        inject()

        getUserInfo()
    }

    private fun initEvent() {
        binding.toolbar.left {
            finish()
        }

        binding.headPic.setOnClickListener {
            updateHeadPic()
        }

        binding.nickname.setOnClickListener {
            updateNickName()
        }
    }

    private fun inject() {
        // LiveData observed with this activity as owner, so callbacks stop at destroy. It carries
        // the state of updateUserInfo calls made from the nickname dialog.
        viewModel.updateUserInfoState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                // The local nickname is not edited; a new load refreshes every field from the
                // server.
                NetState.Status.SUCCESS -> {
                    loading(false)
                    val responseObj = JsonUtil.fromJson(it.data, Any::class.java)
                    getUserInfo()
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    val responseObj = JsonUtil.fromJson(it.data, Any::class.java)
                    val errorCode: Int = it.state.code
                    val errorMsg: String? = it.state.message

                }

                // Each LOADING state is paired with loading(false) in SUCCESS, FILTER and ERROR,
                // so the indicator is hidden whatever the outcome.
                NetState.Status.ERROR -> {
                    loading(false)
                    val errorCode: Int = it.state.code
                    val errorMsg: String? = it.state.message
                    val dataCache: Any? = it.data
                    showToast(errorMsg.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * Each call starts a new coroutine in lifecycleScope. With CREATED, collection runs until the
     * activity is destroyed and is cancelled then.
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getUserInfo().collect { resp ->
                    when (resp.state.status) {

                        // Null or empty data yields a null bean, and the screen is then left
                        // unchanged.
                        NetState.Status.SUCCESS -> {
                            val userInfoBean: UserInfoBean? =
                                if (resp.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                    resp.data!!,
                                    UserInfoBean::class.java
                                )
                            userInfoBean?.let {
                                setUserInfo(it)
                            }
                        }

                        NetState.Status.FILTER -> {
                            val userInfoBean: UserInfoBean? =
                                if (resp.data.isNullOrEmpty()) null else JsonUtil.fromJson(
                                    resp.data!!,
                                    UserInfoBean::class.java
                                )
                            val errorCode = resp.state.code
                            val errorMsg = resp.state.message

                        }

                        NetState.Status.ERROR -> {
                            val errorCode: Int = resp.state.code
                            val errorMsg: String? = resp.state.message
                            val dataCache: Any? = resp.data
                            // The toast appears only when onException returns false for this code.
                            if (!onException(errorCode)) {
                                showToast(errorMsg.toString())
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun setUserInfo(userInfoBean: UserInfoBean) {
        // Kept so the nickname dialog opens with the current value.
        nickName = userInfoBean.nickname

        var account = userInfoBean.username
        // A username made only of digits, as judged by RegexUtil.isNumber, is reformatted with
        // formatPhoneNumber for display.
        if (RegexUtil.isNumber(account)) {
            account = formatPhoneNumber(account)
        }
        // ifEmpty falls back to the account only for an empty nickname. A nickname of spaces is
        // shown as is.
        binding.nickname.setContent(userInfoBean.nickname.ifEmpty { account })
        // An empty avatar string shows the bundled default drawable.
        if (userInfoBean.avatar.isEmpty()) {
            binding.headPic.setImageIcon(R.drawable.ic_default_avatar)
        } else {
            binding.headPic.setImageIcon(userInfoBean.avatar)
        }
        binding.account.setContent(account)
        binding.accountLocation.setContent(userInfoBean.country)
    }

    private fun updateHeadPic() {
        CommonPopWindow(this).title(getString(R.string.mx_set_photo))
            .textOne(getString(R.string.mx_take_photo)) {
                it.dismiss()
                // With camera permission already granted, the camera opens directly; otherwise an
                // explanation dialog comes before the system request.
                if (XXPermissions.isGranted(this@PersonalSettingActivity, Manifest.permission.CAMERA)) {
                    startTakePhoto()
                } else {
                    //展示弹窗
                    openCameraPermissionDialog()
                }
            }.textTwo(getString(R.string.mx_album)) {
                it.dismiss()
                gotoAlbum()
            }.textCancel(getString(R.string.mx_cancel)) {
                it.dismiss()
            }.show(binding.root)
    }

    //更新昵称
    private fun updateNickName() {
        // The dialog stays open on invalid input, because cancel runs only in the accepted branch.
        MXDialog.Builder(this)
            .title(getString(R.string.mx_set_nickname))
            .edittextHint(getString(R.string.mx_input_nickname))
            .edittextText(nickName)
            .edittextBg(
                generateStoke(
                    2, ContextCompat.getColor(
                        applicationContext,
                        AppConfigManager.appColorRes
                    ), 8
                )
            )
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, content ->
                when {
                    // Null, empty or whitespace-only input is rejected with a toast.
                    content.isNullOrBlank() -> {
                        showToast(getString(R.string.mx_no_input))
                    }

                    // The limit applies to the untrimmed text. For example, 29 letters plus 2
                    // trailing spaces (31) is rejected, although 29 would be sent after trimming.
                    content.length > 30 -> {
                        showToast(getString(R.string.mx_name_invalid))
                    }

                    else -> {
                        dialog.cancel()
                        // The trimmed nickname is sent, and the result arrives through
                        // updateUserInfoState.
                        viewModel.updateUserInfo(content.trim(), null)
                    }
                }
            }.create().show()
    }

    //拍摄头像
    internal fun startTakePhoto() {
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The millisecond timestamp gives each capture its own file in the external cache.
        val photoFile = File(externalCacheDir, "cropped_avatar" + System.currentTimeMillis() + ".jpg")
        // The authority is packageName + ".provider" and must match a FileProvider declared for
        // this app, or getUriForFile throws.
        cameraUri = FileProvider.getUriForFile(
            this@PersonalSettingActivity,
            "${applicationContext.packageName}.provider",
            photoFile
        )
        val values = ContentValues(1)
        values.put(MediaStore.Images.ImageColumns._ID, photoFile.absolutePath)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        // The camera writes the full image to this uri. cameraUri is therefore the only reference
        // to the photo when the result comes back.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)

        takePhotoLaunch.launch(takePhotoIntent)
    }

    internal fun gotoAlbum() {

        val pick = Intent(Intent.ACTION_GET_CONTENT, null)
        pick.type = "image/*"

        val chooserIntent = Intent.createChooser(
            pick,
            getString(com.belderix.mxapp.base.R.string.mx_album)
        )
        albumLaunch.launch(chooserIntent)
    }

    /**
     * Launchers are property initializers, so they are registered while the activity is being
     * constructed. The result API requires registration before the STARTED state.
     */
    private val takePhotoLaunch =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                    // Relies on cameraUri being set before launch or restored after recreation.
                    // needDelete is true because the file is this app's own cache copy.
                    gotoClipImagePage(cameraUri!!, true)
                }
            }
        }

    private val albumLaunch =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                    // The picked uri belongs to another app, so needDelete is false.
                    gotoClipImagePage(
                        result.data!!.data!!, false
                    )
                }
            }
        }

    private val clipImageLaunch =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                RESULT_OK -> {
                    // Reloading makes the new avatar appear after the clip page reports success.
                    getUserInfo()
                }
            }
        }

    private fun openCameraPermissionDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_permission_camera_denied))
            .content(

                String.format(
                    getString(R.string.mx_permission_camera_denied_des),
                    AppConfigManager.appName
                )
            )
            .leftButton(getString(R.string.mx_reject)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_agree)) { dialog, content ->
                dialog.dismiss()
                // Asks for CAMERA only after the user agreed in the explanation dialog.
                XXPermissions.with(this@PersonalSettingActivity)
                    .permission(Manifest.permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            // The camera starts only when every requested permission was granted.
                            if (allGranted) {
                                startTakePhoto()
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            // A one-time denial does nothing, and the user can tap again later. A
                            // permanent denial opens the settings page, because the system will no
                            // longer show the prompt.
                            if (doNotAskAgain) {
                                MXLog.i("cxk", "permanentlyDenied")
                                XXPermissions.startPermissionActivity(
                                    this@PersonalSettingActivity,
                                    permissions
                                )
                            }
                        }
                    })
            }
            .create().show()
    }

    /**
     * Same explanation-then-request flow as the camera dialog, for reading images.
     */
    private fun openStoragePermissionDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_permission_storage_denied))
            .content(

                String.format(
                    getString(R.string.mx_permission_storage_denied_des),
                    AppConfigManager.appName
                )
            )
            .leftButton(getString(R.string.mx_reject)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_agree)) { dialog, content ->
                dialog.dismiss()
                // API 33 and above use READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
                val permission =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                    else Manifest.permission.READ_EXTERNAL_STORAGE
                XXPermissions.with(this@PersonalSettingActivity)
                    .permission(permission)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            // The album opens only when the permission was granted.
                            if (allGranted) {
                                gotoAlbum()
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            // Unlike the camera flow, a permanent denial here is only logged and
                            // no settings page is opened.
                            if (doNotAskAgain) {
                                MXLog.i("cxk", "permanentlyDenied")
                            }
                        }
                    })
            }
            .create().show()
    }

    /**
     * The route path and the extra keys must match what ClipImageActivity reads. Navigating with
     * clipImageLaunch sends its result back to that launcher's callback.
     */
    private fun gotoClipImagePage(imageUri: Uri, needDelete: Boolean) {
        MxRouter.build("/page/mine/ClipImageActivity")
            .withParcelable("image.uri", imageUri)
            .withBoolean("image.cache.delete", needDelete)
            .navigation(this@PersonalSettingActivity, clipImageLaunch)
    }
}
