package com.quadevik.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment

/**
 * An information dialog fragment for displaying informative messages or user-notifications.
 * The dialog displays a message, an optional icon, and a close button with optional text.
 *
 * The [InfoDialog] fragment also provides a [setOnDismissListener] method to handle dismissal events.
 */
class InfoDialog : BaseBottomSheetFragment() {

    companion object Factory {

        /**
         * Creates a new instance of [InfoDialog] with the given parameters.
         *
         * @param message The message to be displayed in the dialog.
         * @param iconResId The resource ID of the icon to be displayed (optional).
         * @param buttonText The text to be displayed on the dialog button (optional).
         * @param cancelable Whether the dialog can be dismissed by clicking outside of it.
         */
        fun newInstance(
            message: String,
            iconResId: Int? = null,
            buttonText: String? = null,
            cancelable: Boolean = true,
        ): InfoDialog {
            val fragment = InfoDialog().apply {
                val args = Bundle()
                // These keys must match the ones read in onViewCreated. The icon and button text
                // are stored only when given, and when absent the layout's own icon and text stay.
                args.putString("MESSAGE", message)
                args.putBoolean("CANCELABLE", cancelable)
                if (iconResId != null) args.putInt("ICON_RES_ID", iconResId)
                if (buttonText != null) args.putString("BUTTON_TEXT", buttonText)
                arguments = args
            }
            return fragment
        }
    }

    /**
     * The listener is kept only in this field, not in arguments, so a fragment recreated by the
     * system has none until it is set again.
     */
    private var dismissListener: ((Unit) -> Unit)? = null

    /**
     * Sets a callback to be invoked when the dialog is dismissed.
     *
     * @param dismissListener The callback to invoke.
     */
    fun setOnDismissListener(dismissListener: ((Unit) -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * Inflates the dialog layout.
     *
     * @param inflater The layout inflater.
     * @param container The container for the dialog.
     * @param savedInstanceState The saved instance state.
     * @return The inflated dialog view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_info, container, false)

    // A callback run to inform you that the dialog has been dismissed.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal handling, and a null listener is skipped.
        dismissListener?.invoke(Unit)
    }

    /**
     * Called after the dialog view has been created.
     *
     * @param view The created dialog view.
     * @param savedInstanceState The saved instance state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is reset to cancelable first, so arguments without CANCELABLE leave it
        // cancelable.
        setCancelable(true)

        arguments?.let { args ->

            if (args.containsKey("CANCELABLE")) {
                setCancelable(args.getBoolean("CANCELABLE", isCancelable))
            }

            if (args.containsKey("MESSAGE")) {
                // The fallback is the text already in the layout, used if the stored value is
                // null.
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    args.getString("MESSAGE", requireView().findViewById<TextView>(R.id.messageTv).text.toString())
            }

            if (args.containsKey("ICON_RES_ID")) {
                requireView().findViewById<ImageView>(R.id.iconIv).setImageResource(args.getInt("ICON_RES_ID"))
            }

            if (args.containsKey("BUTTON_TEXT")) {
                requireView().findViewById<AppCompatButton>(R.id.closeBtn).text =
                    args.getString("BUTTON_TEXT", requireView().findViewById<AppCompatButton>(R.id.closeBtn).text.toString())
            }
        }

        // The close button always dismisses, which reaches onDismiss and the dismiss listener.
        requireView().findViewById<AppCompatButton>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }
    }
}
