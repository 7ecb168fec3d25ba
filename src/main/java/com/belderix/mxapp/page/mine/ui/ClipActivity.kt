/*
 * Lets the user crop an image passed in by URI, saves the crop to the external cache, uploads it,
 * and then submits the returned URL as a user-info update. Control flows from the OK click through
 * clip, generateFile and uploadImage. The result arrives through uploadImageState, whose success
 * starts updateUserInfo, and updateUserInfoState then closes the screen. onInit must load the URI
 * before the click handlers and observers rely on it.
 */
package com.belderix.mxapp.page.mine.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.viewModels
import com.belderix.lib.api.mine.bean.UploadImageBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.databinding.ActivityClipImageBinding
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

internal class ClipActivity : MXBusinessActivity<ActivityClipImageBinding>() {

    /**
     * Read once from the "image.uri" extra; used both to show the image and later by
     * deleteImageCache, and stays null if the extra is absent.
     */
    private var uri: Uri? = null

    private val viewModel: UserViewModel by viewModels()

    override fun getLayoutBinding(): ActivityClipImageBinding {
        return ActivityClipImageBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        initData()
        initEvent()
        inject()
    }

    private fun initData(){
        uri = intent.getParcelableExtra("image.uri")
        binding.clipView.setImageSrc(uri)
    }

    private fun initEvent(){
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivOk.setOnClickListener {
            // clip() returns the cropped Bitmap as the receiver of run, and the upload only starts
            // if generateFile left a file on disk.
            binding.clipView.clip().run {
                val file = generateFile(this)
                if (file.exists()) uploadImage(file)
            }
        }
    }

    private fun inject(){
        // Each state observer toggles the loading indicator, so LOADING and every terminal state
        // must be handled to avoid leaving it shown.
        viewModel.uploadImageState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                NetState.Status.SUCCESS -> {
                    loading(false)
                    // Success here does not end the screen; it chains the second request with the
                    // returned file_url, and if parsing yields null nothing further happens.
                    val data = JsonUtil.fromJson<UploadImageBean>(it.data)
                    data?.let { result ->
                        uploadHeadUrl(result.file_url)
                    }
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson<UploadImageBean>(it.data)
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    // Falls back to the numeric code when the server gives no message.
                    showToast(it.state.message?:it.state.code.toString())
                }

                else -> {
                }
            }
        }
        viewModel.updateUserInfoState.observe(this) {
            when (it.state.status) {
                NetState.Status.LOADING -> {
                    loading(true)
                }

                // This is the only path that returns RESULT_OK to the caller, and only after the
                // optional source deletion.
                NetState.Status.SUCCESS -> {
                    loading(false)
                    JsonUtil.fromJson<Any>(it.data)
                    showToast(getString(R.string.mx_update_success))
                    deleteImageCache()
                    setResult(RESULT_OK)
                    finish()
                }

                NetState.Status.FILTER -> {
                    loading(false)
                    JsonUtil.fromJson<Any>(it.data)
                }

                NetState.Status.ERROR -> {
                    loading(false)
                    showToast(it.state.message?:it.state.code.toString())
                    // Finishing without setResult leaves the Activity default RESULT_CANCELED for
                    // the caller.
                    finish()
                }

                else -> {
                }
            }
        }
    }

    private fun generateFile(bitmap: Bitmap):File{
        // The fixed name means each crop overwrites the previous cached file.
        val file = File(externalCacheDir, "cropped_avatar.jpg")
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            // A failed compress deletes the file, so the exists() check in the click handler skips
            // the upload.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        } finally {
            // Closed in finally so the stream is released on both the success and exception paths.
            fos?.close()
        }
        return file
    }

    private fun uploadImage(file: File){
        viewModel.uploadImage(file)
    }

    private fun uploadHeadUrl(url:String){
        viewModel.updateUserInfo(null,url)
    }

    // Removes the source image only when the caller asked for it
    private fun deleteImageCache(){
        val isDeleteNeeded = intent.getBooleanExtra("image.cache.delete",false)
        if(!isDeleteNeeded) return
        uri?.let {
            contentResolver.delete(it, null, null)
        }
    }
}
