/*
 * Shows a one-message dialog with a rounded background and a confirm button that closes it. The
 * message can be given before or after the view exists: setToastContent stores it in a field, and
 * onViewCreated copies any stored text into the title view.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.DialogToastBinding

class ToastDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogToastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = generateShape(
            requireContext().getColor(R.color.global_background_third),
            ShapeRadius(20, 20, 0, 0)
        )
        binding.btnConfirm.setBtnBackgroundColor(requireContext().getColor(AppConfigManager.appColorRes))
        _content?.let { binding.tvTitle.text = it }
        binding.btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    private var _content: String? = null
    fun setToastContent(content: String) {
        _content = content
        // Writing to the view needs the lateinit binding, which is only assigned in onCreateView;
        // text set before the fragment is added waits in the field until onViewCreated.
        if (isAdded) binding.tvTitle.text = content
    }

    private lateinit var binding: DialogToastBinding
}
