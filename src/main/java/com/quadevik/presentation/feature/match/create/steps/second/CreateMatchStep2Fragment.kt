/*
 * Hosts step two of match creation, where the user picks how to invite players. Button taps become
 * actions dispatched to CreateMatchStep2ViewModel. The view model's state drives the host's
 * loading indicator, and its effects are passed to the host through OnFragmentListener. The host
 * must implement that interface by attach time. The listener is dropped on detach, so effects that
 * arrive later are skipped by the null-safe calls.
 */
package com.quadevik.presentation.feature.match.create.steps.second

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.match.create.common.ClearableFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMatchStep2Fragment : ClearableFragment() {

    companion object {
        fun newInstance(): CreateMatchStep2Fragment {
            return CreateMatchStep2Fragment()
        }
    }

    /**
     * Callbacks the hosting context must provide; every effect except ShowToast maps to one of
     * them, and setLoading mirrors the state's isLoading.
     */
    interface OnFragmentListener {
        fun onMatchUpdated(game: IMatch, shareDeepLinkOption: Boolean)
        fun setLoading(loading: Boolean)
        fun onStepTitleChanged2(title: String)
        fun onShowConnections()
        fun onShowOpenInvite()
    }

    private var listener: OnFragmentListener? = null

    private val viewModel: CreateMatchStep2ViewModel by viewModel()

    /**
     * Throws a RuntimeException when the host does not implement OnFragmentListener, so a
     * misconfigured host crashes at attach instead of silently losing callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = if (context is OnFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement CreateMatchStep2Fragment.OnFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_match_step_2, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * InitAction is dispatched on every start, not once, so the step title is sent to the host
     * again each time the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.dispatchAction(CreateMatchStep2Action.InitAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the view just inflated in onCreateView, so these lookups rely on
        // the layout containing all three button ids as LinearLayouts.
        requireView().findViewById<LinearLayout>(R.id.inviteFriendsBtn).setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep2Action.InviteFriendsAction)
        }
        requireView().findViewById<LinearLayout>(R.id.inviteConnectionsBtn).setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep2Action.InviteConnectionsAction)
        }
        requireView().findViewById<LinearLayout>(R.id.openInviteBtn).setOnClickListener {
            viewModel.dispatchAction(CreateMatchStep2Action.OpenInviteAction)
        }

        observe(viewModel.liveState) {
            listener?.setLoading(it.isLoading)
        }

        // startCollectors() supplies the effect stream; ShowToast goes through the fragment's own
        // nullable context, and every other effect goes to the listener, so Invite Friends ends in
        // onMatchUpdated with shareDeepLinkOption true.
        observe(viewModel.startCollectors()) {
            when (it) {
                is CreateMatchStep2Effect.ShowToast -> {
                    context?.showToastText(it.message)
                }
                is CreateMatchStep2Effect.SetStepTitle -> {
                    listener?.onStepTitleChanged2(it.title)
                }
                is CreateMatchStep2Effect.ShowConnections -> {
                    listener?.onShowConnections()
                }
                is CreateMatchStep2Effect.ShowOpenInvite -> {
                    listener?.onShowOpenInvite()
                }
                is CreateMatchStep2Effect.NavigateToMatchCreatedScreen -> {
                    listener?.onMatchUpdated(it.match, it.isShareDeepLinkOption)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
