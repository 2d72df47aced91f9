/*
 * Shows a bottom sheet after a successful join, with a close icon, an invite button, an optional
 * deadline line and a randomly picked animated GIF. The host activity or target fragment must
 * implement InviteListener, which onAttach checks and stores and onDetach clears. newInstance
 * writes the event type and deadline into the arguments, and onViewCreated reads them back before
 * wiring the buttons and loading the GIF.
 */
package com.quadevik.presentation.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.Glide
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.gone

class SuccessfulJoinedDialog : BaseBottomSheetFragment() {
    interface InviteListener {
        fun onInvite(eventType: String)
    }

    private var inviteListener: InviteListener? = null
    /**
     * Stays empty when the argument is absent, so the invite callback then receives an empty
     * string.
     */
    private var eventType: String = ""
    /**
     * An empty value hides the deadline text view instead of showing blank text.
     */
    private var deadLine: String = ""

    companion object Factory {
        /** Event Type */
        private const val ARGUMENT_EVENT_TYPE = "com.quadevik.scala.ARGUMENT_EVENT_TYPE"

        /** Registration deadline */
        private const val ARGUMENT_DEAD_LINE = "com.quadevik.scala.ARGUMENT_DEAD_LINE"

        fun newInstance(eventType: String, deadLine: String): SuccessfulJoinedDialog {
            val fragment = SuccessfulJoinedDialog()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_EVENT_TYPE, eventType)
            bundle.putString(ARGUMENT_DEAD_LINE, deadLine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Picks one of three asset files with equal chance and has Glide load it into gifAvatar, so
     * the view must already exist.
     */
    private fun loadRandomGif() {
        val gifs = arrayOf("giphy_one.gif", "giphy_two.gif", "giphy_three.gif")
        val randomGif = gifs.random()
        Glide.with(this).load("file:///android_asset/$randomGif")
            .into(requireView().findViewById<ImageView>(R.id.gifAvatar))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the target fragment; if neither implements the interface,
        // attaching throws.
        inviteListener = when {
            context is InviteListener -> context
            targetFragment is InviteListener -> targetFragment as InviteListener
            else -> {
                throw RuntimeException("$context must implement SuccessfulJoinedDialog.InviteListener")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_successfull_joined, container, false)

    override fun onDetach() {
        super.onDetach()
        inviteListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        args?.let {
            if (it.containsKey(ARGUMENT_EVENT_TYPE)) {
                // Bundle.getString with a default also returns the default when the stored value
                // is null.
                eventType = it.getString(ARGUMENT_EVENT_TYPE, "")
            }
            if (it.containsKey(ARGUMENT_DEAD_LINE)) {
                deadLine = it.getString(ARGUMENT_DEAD_LINE, "")
            }
        }

        setCancelable(true)

        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.inviteBtn).setOnClickListener {
            // Forwards the event type read from the arguments.
            inviteListener!!.onInvite(eventType)
        }

        // For example, newInstance("x", "") calls gone() on the deadline view, while a non-empty
        // deadline is shown as given.
        if (deadLine.isEmpty()) {
            requireView().findViewById<TextView>(R.id.registrationDeadlineTxtV).gone()
        } else {
            requireView().findViewById<TextView>(R.id.registrationDeadlineTxtV).text = deadLine
        }

        loadRandomGif()
    }
}
