/*
 * Bottom sheet that lets the user mute or pin a chat, driven by ChatSettingsViewModel. Button taps
 * become ChatSettingsAction values sent to the view model. The view model answers through
 * liveState, which sets the loading overlay and the button labels, and through an effect stream
 * that shows toasts or closes the sheet. onViewCreated wires the clicks, subscribes, and only then
 * asks the view model to restore the chat.
 */
package com.quadevik.presentation.feature.chat.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.loading.DialogLoadingWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatSettingsFragment : BaseBottomSheetFragment() {
    companion object {
        private val TAG = ChatSettingsFragment::class.java.simpleName
        fun newInstance() = ChatSettingsFragment()
    }

    private val viewModel by viewModel<ChatSettingsViewModel>()

    /**
     * Each state redraws the loader and both labels from its flags, so the labels follow the
     * latest state rather than counting taps.
     */
    private fun observeViewModel() {
        observe(viewModel.liveState) {
            requireView().findViewById<DialogLoadingWidget>(R.id.loadingWidget).applyLoading(it.isLoading)
            domainService.logDebug(TAG, "observeViewModel -> it.isMuted: ${it.isMuted}")
            domainService.logDebug(TAG, "observeViewModel -> it.isPinned: ${it.isPinned}")
            // The label names the opposite action: a muted chat shows the unmute text and an
            // unmuted one the mute text. Pin works the same way.
            requireView().findViewById<AppCompatButton>(R.id.muteBtn).text =
                if (it.isMuted) context?.getString(R.string.action_unmute_chat) else context?.getString(R.string.action_mute_chat)
            requireView().findViewById<AppCompatButton>(R.id.pinBtn).text =
                if (it.isPinned) context?.getString(R.string.action_unpin_chat) else context?.getString(R.string.action_pin_chat)
        }

        // The effect stream comes from startCollectors, which is called once here each time the
        // view is created.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is ChatSettingsEffect.ShowToast -> context?.showToastText(effect.message)
                is ChatSettingsEffect.Dismiss -> dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_chat_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener { dismiss() }
        // Taps only dispatch the action; the new label arrives later through the state observer.
        requireView().findViewById<AppCompatButton>(R.id.muteBtn).singleClickListener {
            viewModel.dispatchAction(ChatSettingsAction.ToggleMuteAction)
        }
        requireView().findViewById<AppCompatButton>(R.id.pinBtn).singleClickListener {
            viewModel.dispatchAction(ChatSettingsAction.TogglePinAction)
        }
        // Subscribing first lets the state that RestoreChatAction produces reach the views.
        observeViewModel()
        viewModel.dispatchAction(ChatSettingsAction.RestoreChatAction)
    }

    /**
     * Also applies the flag to touches outside the dialog; while dialog is still null, only the
     * base flag changes.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }
}
