/*
 * Builds a non-cancelable message or text-input dialog from a fixed layout. Builder creates the
 * AlertDialog and inflates its views up front, and each chained setter writes straight into those
 * views. create() installs input filters, hides an empty message and returns that same dialog.
 * Button listeners read the input mode when tapped, so input and button setters can come in any
 * order.
 */
package com.belderix.mxapp.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.method.NumberKeyListener
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.databinding.DialogMxBinding
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape

class MXDialog {

    /**
     * Pairs a caller's binding with the builder's dialog; create() returns the dialog directly,
     * skipping Builder.create(), so no input filter or empty-message hiding is applied.
     */
    class CustomizeView<Binding : ViewBinding>(
        private val binding: Binding,
        private val dialog: AlertDialog
    ) {
        fun getViewBinding() = binding
        fun create(): AlertDialog = dialog
    }

    class Builder(
        val context: Context,
        private val inputFilter: InputFilter? = null
    ) {
        /**
         * Created at construction, so setters edit an existing dialog and buttons can hand it to
         * click callbacks.
         */
        private val dialog = AlertDialog.Builder(context).create()
        /**
         * Inflated with the dialog's context so the layout takes the dialog's theme rather than
         * the caller's.
         */
        private var binding: ViewBinding = DialogMxBinding.inflate(LayoutInflater.from(dialog.context))
        /**
         * The cast holds only while binding is the default layout; after setCustomizeView stores
         * another type, any setter reading this throws ClassCastException.
         */
        private val internalBinding get() = binding as DialogMxBinding
        /**
         * Becomes TYPE_INPUT once any edittext setter runs; decides whether button callbacks get
         * the typed text or null.
         */
        private var type = TYPE_NORMAL

        init {
            dialog.setView(binding.root)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back press and outside taps do not dismiss, so callbacks must dismiss the dialog
            // they receive.
            dialog.setCancelable(false)
            internalBinding.rootView.background = context.getColor(R.color.global_background_forth).generateShape(20)
            internalBinding.edittextClear.setOnClickListener {
                internalBinding.dialogEdittext.setText(null)
            }
        }

        fun <Binding : ViewBinding> setCustomizeView(binding: Binding): CustomizeView<Binding> {
            this.binding = binding
            dialog.setView(binding.root)
            return CustomizeView(binding, dialog)
        }

        fun title(title: String): Builder {
            internalBinding.dialogTitle.text = title
            return this
        }

        fun content(content: String): Builder {
            internalBinding.dialogContent.text = content
            return this
        }

        fun content(content: String, gravity: Int) : Builder{
            internalBinding.dialogContent.text = content
            internalBinding.dialogContent.gravity = gravity
            return this
        }

        fun edittextHint(hint: String): Builder {
            // Shows the field and its clear button and marks input mode, so buttons will pass the
            // field's text.
            type = TYPE_INPUT
            internalBinding.dialogEdittext.visibility = VISIBLE
            internalBinding.edittextClear.visibility = VISIBLE
            internalBinding.dialogEdittext.hint = hint
            return this
        }

        fun edittextBg(drawable: Drawable): Builder {
            internalBinding.dialogEdittext.background = drawable
            return this
        }

        fun edittextText(text: String?): Builder {
            type = TYPE_INPUT
            internalBinding.dialogEdittext.visibility = VISIBLE
            internalBinding.edittextClear.visibility = VISIBLE
            internalBinding.dialogEdittext.setText(text)
            return this
        }

        fun edittextInputType(type: Int): Builder {
            // Marks input mode without making the field visible; pair with edittextHint or
            // edittextText to show it.
            this.type = TYPE_INPUT
            internalBinding.dialogEdittext.inputType = type
            return this
        }

        fun edittextKeyListener(listener: NumberKeyListener): Builder {
            internalBinding.dialogEdittext.keyListener = listener
            return this
        }

        fun leftButton(text: String?, click: ((AlertDialog, String?) -> Unit)? = null): Builder {
            // Null, empty or whitespace-only text such as " " hides the button; a null click still
            // shows it, but tapping does nothing and the dialog stays open.
            if (text.isNullOrBlank()) {
                internalBinding.btnLeft.visibility = GONE
            } else {
                internalBinding.btnLeft.visibility = VISIBLE
                internalBinding.btnLeft.text = text
                internalBinding.btnLeft.setOnClickListener {
                    // type is read at tap time, so edittextHint called after leftButton still
                    // makes this send the text.
                    val content = if (type == TYPE_INPUT) internalBinding.dialogEdittext.text.toString() else null
                    click?.invoke(dialog, content)
                }
            }
            return this
        }

        fun rightButton(text: String?, click: ((AlertDialog, String?) -> Unit)? = null): Builder {
            if (text.isNullOrBlank()) {
                internalBinding.btnRight.visibility = GONE
            } else {
                internalBinding.btnRight.visibility = VISIBLE
                internalBinding.btnRight.text = text
                internalBinding.btnRight.setOnClickListener {
                    val content = if (type == TYPE_INPUT) internalBinding.dialogEdittext.text.toString() else null
                    click?.invoke(dialog, content)
                }
                internalBinding.btnRight.setBtnBackgroundColor(
                    ContextCompat.getColor(context, AppConfigManager.appColorRes)
                )
            }
            return this
        }

        fun create(): AlertDialog {
            // A caller's filter replaces the default entirely; either way any filters set on the
            // field earlier are overwritten.
            if (inputFilter == null) {
                val filter1 = InputFilter { source, start, end, dest, dstart, dend ->
                    if (source != null && !source.isBlank()) {
                        val emojiMatcher =
                            "[\uD83E\uDD00-\uD83E\uDDFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?".toRegex()
                        // Rejects when the first pattern matches anywhere, or when any character
                        // falls outside the whitelist of ASCII letters, digits, _, +, -, / and one
                        // escaped range; pasting "ab-1" is kept, "a b" is dropped whole.
                        if (emojiMatcher.containsMatchIn(source) || !"^[\\u4e00-\\u9fa5a-zA-Z0-9_+\\-/]+$".toRegex().containsMatchIn(source)) {
                            return@InputFilter ""
                        }
                    }
                    return@InputFilter null
                }
                internalBinding.dialogEdittext.filters = arrayOf(filter1)
            } else {
                internalBinding.dialogEdittext.filters = arrayOf(inputFilter)
            }
            // Checked only here, so content set after create() stays hidden.
            if (internalBinding.dialogContent.text.isEmpty()) {
                internalBinding.dialogContent.visibility = GONE
            }
            return dialog
        }
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_INPUT = 1
        const val maxLength = 30
    }
}
