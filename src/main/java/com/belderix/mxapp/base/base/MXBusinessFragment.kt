/*
 * Base fragment that builds its binding from the subclass in onCreateView, calls onInit from
 * onViewCreated and dismisses the loading dialog in onDestroyView. It logs attach and detach,
 * inflates with the host activity's inflater, and turns connection-type HTTP error codes into a
 * network toast shown at most once every 2000 ms.
 */
package com.belderix.mxapp.base.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.belderix.lib_http.internal.HttpError
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.dialog.LottieLoadingDialog
import com.belderix.mxapp.base.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MXBusinessFragment<Binding : ViewBinding> : Fragment() {

    /**
     * Time in ms of the last network toast, kept per fragment instance, so each fragment throttles
     * on its own.
     */
    private var toastTime: Long = 0

    lateinit var binding: Binding
        protected set

    /**
     * Lazy, so requireContext runs only on first use; if that first use comes while the fragment
     * is detached, it throws.
     */
    private val lottieLoadingDialog by lazy { LottieLoadingDialog(requireContext()) }

    /**
     * Returns the activity's inflater rather than a fragment-scoped one, so inflated views get the
     * activity as context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return requireActivity().layoutInflater
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and assigned only here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = getLayoutBinding(inflater, container, savedInstanceState)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(view, savedInstanceState)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(TAG, "FragmentLifecycle--->onFragmentAttach-->${this.javaClass.simpleName}-->activity: ${activity?.javaClass?.simpleName}")
    }


    override fun onDetach() {
        Log.d(TAG, "FragmentLifecycle--->onFragmentDetach-->${this.javaClass.simpleName}-->activity: ${activity?.javaClass?.simpleName}")
        super.onDetach()
    }


    override fun onDestroyView() {
        // Dismissing through the lazy property creates the dialog if it was never shown, which
        // needs the fragment still attached.
        dismissLoading()
        super.onDestroyView()
    }


    abstract fun getLayoutBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Binding


    abstract fun onInit(view: View, savedInstanceState: Bundle?)


    fun showLoading() {
        lottieLoadingDialog.show()
    }

    fun dismissLoading() {
        lottieLoadingDialog.dismiss()
    }

    fun loading(isShow: Boolean) {
        if (isShow) showLoading() else dismissLoading()
    }

    /**
     * True only for the timeout, disconnect and SSL codes; errors at 1000 ms and 2500 ms give a
     * single toast, since the gap is under 2000 ms.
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
            if (toastTime - this.toastTime > 2000) {
                this.toastTime = toastTime
                showNetErrToast()
            }

        }
        return isException
    }

    fun showToast(msg: String) {
        ToastUtil.showToast(context = requireContext(), msg = msg)
    }

    private fun showNetErrToast() {
        // Runs on the main thread within the fragment's lifecycle scope; requireContext inside it
        // still needs the fragment attached.
        lifecycleScope.launch(Dispatchers.Main) {
            ToastUtil.showToast(
                context = requireContext(),
                msg = MXBusinessApplication.mxBusinessApp.getString(R.string.mx_network_error)
            )
        }
    }

    companion object {
        private const val TAG = "MXBusinessFragment"
    }
}
