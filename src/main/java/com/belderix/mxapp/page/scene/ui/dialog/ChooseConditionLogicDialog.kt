/*
 * Shows a choice between requiring every condition and requiring any one condition, and hands the
 * choice to a caller-supplied listener as a string key. onCreateView inflates the layout without a
 * title bar. onViewCreated then sets the background and wires the buttons. Every button closes the
 * dialog, and the two choice buttons report their key after closing.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.DialogChooseConditionLogicBinding

class ChooseConditionLogicDialog : BaseDialogFragment() {

    private lateinit var binding: DialogChooseConditionLogicBinding
    private var logicListener : ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Android accepts window features only before the dialog's content is set, so the no-title
        // request has to run here, ahead of the inflated view being attached.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogChooseConditionLogicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.background = generateShape(
            requireContext().getColor(R.color.global_background_third),
            ShapeRadius(20, 20, 0, 0)
        )

        inject()
    }

    private fun inject(){
        binding.btnCancel.setOnClickListener { dismiss() }

        // "All" maps to "mx/logic/and" and "any" maps to "mx/logic/or". Without a listener the
        // dialog still closes, but the choice goes nowhere.
        binding.btnAllCondition.setOnClickListener {
            dismiss()
            this.logicListener?.invoke("mx/logic/and")
        }

        binding.btnAnyCondition.setOnClickListener {
            dismiss()
            this.logicListener?.invoke("mx/logic/or")
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setLogicChangedListener(changed: ((String) -> Unit)) {
        this.logicListener = changed
    }
}
