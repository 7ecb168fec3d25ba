/*
 * A full-screen, transparent, undimmed dialog for typing a message. It can be prefilled from the
 * "message" and "position" arguments. On confirm it trims the text and shows a toast if nothing is
 * left; otherwise it dismisses and passes the trimmed text to the listener set through
 * setCompleteListener. A live "n/60" counter follows the edit box.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.getScreenHeight
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.DialogCreateNotificationBinding

class CreateNotificationDialog : DialogFragment() {
    private lateinit var binding: DialogCreateNotificationBinding
    /**
     * Stays null until arguments are read; if arguments exist but hold no "position" key, it
     * becomes -1.
     */
    private var position: Int? = null

    /**
     * 输入完成回调
     */
    private var completeListener: ((message: String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCreateNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initDialog()
        initView()
        // initView runs before initData so that the text watcher is already attached when the
        // prefilled message is set, which makes the counter show its length straight away.
        initData()
    }

    private fun initDialog() {
        dialog?.setCanceledOnTouchOutside(false)
        // Clearing the background, setting dim to 0 and sizing the window to full width and screen
        // height make the layout fill the screen with nothing behind it.
        dialog?.window?.setBackgroundDrawable(null)
        dialog?.window?.setDimAmount(0f)
        val height = getScreenHeight()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    private fun initData() {
        arguments?.let {
            val message = it.getString("message", "")
            val pos = it.getInt("position", -1)
            binding.etMessage.setText(message)
            position = pos
        }
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            dismiss()
        }
        binding.tvRight.setOnClickListener {
            val message = binding.etMessage.text.toString().trim()
            // Input made only of whitespace trims to empty and is rejected the same way as no
            // input.
            if (message.isEmpty()) {
                ToastUtil.showLongToast(requireActivity(), getString(R.string.mx_no_input))
                return@setOnClickListener
            }
            // The dialog closes before the callback runs, so the listener receives the message
            // after dismissal has been requested.
            dismiss()
            completeListener?.invoke(message)
        }
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The count is the raw length, spaces included, so "hi " shows 3/60 while
                // confirming delivers "hi".
                binding.tvMessageCount.text = "${text?.length ?: 0}/60"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * The listener lives only in this instance's field and isn't put into arguments, so it must be
     * set on the instance that is shown.
     */
    fun setCompleteListener(listener: (message: String) -> Unit) {
        completeListener = listener
    }
}
