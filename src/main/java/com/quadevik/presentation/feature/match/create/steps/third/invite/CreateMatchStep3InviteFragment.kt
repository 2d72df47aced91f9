/*
 * Hosts the third match-creation step, where the user picks connections to invite. The fragment
 * only renders and forwards: user actions go to CreateMatchStep3InviteViewModel through
 * dispatchAction, each emitted state redraws the list, empty view and next button, and one-off
 * InviteEffect values become a toast or calls on the host's OnFragmentListener. The host must
 * implement that interface, and it is referenced only between onAttach and onDetach.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.presentation.R
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.feature.match.create.common.ClearableFragment
import com.quadevik.presentation.invitations.status.MatchInviteItem
import com.quadevik.presentation.invitations.status.UserInviteAdapter
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.ContentInfoWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMatchStep3InviteFragment : ClearableFragment(), UserInviteAdapter.OnInviteClickListener {

    /**
     * Implemented by the host activity, which owns navigation, the empty-list action and the step
     * title shown outside this fragment.
     */
    interface OnFragmentListener {
        fun onNavigateNext()
        fun onEmptyListAction()
        fun onStepTitleChanged(title: String)
        fun onNavigateBack()
    }

    private val viewModel: CreateMatchStep3InviteViewModel by viewModel()

    private var onFragmentListener: OnFragmentListener? = null
    private lateinit var matchInviteAdapter: UserInviteAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without OnFragmentListener fails at attach time instead of later when an effect
        // arrives.
        if (context is OnFragmentListener) {
            onFragmentListener = context
        } else {
            throw RuntimeException("$context must implement CreateMatchStep3InviteFragment.OnFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create_match_step_3_invite, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the host reference after detachment; the effect handlers use ?. so events
        // arriving then are dropped.
        onFragmentListener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so the step title can be refreshed whenever
        // this step becomes visible again.
        viewModel.dispatchAction(CreateMatchStep3InviteAction.RefreshTitleAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key both mean create mode; the key must match the one
        // newInstance writes.
        val isEdit = arguments?.getBoolean("com.quadevik.scala.ARGUMENT_IS_EDIT", false) ?: false

        matchInviteAdapter = UserInviteAdapter().also { it.listener = this }

        // Spacing values are converted from dp; without a context each falls back to 0.
        val adapterSpacing = EdgeSpacingDecoration(
            context?.dpToPx(8) ?: 0,
            context?.dpToPx(72) ?: 0,
            context?.dpToPx(1) ?: 0,
            0,
            0,
            0
        )

        requireView().findViewById<RecyclerView>(R.id.connectionsRv).let { rv ->
            rv.addItemDecoration(adapterSpacing)
            rv.adapter = matchInviteAdapter
            rv.layoutManager = LinearLayoutManager(context)
        }

        val nextBtn = requireView().findViewById<AppCompatButton>(R.id.nextBtn)
        // Initial label formatted with a count of 0, replaced by nextButtonText once the first
        // state arrives.
        nextBtn.text = getString(R.string.placeholder_create_game_invites_next, 0)
        // Navigation happens only when the view model answers with a NavigateNext effect.
        nextBtn.setOnClickListener { viewModel.dispatchAction(CreateMatchStep3InviteAction.NextClickAction) }

        // Each state redraws the list, empty view and button label, so the view model's state
        // decides everything shown.
        observe(this, viewModel.liveState) { state ->
            matchInviteAdapter.setData(state.items)
            updateEmptyState(state.showEmptyStateView)
            requireView().findViewById<AppCompatButton>(R.id.nextBtn).text = state.nextButtonText
        }

        observe(this, viewModel.effects) { effect ->
            when (effect) {
                is InviteEffect.ShowToast -> context?.let { showToastText(it, effect.message) }
                is InviteEffect.SetStepTitle -> onFragmentListener?.onStepTitleChanged(effect.title)
                is InviteEffect.NavigateNext -> onFragmentListener?.onNavigateNext()
                is InviteEffect.NavigateBack -> onFragmentListener?.onNavigateBack()
            }
        }

        // Dispatched after both observers are registered so the state and effects produced by Init
        // reach them.
        viewModel.dispatchAction(CreateMatchStep3InviteAction.Init(isEditMode = isEdit))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter position is unused; the view model gets the clicked item itself.
     */
    override fun onInviteClick(item: MatchInviteItem, position: Int) {
        viewModel.dispatchAction(CreateMatchStep3InviteAction.OnConnectionItemClick(item))
    }

    /**
     * An empty list disables the next button and dims it to half opacity, delegating the info
     * widget's action to the host; otherwise the empty layout is hidden and the button restored.
     */
    private fun updateEmptyState(show: Boolean) {
        if (show) {
            requireView().findViewById<ContentInfoWidget>(R.id.contentInfoWidget).let {
                it.setContentType(60)
                it.setCardStyle(2)
                it.onActionClick = { onFragmentListener!!.onEmptyListAction() }
            }
            requireView().findViewById<LinearLayout>(R.id.emptyListLayout).visible()
            requireView().findViewById<AppCompatButton>(R.id.nextBtn).let {
                it.isEnabled = false
                it.alpha = 0.5f
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.emptyListLayout).gone()
            requireView().findViewById<AppCompatButton>(R.id.nextBtn).let {
                it.isEnabled = true
                it.alpha = 1f
            }
        }
    }

    companion object {
        /**
         * Stores the edit flag in arguments, which survive fragment recreation, unlike constructor
         * parameters.
         */
        fun newInstance(isEdit: Boolean) = CreateMatchStep3InviteFragment().apply {
            arguments = Bundle().also {
                it.putBoolean("com.quadevik.scala.ARGUMENT_IS_EDIT", isEdit)
            }
        }
    }
}
