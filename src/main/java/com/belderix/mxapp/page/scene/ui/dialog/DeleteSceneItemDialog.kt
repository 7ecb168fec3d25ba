/*
 * An action sheet for a scene item with Cancel, Delete and an optional button that adds or removes
 * a duration. Every button dismisses the sheet first; Delete and the duration button then call
 * their listeners. setContinueDuration may be called before showing, because onViewCreated applies
 * the stored flags. It may also be called while the dialog is added, in which case the button
 * refreshes at once.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.DialogDeleteSceneItemBinding

class DeleteSceneItemDialog : BaseDialogFragment() {
    private lateinit var binding: DialogDeleteSceneItemBinding
    private var isAddDuration: Boolean = false // 添加还是删除持续（默认移除）
    private var isShowDuration: Boolean = false // 是否显示持续相关选项（默认不显示）
    private var delListener: (() -> Unit)? = null
    private var durationListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDeleteSceneItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.background = requireContext().getColor(R.color.global_background_third)
            .generateShape(ShapeRadius(20, 20, 0, 0))
        // Applies whatever setContinueDuration stored before the view existed; without it the
        // button would keep its layout defaults.
        updateDurationView()
        inject()
    }
    private fun inject(){
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnDel.setOnClickListener {
            dismiss()
            delListener?.invoke()
        }
        binding.btnDuration.setOnClickListener {
            dismiss()
            durationListener?.invoke()
        }
    }
    private fun updateDurationView() {
        if (isShowDuration) {
            binding.btnDuration.visibility = View.VISIBLE
            // The text and colour both depend on isAddDuration. For example, isShow=true with
            // isAdd=false shows the remove-duration text in the error colour, and isAdd=true shows
            // the add text in 13B7F9.
            binding.btnDuration.setText(if (isAddDuration) R.string.mx_add_continued_duration else R.string.mx_del_continued_duration)
            binding.btnDuration.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isAddDuration) R.color.color_13B7F9 else R.color.color_error
                )
            )
        } else binding.btnDuration.visibility = View.GONE
    }

    /**
     * 是否显示持续条件，如果是的话是操作什么
     */
    fun setContinueDuration(isShow: Boolean, isAdd: Boolean): DeleteSceneItemDialog {
        this.isShowDuration = isShow
        this.isAddDuration = isAdd
        // The view is updated directly only once the fragment is added; otherwise the flags wait
        // for onViewCreated.
        if (isAdded) {
            updateDurationView()
        }
        // Returning this lets a caller chain configuration onto the new dialog before showing it.
        return this
    }
    fun setDurationListener(listener: () -> Unit){
        durationListener = listener
    }
    fun setDelListener(del: () -> Unit){
        delListener = del
    }
}
