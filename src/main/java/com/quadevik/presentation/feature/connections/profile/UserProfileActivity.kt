/*
 * Shows another user's profile: it reads a user id from the launching intent, asks the view model
 * to load that user, and renders whatever state the view model publishes. State flows from
 * viewModel.liveState into updateUserProfileUi, which sets the loading widget, the title, the
 * relation-dependent buttons and the list items. One-off effects from startCollectors are routed
 * to toasts, snack bars, dialogs and navigator calls. Clicks from the adapter and the header
 * buttons become ProfileAction values sent through dispatchAction, and the loaded user is read
 * back from the view model state. The scroll controller must be built in onCreate before onStart
 * attaches it, is detached in onStop and released in onDestroy.
 */
package com.quadevik.presentation.feature.connections.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.adapters.ScalaAdapter
import com.quadevik.presentation.core.decoration.ProfileSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.connections.ConnectionsActivity
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.tryToShowDialog

import kotlinx.android.synthetic.main.activity_user_profile.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements both adapter listener interfaces so the adapter built in initViews can report its
 * clicks straight to the overrides below.
 */
class UserProfileActivity : BaseNotificationActivity(),
    ScalaAdapter.ConnectionsListener,
    ScalaAdapter.MatchListener {

    /**
     * Returns the root view of activity_user_profile, so it is only usable after setContentView
     * has run in onCreate.
     */
    override fun getRootView(): View = rootLayout

    /**
     * Resolved lazily through Koin's viewModel delegate, so the same instance survives
     * configuration changes of this activity.
     */
    private val viewModel by viewModel<UserProfileViewModel>()

    /**
     * Both lateinit fields are assigned only in initViews; touching either one before onCreate
     * reaches that call throws.
     */
    private lateinit var adapter: ScalaAdapter
    private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        // Views and the adapter must exist before the observers start, because the state observer
        // writes into adapter and the title views.
        initViews()
        observeState()
        observeEffects()
        // Loading is requested only after both observers are registered, so the state and effects
        // it produces already have a receiver.
        loadUserFromIntent(intent)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, while the views it was built with still belong to a
        // live activity.
        toolbarShadowOnScrollController.release()
        super.onDestroy()
    }

    override fun onMatchSelected(match: IMatch) {
        viewModel.dispatchAction(ProfileAction.OnMatchEditClick(match))
    }

    override fun onConnectionsClick() {
        viewModel.dispatchAction(ProfileAction.OnRefreshClick)
    }

    override fun onContentInfoAction() {
        //do nothing
    }

    override fun onMatchChatClick(match: IMatch) {
        viewModel.dispatchAction(ProfileAction.OnMatchChatClick(match))
    }

    override fun onMatchClick(match: IMatch) {
        viewModel.dispatchAction(ProfileAction.OnMatchClick(match))
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        viewModel.dispatchAction(ProfileAction.OnMatchPlayerClick(player))
    }

    override fun onMatchTeamClick(team: Team) {
        //nothing to do
    }

    override fun onNewIntent(intent: Intent?) {
        // A reused activity receives its new user id here; getIntent() is not replaced because
        // setIntent is not called, so only the argument carries the new id. An intent without the
        // extra closes the screen.
        super.onNewIntent(intent)
        loadUserFromIntent(intent)
    }

    override fun onStart() {
        // Attached before super.onStart and detached after super.onStop, so every attach has a
        // matching detach across each start/stop cycle.
        toolbarShadowOnScrollController.attach()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        toolbarShadowOnScrollController.detach()
    }

    override fun handleConnection(intent: Intent) {
        super.handleConnection(intent)
        // Runs only once a user is loaded: a connection event that arrives while the state or its
        // user is still null is ignored.
        val user = viewModel.liveState.value?.user ?: return
        // Opens this screen again through the companion launch, which writes the same user id into
        // a fresh intent.
        launch(this, user.id())
    }

    private fun unregisterReceiver() {
        finish()
    }

    /**
     * Extracts user ID from intent and triggers profile loading.
     * If user ID is not found in intent, closes the activity.
     *
     * @param intent The intent containing user information
     */
    private fun loadUserFromIntent(intent: Intent?) {
        // A null intent and an intent without the id extra are handled the same way: the activity
        // finishes without dispatching anything.
        if (intent == null || !intent.hasExtra("com.quadevik.scala.USER_ID")) {
            unregisterReceiver()
            return
        }

        // Presence was checked above, so the 0 default only applies when the extra exists but was
        // not stored as an Int.
        val userIdInt = intent.getIntExtra("com.quadevik.scala.USER_ID", 0)
        val userId = UserId(userIdInt)

        // The loaded user is not returned here; it arrives later through liveState and
        // updateUserProfileUi.
        viewModel.dispatchAction(ProfileAction.GetUser(userId))
    }

    /**
     * Updates user profile UI based on the current state:
     * loading indicator, title, action buttons and list items.
     *
     * @param state Current UI state containing user data and relation status
     */
    private fun updateUserProfileUi(state: UserProfileState) {
        // Runs on every state emission, so the loading widget always mirrors the latest isLoading
        // flag.
        if (state.isLoading) {
            loadingWidget.showLoading()
        } else {
            loadingWidget.hideLoading()
        }

        // With a user, the title is the R.string.title_user_profile template filled with the first
        // name, and the buttons follow state.relationStatus.
        state.user?.let {
            val headerTitle = getString(R.string.title_user_profile, it.profile().firstName)
            titleTv.text = headerTitle

            applyRelationStatus(it, state.relationStatus)
        } ?: run {
            // Without a user, the "..." title and hidden buttons replace whatever an earlier state
            // showed, for example after onNewIntent starts loading another user.
            titleTv.text = "..."
            hideChatButton()
            setActionButton(null, null, null, View.GONE, null)
        }

        // Items are pushed on every emission whether or not a user is present, so an empty list
        // clears the screen.
        adapter.setData(state.items)
    }

    /**
     * Hides the chat button from the profile screen.
     * Sets visibility to GONE and removes click listener.
     */
    private fun hideChatButton() {
        chatIv.visibility = View.GONE
        // Removing the listener also drops the lambda that captured the previously shown user.
        chatIv.setOnClickListener(null)
    }

    /**
     * Configures the chat and action buttons based on the relationship status with the viewed user:
     * - NONE: connect button
     * - INVITE_INCOME: accept button
     * - INVITE_OUTCOME: revoke button
     * - CONNECTED: chat button and remove button
     * - anything else: both buttons hidden
     *
     * @param user The user being viewed
     * @param status The current relationship status with the user
     */
    private fun applyRelationStatus(user: IUser, status: UserRelationStatus?) {
        userSession.logDebug(TAG, "applyConnectionUserRelation -> relation: ${user.relationStatus()}")

        // A null relationStatus, which the state type allows, falls into the else branch like any
        // status not listed.
        when (status) {
            UserRelationStatus.NONE -> {
                hideChatButton()
                setActionButton(
                    R.string.action_connect,
                    R.drawable.ic_user_add,
                    R.drawable.btn_primary_solid_corners_22dp,
                    View.VISIBLE
                ) {
                    sendConnectRequest(user)
                }
                return
            }

            UserRelationStatus.INVITE_INCOME -> {
                hideChatButton()
                setActionButton(
                    R.string.action_accept,
                    R.drawable.ic_user_accept,
                    R.drawable.btn_primary_solid_corners_22dp,
                    View.VISIBLE
                ) {
                    acceptInvite(user)
                }
                return
            }

            UserRelationStatus.INVITE_OUTCOME -> {
                hideChatButton()
                setActionButton(
                    R.string.action_revoke,
                    R.drawable.ic_user_reject,
                    R.drawable.btn_negative_solid_corners_22dp,
                    View.VISIBLE
                ) {
                    revokeInvite(user)
                }
                return
            }

            UserRelationStatus.CONNECTED -> {
                // CONNECTED is the only branch that shows the chat button; every other branch
                // hides it.
                showChatButton(user)
                setActionButton(
                    R.string.action_remove,
                    R.drawable.ic_trashcan,
                    R.drawable.btn_negative_solid_corners_22dp,
                    View.VISIBLE
                ) {
                    // Removal is not dispatched directly; it waits for the confirmation dialog.
                    showRemoveConnectionDialog(user)
                }
                return
            }

            else -> {
                hideChatButton()
                setActionButton(null, null, null, View.GONE, null)
            }
        }
    }

    /**
     * Dispatches the accept-invite action.
     */
    private fun acceptInvite(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnConnectionsClick)
    }

    /**
     * Dispatches the revoke-invite action.
     */
    private fun revokeInvite(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnMessageClick)
    }

    /**
     * Dispatches the connection request action.
     */
    private fun sendConnectRequest(user: IUser) {
        viewModel.dispatchAction(ProfileAction.OnBackClick)
    }

    /**
     * Makes chat button visible and sets up its click action.
     *
     * @param user The connected user
     */
    private fun showChatButton(user: IUser) {
        chatIv.visibility = View.VISIBLE
        chatIv.setOnClickListener {
            viewModel.dispatchAction(ProfileAction.OnCloseClick)
        }
    }

    /**
     * Presents confirmation dialog for connection removal action.
     * Displays user-specific message and handles removal confirmation.
     *
     * @param user The user whose connection will be removed
     */
    private fun showRemoveConnectionDialog(user: IUser) {
        val profile = user.profile()
        // The message is filled with the first and last name, and an action is dispatched only
        // from the remove button; cancel passes no listener.
        DialogHelper.showTwoChoiceDialog(
            this,
            getString(R.string.title_remove_connection),
            getString(R.string.placeholder_remove_connection_confirm, profile.firstName, profile.lastName),
            getString(R.string.action_remove),
            DialogInterface.OnClickListener { _, _ ->
                viewModel.dispatchAction(ProfileAction.OnMoreClick)
            },
            getString(R.string.action_cancel),
            null,
            true
        )
    }

    /**
     * Null text, icon or background arguments leave the button's previous value in place, while
     * visibility and the click handler are always replaced. For example, the else branch passes
     * nulls with View.GONE, so the old label stays but the button is hidden and loses its click.
     */
    private fun setActionButton(
        textRes: Int?,
        iconRes: Int?,
        backgroundRes: Int?,
        visibility: Int,
        onClick: (() -> Unit)?
    ) {
        // The synthetic lookup yields null when the inflated layout has no such view; in that case
        // the button is left untouched.
        if (actionBtn != null) {
            textRes?.let {
                actionBtn.text = getString(it)
            }
            iconRes?.let {
                // Puts the icon at the start edge only; 0 means no drawable on the other three
                // sides.
                actionBtn.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            }
            backgroundRes?.let {
                actionBtn.setBackgroundResource(it)
            }
            actionBtn.visibility = visibility
            // A null onClick clears the listener so the button keeps no action from the previous
            // relation status.
            onClick?.let { action ->
                actionBtn.singleClickListener {
                    action()
                }
            } ?: run {
                actionBtn.clearClick()
            }
        }
    }

    /**
     * Initializes all views and sets up their initial state and click listeners.
     * Prepares RecyclerView for user profile content display with custom spacing
     */
    private fun initViews() {
        // The 8dp threshold is converted to pixels and truncated by toInt before being passed to
        // the controller.
        toolbarShadowOnScrollController = ScrollVisibilityController(
            toolbar = toolbarLayout,
            recyclerView = profileRv,
            scrollThreshold = ScreenUtils.dpToPx(this, 8f).toInt()
        )

        // Header setup
        backArrowIv.setOnClickListener {
            onBackPressed()
        }

        // RecyclerView setup
        profileRv.layoutManager = LinearLayoutManager(this)

        // Every spacing value is converted with dpToPx, so the margins scale with screen density.
        val spacingDecoration = ProfileSpacingDecoration(
            normalMarginStartEnd = dpToPx(64),
            normalMarginTopBottom = dpToPx(64),
            fullWidthMarginStartEnd = dpToPx(8),
            fullWidthMarginTopBottom = dpToPx(8),
            headerSpacingDp = dpToPx(1)
        )
        profileRv.addItemDecoration(spacingDecoration)

        // Both listener properties point at this activity, so the ListItem clicks reach the
        // override methods above.
        adapter = ScalaAdapter().apply {
            this.listener = this@UserProfileActivity
            matchListener = this@UserProfileActivity
        }
        profileRv.setAdapter(adapter)
        // With no item animator, the full list handed over on each state emission is shown without
        // change animations.
        profileRv.itemAnimator = null
    }

    /**
     * Observes the UI state from the ViewModel and applies it to the screen.
     */
    private fun observeState() {
        // Every emitted state re-renders the whole screen through updateUserProfileUi.
        observe(viewModel.liveState) { state ->
            updateUserProfileUi(state)
        }
    }

    /**
     * Observes one-off effects from the ViewModel and handles each of them.
     */
    private fun observeEffects() {
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is ProfileEffect.ShowToast -> {
                    showToastText(effect.message)
                }

                is ProfileEffect.ShowSnackBar -> {
                    showSnackBar(effect.message)
                }

                is ProfileEffect.NavigateToUserConnections -> {
                    ConnectionsActivity.start(
                        activity = this@UserProfileActivity,
                        userId = effect.user.id().value,
                        userName = effect.user.profile().firstName
                    )
                }

                is ProfileEffect.NavigateBack -> {
                    tryToShowDialog(MatchInfoDialog.newInstance())
                }

                is ProfileEffect.NavigateUp -> {
                    tryToShowDialog(UserDialog.newInstance())
                }

                is ProfileEffect.ShowMatchChat -> {
                    // The chat to open is chosen only by the matchId carried in the effect.
                    navigator.openMatchChat(
                        from = this,
                        matchId = effect.matchId
                    )
                }

                is ProfileEffect.ShowUserChat -> {
                    // The chat partner is taken from the userId carried in the effect.
                    navigator.openChatWithUser(
                        from = this,
                        userId = effect.userId
                    )
                }

                is ProfileEffect.NavigateToMatchEdit -> {
                    navigator.openMatchDetails(this)
                }
            }
        }
    }

    /**
     * launch writes the same extra key that loadUserFromIntent reads, so the two key strings must
     * stay identical.
     */
    companion object launcher {
        fun launch(activity: Activity, userId: UserId) {
            val intent = Intent(activity, UserProfileActivity::class.java)
            // The id is stored as the plain value of UserId and wrapped again on the receiving
            // side.
            intent.putExtra("com.quadevik.scala.USER_ID", userId.value)
            activity.startActivity(intent)
        }
    }
}
