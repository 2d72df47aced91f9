/*
 * Shows a user from the view model's state and lets the user confirm joining a league. newInstance
 * packs the league id, sport id and join mode into arguments. onViewCreated reads them back,
 * observes the state stream and the effect stream, and then dispatches GetPartner. State updates
 * drive the loading widget and the user card. Effects either show messages or are passed to the
 * host activity through OnFragmentListener. The confirm button dispatches Confirm, and its outcome
 * also arrives as an effect.
 */
package com.quadevik.presentation.feature.leagues.join.confirm

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseFragment
import com.quadevik.presentation.feature.leagues.join.JoinMode
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.fragment_league_partner_confirm.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeaguePartnerConfirmFragment : BaseFragment() {

    /**
     * The hosting activity implements this, as onAttach checks. Every call goes through the
     * nullable listener, so calls made while detached reach no one.
     */
    interface OnFragmentListener {
        fun setTitle(title: String)
        fun onPaymentRequired(leagueId: LeagueId, checkoutUrl: PaymentCheckoutUrl)
        fun onJoinConfirmed(leagueId: LeagueId)
        fun onDialogDismissed(leagueId: LeagueId)
    }

    private var listener: OnFragmentListener? = null

    private val viewModel: LeaguePartnerConfirmViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws RuntimeException at once if the host does not implement OnFragmentListener.
        listener = if (context is OnFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement " + "LeaguePartnerConfirmFragment.OnFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_league_partner_confirm, container, false)

    override fun onDetach() {
        super.onDetach()
        // Cleared so a detached fragment keeps no reference to its activity.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // The title is set again on every start, so it is restored when this screen returns to
        // view.
        listener?.setTitle(getString(R.string.title_partner_confirm))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confirmBtn.setOnClickListener {
            dispatchConfirm()
        }
        // Without arguments, nothing is observed and no partner is requested.
        arguments?.let { args ->
            observe(viewModel.liveState) { model ->
                loadingWidget.applyLoading(model.isPartnerRequired())
                // The loading widget follows isPartnerRequired(), which the state answers from its
                // isLoading flag. A null user leaves the card unchanged.
                bindUser(model.currentUser())
            }
            // Both streams are observed before GetPartner is dispatched below, so the view is
            // listening when its results arrive.
            observe(viewModel.startCollectors()) {
                when (it) {
                    is LeaguePartnerConfirmEffect.ShowDialog -> {
                        DialogHelper.showMessageDialog(activity, it.title, it.message)
                    }
                    is LeaguePartnerConfirmEffect.ShowToast -> {
                        context?.let { c -> c.showToastText(it.message) }
                    }
                    is LeaguePartnerConfirmEffect.OnJoinedToLeague -> {
                        notifyJoinConfirmed(it.leagueId)
                    }
                    is LeaguePartnerConfirmEffect.OnJoinToPainLeague -> {
                        // For a paid join, the host gets the checkout URL; onJoinConfirmed is not
                        // called here.
                        listener?.onPaymentRequired(it.leagueId, it.checkoutUrl)
                    }
                    is LeaguePartnerConfirmEffect.OnAddedToLeagueWaitingList -> {
                        // On a waiting-list result, the host is told only after the user taps OK
                        // in the dialog.
                        showPartnerDialog(it.leagueId, it.message)
                    }
                }
            }
            // A missing value falls back to -1, which is passed on as is, giving LeagueId(-1).
            val leagueId = LeagueId(args.getInt(ARGUMENT_LEAGUE_ID, -1))
            val sportType = SportType.from(args.getInt(ARGUMENT_SPORT_ID, -1))
            // A missing mode falls back to JOIN. A stored name that matches no JoinMode makes
            // valueOf throw IllegalArgumentException.
            val mode = JoinMode.valueOf(args.getString(ARGUMENT_MODE) ?: JoinMode.JOIN.name)

            domainService.logDebug(TAG, "onViewCreated -> mode: $mode")

            viewModel.dispatchAction(LeaguePartnerConfirmAction.GetPartner(
                leagueId = leagueId,
                sportType = sportType,
                mode = mode)
            )
        }
    }

    private fun bindUser(user: IUser?) {
        user?.let { currentUser ->
            val profile = currentUser.profile()
            avatarWidget.setData(currentUser)
            nameTv.text = context?.getString(
                R.string.placeholder_strings_with_space, profile.firstName, profile.lastName
            )
            val city = profile.city?.name ?: ""
            val club = profile.club?.name ?: ""
            val cityName = when {
                // The context!! calls need the fragment to be attached when state arrives. An
                // empty or null city shows the unspecified label instead.
                TextUtils.isEmpty(city) -> context!!.getString(R.string.label_city_unspecified)
                else -> city
            }
            val clubName = when {
                TextUtils.isEmpty(club) -> context!!.getString(R.string.label_club_unspecified)
                else -> club
            }
            // For example, no city and club "X" gives the unspecified-city label and "X" joined by
            // the vertical-divider placeholder.
            cityClubTv.text =
                context!!.getString(R.string.placeholder_strings_with_vertical_divider, cityName, clubName)
        }
    }

    private fun dispatchConfirm() {
        viewModel.dispatchAction(LeaguePartnerConfirmAction.Confirm)
    }

    private fun notifyJoinConfirmed(leagueId: LeagueId) {
        listener?.onJoinConfirmed(leagueId)
    }

    private fun showPartnerDialog(leagueId: LeagueId, message: String) {
        // Only the OK button has a handler, and it passes the league id to the host through
        // onDialogDismissed.
        DialogHelper.showDialog(
            context,
            null,
            message,
            getString(R.string.action_ok),
            DialogInterface.OnClickListener { _, _ ->
                listener?.onDialogDismissed(leagueId)
            },
            null,
            null,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = LeaguePartnerConfirmFragment::class.java.simpleName

        private const val ARGUMENT_LEAGUE_ID = "com.quadevik.scala.ARGUMENT_LEAGUE_ID"
        private const val ARGUMENT_SPORT_ID = "com.quadevik.scala.ARGUMENT_SPORT_ID"
        private const val ARGUMENT_MODE = "com.quadevik.scala.ARGUMENT_MODE"

        /**
         * The keys written here are the ones onViewCreated reads. The mode is stored by its enum
         * name so that valueOf can rebuild it.
         */
        fun newInstance(leagueId: LeagueId, sportType: SportType, joinMode: JoinMode): LeaguePartnerConfirmFragment =
            LeaguePartnerConfirmFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_LEAGUE_ID, leagueId.value)
                    putInt(ARGUMENT_SPORT_ID, sportType.id())
                    putString(ARGUMENT_MODE, joinMode.name)
                }
            }
    }
}
