/*
 * Shows a non-cancellable agreement dialog whose text and agree-button colour come through the
 * nested Builder. Builder collects the spannable text, a colour resource and two optional
 * callbacks and passes them to the private constructor; onViewCreated then applies them to the
 * inflated binding. Pressing agree dismisses, records consent through AgreementManager and runs
 * the agree callback; pressing quit dismisses and runs the disagree callback. Only the Builder
 * path carries content, and the no-argument constructor serves recreation.
 */
package com.belderix.mxapp.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.DialogAgreementBinding
import com.belderix.mxapp.base.utils.AgreementManager
import com.belderix.mxapp.base.utils.generateShape

class AgreementDialog private constructor(
    private val contentInfo: SpannableString,
    private val agreeButtonBgColor: Int,
    private val agreementBlock: (() -> Unit)? = null,
    private val disagreeBlock: (() -> Unit)? = null
) :
    DialogFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: DialogAgreementBinding

    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(SpannableString(""), -1)

    class Builder {
        // create() needs setCenterText called first, because reading an unset lateinit property
        // throws.
        private lateinit var contentInfo: SpannableString
        // Holds a colour resource ID, not a colour value; onViewCreated resolves it with
        // ContextCompat.getColor.
        private var agreeButtonBgColor: Int = -1
        private var agreementBlock: (() -> Unit)? = null
        private var disagreeBlock: (() -> Unit)? = null

        fun setCenterText(spannableString: SpannableString): Builder {
            this.contentInfo = spannableString
            return this
        }

        fun setAgreeButtonBgColor(@ColorRes agreeButtonBgColor: Int): Builder {
            this.agreeButtonBgColor = agreeButtonBgColor
            return this
        }

        fun onAgree(agree: () -> Unit): Builder {
            this.agreementBlock = agree
            return this
        }

        fun onDisagree(block: () -> Unit): Builder {
            this.disagreeBlock = block
            return this
        }

        fun create(): AgreementDialog {
            return AgreementDialog(contentInfo, agreeButtonBgColor, agreementBlock, disagreeBlock)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system restores after the activity is recreated has lost its content and
        // callbacks, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Lets link spans in the content text respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.root.background =
            generateShape(
                requireContext().getColor(R.color.global_background_forth),
                10
            )
        binding.tvContent.text = contentInfo
        binding.btnAgree.setBtnBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                agreeButtonBgColor
            )
        )

        binding.btnQuit.setOnClickListener {
            dismiss()
            disagreeBlock?.invoke()
        }
        binding.btnAgree.setOnClickListener {
            // Dismissal comes first, so the dialog is already closing when consent is recorded and
            // the caller's code runs.
            dismiss()
            AgreementManager.agree()
            agreementBlock?.invoke()
        }

        // Back presses and outside taps can't close it, so the user must pick one of the two
        // buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // A transparent window background lets the shaped root background show through.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
