/*
 * Shows the third match-creation step, where the user can copy or share a generated match link, or
 * close the step. When the view is created, the fragment wires the click handlers, subscribes to
 * the view model's state and effects, and then dispatches GenerateDeepLink; each onStart also asks
 * for the step title. State controls the progress bar, whether the copy and share controls are
 * enabled, and the link text. Effects show toasts, pass the title to the host, or hand the match
 * and link to email sharing. The hosting context must implement OnFragmentListener, or attaching
 * fails.
 */
package com.quadevik.presentation.feature.match.create.steps.third.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.match.create.common.ClearableFragment
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareAction.GenerateDeepLink
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareAction.RequestStepTitle
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareAction.ShareLink
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareEffect.SetStepTitle
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareEffect.ShareDeepLink
import com.quadevik.presentation.feature.match.create.steps.third.share.ShareEffect.ShowToast
import com.quadevik.presentation.support.shareByEmail
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.setVisibility
import com.quadevik.presentation.view.showToastText
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMatchStep3ShareFragment : ClearableFragment() {

    companion object {
        fun newInstance(): CreateMatchStep3ShareFragment =
            CreateMatchStep3ShareFragment()
    }

    /**
     * These are the callbacks the hosting activity must implement, since onAttach rejects any
     * other context.
     */
    interface OnFragmentListener {
        fun onCloseRequested()
        fun onTitleChanged(title: String)
    }

    private val viewModel: CreateMatchStep3ShareViewModel by viewModel()

    /**
     * This is set only between onAttach and onDetach, so calls through it are silently dropped
     * while the fragment is detached.
     */
    private var listener: OnFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context itself must implement the listener; otherwise attaching throws a
        // RuntimeException naming that context.
        if (context is OnFragmentListener) {
            listener = context
        } else throw RuntimeException(context.toString() + " must implement CreateMatchStep3ShareFragment.OnFragmentListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_create_match_step_3_share, container, false)

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so the host receives this step's title again each time the
        // fragment becomes visible.
        viewModel.dispatchAction(RequestStepTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.copyLinkIv).setOnClickListener {
            copyDeepLink()
        }

        requireView().findViewById<AppCompatButton>(R.id.shareBtn).setOnClickListener {
            viewModel.dispatchAction(ShareLink)
        }

        requireView().findViewById<TextView>(R.id.closeBtn).setOnClickListener {
            requestClose()
        }

        // Both subscriptions are in place before link generation starts, so the state changes and
        // effects it produces have observers.
        observeViewStateChanges()
        observeActionEffects()

        // This runs on each view creation, so a recreated view requests a fresh link.
        viewModel.dispatchAction(GenerateDeepLink)
    }

    private fun observeViewStateChanges() {
        observe(viewModel.liveState) {
            // While generation runs, the spinner shows and copy and share are dimmed and disabled;
            // they return once the flag clears after success or failure.
            requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibility(it.isDeepLinkGenerationInProgress)

            requireView().findViewById<ImageView>(R.id.copyLinkIv).setEnabledState(!it.isDeepLinkGenerationInProgress)
            requireView().findViewById<AppCompatButton>(R.id.shareBtn).setEnabledState(!it.isDeepLinkGenerationInProgress)

            // The link stays null until generation succeeds, so until then the text view shows
            // nothing.
            requireView().findViewById<TextView>(R.id.deepLinkTv).text = it.deepLink
        }
    }

    private fun observeActionEffects() {
        // Each of the three effect types is handled here.
        observe(viewModel.startCollectors()) {
                when (it) {
                    is ShowToast -> context?.showToastText(it.message)
                    is SetStepTitle -> listener?.onTitleChanged(it.title)
                    is ShareDeepLink -> shareMatch(it.match, it.deepLink)
                }
            }
    }

    /**
     * Disabled views are drawn at half opacity to look inactive, and enabled views return to full
     * opacity.
     */
    private fun View.setEnabledState(isEnabled: Boolean) {
        if (isEnabled) {
            this.isEnabled = true
            this.alpha = 1.0f
        } else {
            this.isEnabled = false
            this.alpha = 0.5f
        }
    }

    /**
     * Builds the email share from the sport name, the match day formatted as yyyy-MM-dd and the
     * start time formatted as HH:mm.
     */
    private fun shareMatch(match: IMatch, deepLink: String) {
        val sportName = match.meta().sport.value()
        val date = DateUtils2.formatter.format(match.date().date, "yyyy-MM-dd")
        val time = DateUtils2.formatter.format(match.date().startDateTime, "HH:mm")
        shareByEmail(activity, sportName, date, time, deepLink)
    }

    // Any failure, including a missing context, is reported as false.
    private fun copyToClipboard(label: String, text: String): Boolean {
        return try {
            // The !! throws when no context is attached, and the catch below turns that into
            // false.
            val clipboardManager =
                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun copyDeepLink() {
        val linkTv = requireView().findViewById<TextView>(R.id.deepLinkTv)
        // This copies what the text view displays rather than the view model state, which can be
        // an empty string when no link was produced.
        val isCopied = linkTv.text.toString().let {
            copyToClipboard("scala game link", it)
        }
        // The toast appears only when the copy succeeds; a failure stays silent.
        if (isCopied)
            context?.showToastText("Game link copied in clipboard")
    }

    private fun requestClose() {
        // This does nothing while the fragment is detached.
        listener?.onCloseRequested()
    }
}
