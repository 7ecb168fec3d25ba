/*
 * Base activity that builds the view binding the subclass supplies, sets it as the content view,
 * optionally makes the status bar transparent and then calls onInit. It also owns a lazily created
 * loading dialog, which is dismissed in onDestroy. It also sorts HTTP error codes, showing a
 * network error toast for connection-type failures at most once every 2000 ms.
 */
package com.belderix.mxapp.base.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.belderix.lib_http.internal.HttpError
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.dialog.LottieLoadingDialog
import com.belderix.mxapp.base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MXBusinessActivity<Binding : ViewBinding> : AppCompatActivity() {

    /**
     * Time in ms of the last network error toast; it starts at 0, so the first qualifying error
     * always shows a toast.
     */
    private var toastTime: Long = 0

    lateinit var binding: Binding
        protected set

    private val lottieLoadingDialog by lazy { LottieLoadingDialog(this) }

    /**
     * Final so subclasses cannot change the order: binding must be assigned before setContentView
     * and before onInit reads it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getLayoutBinding()
        setContentView(binding.root)

        //状态栏
        if (isHideStatusBar()) {
            ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkMode())
                .transparentStatusBar()
                .init()
        }
        onInit()
    }

    open fun isStatusBarDarkMode(): Boolean {
        // Dark status bar icons are used only when the night bits equal UI_MODE_NIGHT_NO;
        // UI_MODE_NIGHT_YES or UNDEFINED gives false.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO
    }

    abstract fun getLayoutBinding(): Binding

    abstract fun onInit()


    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

    fun showLoading() {
        lottieLoadingDialog.show()
    }

    fun dismissLoading() {
        lottieLoadingDialog.dismiss()
    }

    fun loading(isShow: Boolean) {
        if (isShow) showLoading() else dismissLoading()
    }

    open fun getStatusBarColor() = android.R.color.transparent

    open fun isHideStatusBar() = true

    fun showToast(msg: String) {
        ToastUtil.showToast(this, msg)
    }

    /**
     * Returns true only for the timeout, disconnect and SSL codes; any other code returns false
     * and shows nothing.
     */
    fun onException(code: Int, showErrToast: Boolean = true): Boolean {
        val isException = when (code) {
            HttpError.CONNECTION_TIMEOUT_ERROR.errorCode,
            HttpError.INTERNET_DISCONNECT_ERROR.errorCode,
            HttpError.SSL_ERROR.errorCode -> true

            else -> false
        }
        if (isException && showErrToast) {
            val toastTime = System.currentTimeMillis()
            // Throttles toasts to one per 2000 ms: an error at 5000 ms after a toast at 4000 ms
            // still returns true but shows no toast.
            if (toastTime - this.toastTime > 2000) {
                this.toastTime = toastTime
                showNetErrToast()
            }

        }
        return isException
    }

    protected fun showNetErrToast() {
        lifecycleScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(
                context = this@MXBusinessActivity,
                msg = MXBusinessApplication.mxBusinessApp.getString(R.string.mx_network_error)
            )
        }
    }
}
