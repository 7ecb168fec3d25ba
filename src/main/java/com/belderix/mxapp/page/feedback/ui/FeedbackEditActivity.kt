/*
 * Collects a feedback text and optional photos, uploads the photos one at a time, and then submits
 * the feedback with the image URLs the server returns. onInit reads the feedback type from the
 * intent, and for types 1 and 2 also the product name and key, before it sets up the views and
 * listeners. Photos come from the camera or the album, are scaled to half size, written as JPEG
 * files and appended to ImgEditAdapter. On submit, a copy of the adapter's files is handed to
 * uploadImage, which calls itself once per file and ends in buildSubmitData. The camera target
 * path is kept in the saved-instance bundle so the camera result can still be read if the activity
 * is recreated.
 */
package com.belderix.mxapp.page.feedback.ui

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.belderix.lib.api.feedback.vm.FeedbackViewModel
import com.belderix.lib.api.mine.bean.UploadImageBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_log.MXLog
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.BottomDialog
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.adapter.ImgEditAdapter
import com.belderix.mxapp.page.feedback.databinding.ActivityFeedbackEditBinding
import com.belderix.mxapp.page.feedback.dialog.SubmitLoadingDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Feedback editor screen whose layout comes from ActivityFeedbackEditBinding; the state below is
 * shared between the picker callbacks and the upload chain.
 */
class FeedbackEditActivity : MXBusinessActivity<ActivityFeedbackEditBinding>() {

    private val viewModel: FeedbackViewModel by viewModels()

    private val userViewModel: UserViewModel by viewModels()

    //反馈类型  0:其他  1:设备问题反馈  2:设备配网反馈  3：故障反馈  4:问题反馈
    private var feedbackType = -1

    /**
     * One dialog instance is reused for the whole submit: it is switched to LOADING before the
     * uploads and to SUCCESS after the final request.
     */
    private val submitLoadingDialog: SubmitLoadingDialog by lazy {
        SubmitLoadingDialog(this)
    }

    /**
     * FileProvider content URI for mImgPath, handed to the camera app as its output target.
     */
    private var cameraUri: Uri? = null

    /**
     * File the camera app writes the full photo into; takePhotoLaunch reads it back, so it must
     * outlive a possible recreation of this activity while the camera is in front.
     */
    private var mImgPath: File? = null
    /**
     * Registered as a property so the launcher exists before the activity starts. On RESULT_OK it
     * decodes the full photo from mImgPath and saves a half-size copy under
     * externalCacheDir/feedback.
     */
    private val takePhotoLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // mImgPath is set by startTakePhoto or restored by onRestoreInstanceState, and use closes
        // the stream after decoding.
        val bitmap = FileInputStream(mImgPath!!).use { BitmapFactory.decodeStream(it) }
        val imgPath = "$externalCacheDir/feedback"
        val imgDir = File(imgPath)
        if (!imgDir.exists()) {
            imgDir.mkdir()
        }
        // The millisecond timestamp gives each capture a distinct name, for example
        // camera_1700000000000.jpg.
        val photoName = "camera_" + System.currentTimeMillis() + ".jpg"
        val imgFile = File(imgDir, photoName)
        // saveImg returns null when writing fails, so only files written without error reach the
        // adapter.
        saveImg(bitmap, imgFile)?.let {
            imgAdapter.append(it)
        }
    }

    /**
     * Handles the image chosen in the album chooser: the content URI is read through
     * contentResolver and a half-size copy is written to cacheDir.
     */
    private val albumLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A cancelled or empty pick returns no URI and adds nothing.
        val uri: Uri = result.data?.data ?: return@registerForActivityResult
        // 缩放并保存图片
        val croppedImgFile = File(cacheDir, "${System.currentTimeMillis()}.jpg")
        // The stream is opened by the content resolver because the URI may not map to a file path,
        // and use closes it after decoding.
        val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        saveImg(bitmap, croppedImgFile)?.let {
            imgAdapter.append(it)
        }
    }


    /**
     * Set in onInit only for types 1 and 2; buildSubmitData dereferences both under the same type
     * check.
     */
    private var productName: String? = null
    private var productKey: String? = null

    /**
     * Created lazily on first use; the callback passed in opens the image source dialog, and
     * getImgList later supplies the files to upload.
     */
    private val imgAdapter: ImgEditAdapter by lazy {
        ImgEditAdapter {
            selectImg()
        }
    }

    override fun getLayoutBinding(): ActivityFeedbackEditBinding {
        return ActivityFeedbackEditBinding.inflate(layoutInflater)
    }

    /**
     * Stores the pending camera file under "img.path" so the path survives recreation of the
     * activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mImgPath?.let { outState.putString("img.path", it.absolutePath) }
    }

    /**
     * Reads back the same "img.path" key written in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getString("img.path")?.let { mImgPath = File(it) }
    }

    /**
     * A missing type extra falls back to -1 and the check below throws, so the screen cannot run
     * without a type.
     */
    override fun onInit() {
        val feedbackType = intent.getIntExtra("faq.type", -1)
        this.feedbackType = feedbackType
        if (feedbackType == -1) {
            throw NullPointerException("feedback_type is null")
        }
        // Only device and provisioning feedback are tied to a product, so only these two types
        // require the product extras.
        if (feedbackType == 1 || feedbackType == 2) {
            productName = intent.getStringExtra("product.name") ?: throw NullPointerException(
                "product_name is null"
            )
            productKey = intent.getStringExtra("product.key") ?: throw NullPointerException(
                "product_key is null"
            )
        }
        // Runs after the extras are read, because initView builds its header text from
        // feedbackType and productName.
        initView()
        initEvent()
    }

    private fun initView() {
        binding.imgList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imgList.addItemDecoration(RVItemDecorationSpace(right = 8.dp2px()))
        binding.imgList.adapter = imgAdapter

        // For example, type 2 with product name "P1" shows the provisioning string followed by
        // "-P1"; a type outside 0 to 4 leaves the text as the layout set it.
        when (feedbackType) {
            0 -> binding.feedbackContent.text = getString(R.string.mx_other_issue)
            1 -> binding.feedbackContent.text = getString(R.string.mx_device_issue) + "-" + productName
            2 -> binding.feedbackContent.text = getString(R.string.mx_feedback_provision) + "-" + productName
            3 -> binding.feedbackContent.text = getString(R.string.mx_feedback_fault)
            4 -> binding.feedbackContent.text = getString(R.string.mx_feedback_issues)
        }
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }
        binding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Shows the current length against 200, e.g. 57 characters gives "57/200"; this
            // listener only shows the count and does not cut the text.
            override fun afterTextChanged(s: Editable?) {
                val count = s?.toString()?.length ?: return
                binding.tvCount.text = "${count}/200"
            }

        })
        // The submit button takes the app-wide colour resource from AppConfigManager instead of a
        // fixed colour.
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.getAppColorRes())
        binding.submit.setBtnBackgroundColor(color)
        binding.submit.setOnClickListener {
            submit()
        }
    }

    /**
     * The camera entry checks the CAMERA permission first; if it is missing, an explanation dialog
     * is shown before any system prompt.
     */
    private fun selectImg() {
        BottomDialog(this)
            .title(getString(R.string.mx_upload_image))
            .addItem(getString(R.string.mx_take_photo)) { _, _ ->
                if (XXPermissions.isGranted(
                        this,
                        Manifest.permission.CAMERA
                    )
                ) {
                    startTakePhoto()
                } else {
                    openCameraPermissionDialog()
                }
            }
            .addItem(getString(R.string.mx_album)) { _, _ ->
                gotoAlbum()
            }.create().show()
    }

    /**
     * Each capture gets a new file named with the current time, and the FileProvider authority is
     * the package name plus ".provider".
     */
    private fun startTakePhoto() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        mImgPath = File(externalCacheDir, "cropped_avatar" + System.currentTimeMillis() + ".jpg")
        cameraUri = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider", mImgPath!!
        )
        val contentValues = ContentValues(1)
        contentValues.put(MediaStore.Images.Media._ID, mImgPath!!.absolutePath)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // With EXTRA_OUTPUT the camera app writes the full image to cameraUri instead of returning
        // a thumbnail in the result intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        takePhotoLaunch.launch(captureIntent)
    }

    /**
     * Opens a system chooser over apps that can return any image type through ACTION_GET_CONTENT.
     */
    private fun gotoAlbum() {
        val getAlbum = Intent(Intent.ACTION_GET_CONTENT)
        getAlbum.type = "image/*"
        albumLaunch.launch(
            Intent.createChooser(
                getAlbum,
                getString(R.string.mx_album)
            )
        )
    }

    /**
     * Explains the need for the camera before asking; "reject" only closes the dialog, while
     * "agree" starts the runtime request.
     */
    private fun openCameraPermissionDialog() {
        MXDialog.Builder(this)
            .title(getString(R.string.mx_permission_camera_denied))
            .content(String.format(getString(R.string.mx_permission_camera_denied_des), AppConfigManager.getAppName()))
            .leftButton(getString(R.string.mx_reject)) { dialog, _ ->
                dialog.dismiss()
            }
            .rightButton(getString(R.string.mx_agree)) { dialog, _ ->
                dialog.dismiss()
                XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .request(object : OnPermissionCallback {

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // all is true only when every requested permission was granted, which
                            // here means CAMERA alone.
                            if (all) {
                                startTakePhoto()
                            }
                        }

                        /**
                         * Called when the permission is denied.
                         *
                         * @param permissions The denied permission group.
                         * @param never Whether it has been permanently refused.
                         */
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            // Only a permanent refusal opens the permission settings page; an
                            // ordinary refusal does nothing, and the user can try again later.
                            if (never) {
                                MXLog.i("cxk", "permanentlyDenied")
                                XXPermissions.startPermissionActivity(
                                    this@FeedbackEditActivity,
                                    permissions
                                )
                            }
                        }
                    })
            }.create().show()
    }

    /**
     * Scales both axes by ratio through a Matrix, e.g. 4000x3000 at 0.5 gives 2000x1500; a null
     * input returns null, and filtering is off.
     */
    private fun scaleBitmap(originBitmap: Bitmap?, ratio: Float): Bitmap? {
        if (originBitmap == null) return null

        val width = originBitmap.width
        val height = originBitmap.height
        val matrix = Matrix()
        matrix.preScale(ratio, ratio)
        return Bitmap.createBitmap(
            originBitmap,
            0,
            0,
            width,
            height,
            matrix,
            false
        )
    }

    /**
     * Writes the image at half its width and height as JPEG to imgFile and returns imgFile, or
     * null if an exception is thrown; the stream is closed in finally in both cases.
     */
    private fun saveImg(bitmap: Bitmap, imgFile: File): File? {
        val imgPath = "$externalCacheDir/feedback"
        val imgDir = File(imgPath)
        if (!imgDir.exists()) {
            imgDir.mkdir()
        }
        val compressedBitmap = scaleBitmap(bitmap, 0.5f)
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(imgFile)
            // Quality 100 keeps JPEG loss low, so the file size drops only through the scaling
            // above.
            compressedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            return imgFile
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fileOutputStream?.close()
        }
        return null
    }

    /**
     * A text that is empty or only whitespace is rejected before any upload starts.
     */
    private fun submit() {
        if (binding.etFeedback.text.toString().isBlank()) {
            showToast(getString(R.string.mx_no_input))
            return
        }
        submitLoadingDialog
            .setType(SubmitLoadingDialog.SubmitLoadingType.LOADING)
            .show()
        // A new list is passed because uploadImage removes files from it as they upload, and the
        // adapter's own list must not be changed.
        val imgFileList = arrayListOf<File>()
        imgFileList.addAll(imgAdapter.getImgList())
        uploadImage(arrayListOf(), imgFileList)
    }

    // 逐个上传图片，全部上传完成后提交反馈
    private fun uploadImage(ossList: ArrayList<String>, files: ArrayList<File>) {
        // Works through the files in order, for example three files give three nested uploads,
        // with each URL added to ossList before the next call; when the list is empty,
        // buildSubmitData receives all URLs in the order they were picked.
        if (files.isNotEmpty()) {
            val file = files.removeAt(0)
            val flow = userViewModel.uploadImageFlow(file)
            lifecycleScope.launch {
                // The collection runs while the lifecycle is at least CREATED and is cancelled
                // when the activity is destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect {
                        when (it.state.status) {
                            NetState.Status.SUCCESS -> {
                                val data = it.data
                                val resultBean: UploadImageBean? = if (data.isNullOrEmpty()) null
                                else JsonUtil.fromJson(data, UploadImageBean::class.java)
                                // The URL is added before the recursive call, which keeps ossList
                                // in the same order as the files.
                                ossList.add(resultBean!!.file_url)
                                uploadImage(ossList, files)
                            }
                            // FILTER and ERROR both end the chain: no further file is uploaded and
                            // no feedback is sent. onException(code) handles the code first, and
                            // the server message is shown only if it returns false.
                            NetState.Status.FILTER -> {
                                val data = it.data
                                val resultBean: UploadImageBean? = if (data.isNullOrEmpty()) null
                                else JsonUtil.fromJson(data, UploadImageBean::class.java)
                                val code = it.state.code
                                val message = it.state.message
                                submitLoadingDialog.dismiss()
                                if (!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                            NetState.Status.ERROR -> {
                                val code = it.state.code
                                val message: String? = it.state.message
                                val data = it.data
                                submitLoadingDialog.dismiss()
                                if (!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        } else {
            buildSubmitData(ossList)
        }
    }

    /**
     * The map always holds type and content; product_name and product_key are added only for types
     * 1 and 2, and images only when at least one upload succeeded.
     */
    private fun buildSubmitData(ossList: ArrayList<String>) {
        val params = mutableMapOf<String, Any>()
        params["type"] = feedbackType
        params["content"] = binding.etFeedback.text.toString()
        if (feedbackType == 1 || feedbackType == 2) {
            params["product_name"] = productName!!
            params["product_key"] = productKey!!
        }
        if (ossList.isNotEmpty()) {
            params["images"] = ossList
        }
        val flow = viewModel.submit(params)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {
                        // On success the dialog switches to its SUCCESS look, then
                        // viewModel.launchMain waits 2000 ms before closing the dialog and
                        // finishing the screen.
                        NetState.Status.SUCCESS -> {
                            val data = it.data
                            val resultBean: Any? = if (data.isNullOrEmpty()) null
                            else JsonUtil.fromJson(data, Any::class.java)
                            submitLoadingDialog
                                .setType(SubmitLoadingDialog.SubmitLoadingType.SUCCESS)
                                .show()
                            viewModel.launchMain {
                                delay(2000L)
                                submitLoadingDialog.dismiss()
                                finish()
                            }
                        }
                        // Handled the same way as a filtered upload: the dialog closes, the screen
                        // stays open, and the text and images can be sent again.
                        NetState.Status.FILTER -> {
                            val data = it.data
                            val resultBean: Any? = if (data.isNullOrEmpty()) null
                            else JsonUtil.fromJson(data, Any::class.java)
                            val code = it.state.code
                            val message = it.state.message
                            submitLoadingDialog.dismiss()
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }
                        // Same as FILTER: onException gets the code first, and the message is
                        // shown only when it returns false.
                        NetState.Status.ERROR -> {
                            val code = it.state.code
                            val message: String? = it.state.message
                            val data = it.data
                            submitLoadingDialog.dismiss()
                            if (!onException(code)) {
                                showToast(message.toString())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

}
