/*
 * Lets the user pick a partner from their connections when joining a league. It reads the league
 * id, name and sport from its arguments, asks the view model for connections, and renders each
 * emitted state into the adapter and the empty-list layout. A selection in the adapter toggles the
 * next button, and pressing it asks the view model whether the chosen user is available. One-off
 * effects come back as toasts, dialogs, an email intent or calls to the host's listener, so the
 * host activity must implement OnFragmentListener.
 */
package com.quadevik.presentation.feature.leagues.join.pick

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseFragment
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.feature.leagues.join.adapter.LeaguePartnerAdapter
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.EmailIntentHelper
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.fragment_league_partner.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeaguePartnerFragment : BaseFragment(), LeaguePartnerAdapter.Listener {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time means a host that lacks the listener is caught at once; the field
        // stays nullable because onDetach clears it.
        if (context is OnFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement LeaguePartnerFragment.OnFragmentListener")
        }
    }

    private var listener: OnFragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_league_partner, container, false)

    override fun onDetach() {
        super.onDetach()
        // Once cleared, later effects or clicks reach no host, because every call goes through
        // listener?.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title comes back when the user returns to this fragment.
        listener?.setTitle2(getString(R.string.title_partner_select))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button starts disabled and invisible until the adapter reports a selection.
        setNextButtonEnabled(false)

        joinLeagueFindPartnerLayout.setOnClickListener {
            onFindPartnerClick()
        }

        nextBtn.setOnClickListener {
            submitSelection()
        }

        // Converts 64, 68 and 1 dp to pixels; with no context, each spacing falls back to 0.
        val headerSpacing = context?.let { dpToPx(it, 64) } ?: 0
        val footerSpacing = context?.let { dpToPx(it, 68) } ?: 0
        val sideSpacing = context?.let { dpToPx(it, 1) } ?: 0
        val spacing = EdgeSpacingDecoration(headerSpacing, footerSpacing, sideSpacing, sideSpacing, 0, 0)
        connectionsRv.addItemDecoration(spacing)

        connectionsRv.layoutManager = LinearLayoutManager(context)
        adapter = LeaguePartnerAdapter()
        adapter.setListener(this)

        connectionsRv.adapter = adapter

        // With no arguments the fragment stops here, so nothing is observed or requested and the
        // list stays empty.
        val args = arguments ?: return

        // Each state both replaces the adapter items and updates the empty layout from
        // connections.
        observe(viewModel.liveState) { viewState ->
            adapter.setData(viewState.leaguePartnerItems)
            showPartners(viewState.connections)
        }

        observe(viewModel.effects) { effect ->
            when (effect) {
                is PickEffect.ShowToast -> context?.showToastText(effect.message)
                is PickEffect.ShowPartnerUnavailableDialog -> {
                    DialogHelper.showMessageDialog(
                        context,
                        effect.title,
                        effect.message
                    )
                }
                is PickEffect.OnPartnerAvailable -> {
                    // Only this effect hands the chosen partner to the host.
                    listener?.onPartnerSelected(effect.partner)
                }
                is PickEffect.SendFindPartnerEmail -> {
                    sendEmail(effect.subject, effect.text)
                }
            }
        }

        // Missing keys fall back to -1 for the id and sport and to "-" for the name.
        val leagueId = LeagueId(args.getInt("com.quadevik.scala.ARGUMENT_LEAGUE_ID", -1))
        val leagueName = args.getString("com.quadevik.scala.ARGUMENT_LEAGUE_NAME") ?: "-"
        val sportType = SportType.from(args.getInt("com.quadevik.scala.ARGUMENT_SPORT_ID", -1))

        // Dispatched only after both observers are registered.
        viewModel.dispatchAction(PickAction.GetConnections(leagueId, leagueName, sportType))
    }

    private fun submitSelection() {
        // Does nothing when no user is selected.
        adapter.getSelectedUser()?.let {
            viewModel.dispatchAction(PickAction.IsPartnerAvailable(it))
        }
    }

    // region Interface ---------------------------------//

    override fun onPartnerSelected(user: IUser, position: Int, isSelected: Boolean) {
        // Deselecting disables and hides the button again through setNextButtonEnabled.
        setNextButtonEnabled(isSelected)
    }

    override fun onFindPartnerClick() {
        listener?.onNextRequested()
    }

    override fun onSendEmailClick() {
        viewModel.dispatchAction(PickAction.InvitePartnerByEmail)
    }

    // endregion ----------------------------------------//

    private fun setNextButtonEnabled(isEnabled: Boolean) {
        nextBtn.isEnabled = isEnabled
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        nextBtn.alpha = if (isEnabled) 1F else .5F
        nextBtn.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun showPartners(items: List<IUser>?) {
        // A null list means connections have not arrived yet, which differs from an empty list.
        if (items == null) { // Initial state
            emptyListLayout.gone()
            updateNextButton(false)
            return
        }
        if (items.isNotEmpty()) {
            emptyListLayout.gone()
            // Unlike setNextButtonEnabled, this sets only the enabled flag and alpha, so an
            // invisible button stays invisible until a partner is selected.
            updateNextButton(true)
        } else {
            contentInfoWidget.setContentType(60)
            contentInfoWidget.setCardStyle(2)
            // In the empty state the widget's action does the same as the find-partner click.
            contentInfoWidget.onActionClick = {
                listener?.onNextRequested()
            }

            emptyListLayout.visible()
            updateNextButton(false)
        }
    }

    private fun updateNextButton(isEnabled: Boolean) {
        if (isEnabled) {
            nextBtn.isEnabled = true
            nextBtn.alpha = 1F
        } else {
            nextBtn.isEnabled = false
            nextBtn.alpha = 0.5F
        }
    }

    private fun sendEmail(subject: String, text: String) {
        // The recipient comes from the email_info string resource.
        EmailIntentHelper.sendEmail(activity, getString(R.string.email_info), subject, text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnFragmentListener {
        fun setTitle2(title: String)
        fun onNextRequested()
        fun onPartnerSelected(partner: IUser?)
    }

    /**
     * Provided by Koin and created lazily on first access, which happens in onViewCreated.
     */
    private val viewModel by viewModel<LeaguePartnerViewModel>()
    private lateinit var adapter: LeaguePartnerAdapter

    companion object {
        fun newInstance(
            leagueId: LeagueId,
            leagueName: String,
            playersCount: Int,
            sportType: SportType
        ): LeaguePartnerFragment =
            LeaguePartnerFragment().apply {
                // These keys must match the ones read in onViewCreated.
                arguments = Bundle().apply {
                    putInt("com.quadevik.scala.ARGUMENT_LEAGUE_ID", leagueId.value)
                    putString("com.quadevik.scala.ARGUMENT_LEAGUE_NAME", leagueName)
                    putInt("com.quadevik.scala.ARGUMENT_SPORT_ID", sportType.id())
                    putInt("com.quadevik.scala.ARGUMENT_PLAYERS_COUNT", playersCount)
                }
            }
    }
}
