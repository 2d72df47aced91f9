/*
 * Shows the user's profile as a single RecyclerView list fed by ScalaAdapter. The fragment acts as
 * all of the adapter's listeners, and it turns most taps into ProfileAction values for
 * ProfileViewModel. It renders each state from liveState by replacing the adapter data. It reacts
 * to each ProfileEffect collected from startCollectors with one UI step. A toolbar-shadow scroll
 * controller is built per view, attached in onStart, detached in onStop and released in
 * onDestroyView. Results from the connections and settings screens come back through
 * onActivityResult under this fragment's request codes.
 */
package com.quadevik.presentation.feature.main.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.adapters.ScalaAdapter
import com.quadevik.presentation.core.adapters.ScalaAdapter.ConnectionActionListener
import com.quadevik.presentation.core.adapters.ScalaAdapter.ConnectionsListener
import com.quadevik.presentation.core.adapters.ScalaAdapter.MatchListener
import com.quadevik.presentation.core.decoration.ProfileSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.connections.my.MyConnectionsActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainFragment
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.fragment_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : MainFragment(),
    ConnectionsListener,
    ConnectionActionListener,
    MatchListener {

    // region private properties

    private val viewModel: ProfileViewModel by viewModel()

    /**
     * Created in onViewCreated, so it exists only once a view has been built; liveState updates
     * overwrite its items.
     */
    private lateinit var adapter: ScalaAdapter
    /**
     * Tied to the current view's toolbar and list, so it must be rebuilt in every onViewCreated
     * before onStart uses it.
     */
    private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController

    // endregion

    // region Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The threshold is 8 dp converted to pixels, with the fraction dropped by toInt().
        toolbarShadowOnScrollController = ScrollVisibilityController(
            toolbar = toolbarLayout,
            recyclerView = profileRv,
            scrollThreshold = ScreenUtils.dpToPx(context, 8f).toInt()
        )

        settingsIv.setOnClickListener { openSettings() }
        logoutIv.setOnClickListener { showLogoutDialog() }

        // Each spacing value is given in dp and converted to pixels; when the fragment has no
        // context, every value falls back to 0.
        profileRv.addItemDecoration(ProfileSpacingDecoration(
            context?.dpToPx(8) ?: 0,
            context?.dpToPx(16) ?: 0,
            context?.dpToPx(8) ?: 0,
            context?.dpToPx(8) ?: 0,
            context?.dpToPx(1) ?: 0
        ))

        profileRv.layoutManager = LinearLayoutManager(context)
        // With no item animator, each setData call shows its changes without RecyclerView change
        // animations.
        profileRv.itemAnimator = null
        adapter = ScalaAdapter()
        // This fragment implements all three listener interfaces, so adapter callbacks arrive in
        // the override methods below.
        adapter.listener = this
        adapter.connectionActionListener = this
        adapter.matchListener = this
        profileRv.adapter = adapter

        // Every emitted state swaps in the full profileItems list; nothing is merged with the old
        // data.
        observe(viewModel.liveState) { adapter.setData(it.profileItems) }
        // Most branches check for a context or activity and drop the effect silently when it is
        // missing.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is ProfileEffect.ShowToast -> {
                    context?.showToastText(effect.message)
                }
                is ProfileEffect.ShowSnackBar -> {
                    (activity as? BaseActivity)?.also {
                        // Runs only when the host activity is a BaseActivity; otherwise the
                        // message is not shown.
                        it.showSnackBar(effect.message)
                    }
                }
                is ProfileEffect.ShowUserDialog -> showDialog(UserDialog.newInstance())
                is ProfileEffect.NavigateToMatchChat -> activity?.let {
                    presentationService.openMatchChat(it, effect.matchId)
                }
                is ProfileEffect.NavigateToMatchEdit -> activity?.let {
                    presentationService.openMatchDetails(it)
                }
                is ProfileEffect.NavigateToLanding -> activity?.let {
                    LandingActivity.start(it)
                }
            }
        }

        // Dispatched after both observers are registered, so the state and effects that Load
        // produces have somewhere to go.
        viewModel.dispatchAction(ProfileAction.Load)
    }

    override fun onDestroyView() {
        // Released before super so the controller lets go of this view's toolbar and list before
        // they are torn down.
        toolbarShadowOnScrollController.release()
        super.onDestroyView()
    }

    override fun onStart() {
        // Attach in onStart and detach in onStop form a pair, so the controller is active only
        // while the fragment is started.
        toolbarShadowOnScrollController.attach()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        toolbarShadowOnScrollController.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        domainService.logDebug(TAG, "onActivityResult -> requestCode: $requestCode, resultCode: $resultCode")
        when (requestCode) {
            REQUEST_CODE_TO_CONNECTIONS -> if (resultCode == Activity.RESULT_OK) {
                // data!! throws if the connections screen returns RESULT_OK without an intent. The
                // host callback fires only when KEY_ACTION holds VAL_ACTION_MINE; a missing extra
                // reads as -1 and is skipped.
                if (data!!.hasExtra(KEY_ACTION) && data.getIntExtra(KEY_ACTION, -1) == VAL_ACTION_MINE) {
                    // Requires the host listener to be set at this point, because !! throws
                    // otherwise.
                    listener!!.onNotificationsOpened()
                }
            }
            REQUEST_CODE_TO_PROFILE_EDIT -> if (resultCode == Activity.RESULT_OK) {
                // openSettings starts settings with this request code, so a successful return asks
                // the view model to reload the profile.
                viewModel.dispatchAction(ProfileAction.ProfileUpdated)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // endregion

    // region ConnectionsListener & ConnectionActionListener

    override fun onContentInfoAction() {
        // Hands off to the host to switch to the chat tab; nothing happens if no listener is set.
        listener?.onChatTabSelected()
    }

    override fun onConnectionsClick() {
        // The result returns to onActivityResult under REQUEST_CODE_TO_CONNECTIONS.
        MyConnectionsActivity.launchForResult(this, REQUEST_CODE_TO_CONNECTIONS)
    }

    override fun onInboxAccept(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnAcceptedInvitationClick(user))
    }

    override fun onInboxReject(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnRejectInvitationClick(user))
    }

    override fun onOutboxReject(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnRevokeInvitationClick(user))
    }

    // endregion

    // region MatchListener

    override fun onMatchSelected(match: IMatch) {
        // Selecting a match is treated as a request to edit it.
        viewModel.dispatchAction(ProfileAction.OnMatchEditClick(match))
    }

    /**
     * Skips the view model and opens match info through the host; this does nothing unless the
     * host is a BaseNotificationActivity.
     */
    override fun onMatchClick(match: IMatch) {
        (activity as? BaseNotificationActivity)?.openMatchInfo(match.id())
    }

    override fun onMatchChatClick(match: IMatch) {
        viewModel.dispatchAction(ProfileAction.OnMatchChatClick(match))
    }

    /**
     * Team taps have no effect on this screen.
     */
    override fun onMatchTeamClick(team: Team) = Unit

    override fun onMatchPlayerClick(player: IPlayer) {
        // A player is dispatched as an OnUserClick, which compiles only because IPlayer is usable
        // as an IUser.
        viewModel.dispatchAction(ProfileAction.OnUserClick(player))
    }

    // endregion

    // region user clicks

    override fun onUserClick(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnUserClick(user))
    }

    // endregion

    // region private methods

    private fun showLogoutDialog() {
        // On confirm, the Facebook session is logged out only if an access token exists, and then
        // LogoutClick is dispatched. Cancel has no listener, so it only closes the dialog.
        DialogHelper.showDialog(
            context,
            getString(R.string.app_name),
            getString(R.string.info_logout_confirm),
            getString(R.string.action_logout),
            DialogInterface.OnClickListener { _, _ ->
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
                // Sent whether or not a Facebook session existed, so logout always reaches the
                // view model.
                viewModel.dispatchAction(ProfileAction.LogoutClick)
            },
            getString(R.string.action_cancel),
            null,
            true
        )
    }

    private fun openSettings() {
        // Opens settings for a result with the profile-edit code, which onActivityResult turns
        // into ProfileUpdated.
        presentationService.openUserSettings(this, REQUEST_CODE_TO_PROFILE_EDIT)
    }

    // endregion

    // region Factory

    companion object Factory {
        private const val REQUEST_CODE_TO_PROFILE_EDIT = 1005
        private const val REQUEST_CODE_TO_CONNECTIONS = 1010
        /**
         * This extra key and its expected value are checked on a successful return from the
         * connections screen.
         */
        private const val KEY_ACTION = "com.quadevik.scala.ACTION"
        private const val VAL_ACTION_MINE = 6000

        /**
         * Creates a fragment with no arguments; all of its data comes from the view model after
         * Load.
         */
        fun create(): ProfileFragment =
            ProfileFragment()
    }

    // endregion
}
