/*
 * An Android screen for searching players. It shows the matches in a list and passes list taps and
 * invite actions to PlayersSearchViewModel as actions. onCreate wires the search box, the list and
 * the observers first, and only then dispatches Init, so the state and effects that Init produces
 * have listeners. In pick-user mode, the ReturnUserProfile effect ends the screen with RESULT_OK.
 */
package com.quadevik.presentation.feature.connections.find

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.connections.ConnectionsAdapter
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.hideKeyboard
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showKeyboard
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.activity_players_search.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's listener, so row taps and invite buttons arrive through the four callback
 * overrides below.
 */
class PlayersSearchActivity : BaseNotificationActivity(), ConnectionsAdapter.ConnectionsListener {

    /**
     * Obtained lazily through Koin, so the instance lives as long as the view model scope rather
     * than the activity instance.
     */
    private val viewModel: PlayersSearchViewModel by viewModel()
    /**
     * Assigned in onCreate before the state observer is registered, so showResults can rely on it
     * being set.
     */
    private lateinit var adapter: ConnectionsAdapter

    /**
     * Resolves the synthetic rootLayout view, so it is only valid after setContentView has run.
     */
    override fun getRootView(): View {
        return rootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_players_search)

        // Density-independent values are converted to pixels; they give the list its top and
        // bottom edge spacing and a one-dp divider.
        val spacingTop = dpToPx( 64)
        val spacingBottom = dpToPx( 16)
        val dividerHeight = dpToPx( 1)

        friendsRv.addItemDecoration(EdgeSpacingDecoration(spacingTop, spacingBottom, dividerHeight, 0, 0, 0))
        friendsRv.layoutManager = LinearLayoutManager(this)
        adapter = ConnectionsAdapter()
        adapter.listener = this
        friendsRv.adapter = adapter

        friendsSv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                logger.logDebug(TAG, "onQueryTextSubmit -> $query")
                searchPlayers(query)
                // Clearing focus and hiding the keyboard after each search lets the results be
                // seen without the keyboard covering them.
                friendsSv.clearFocus()
                hideKeyboard()
                return true
            }

            // Typing alone triggers no search; a search only runs on submit or on a tap of the
            // magnifier icon.
            override fun onQueryTextChange(newText: String): Boolean {
                logger.logDebug(TAG, "onQueryTextChange -> $newText")
                return true
            }
        })

        // transitionName exists only from Lollipop (API 21), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            friendsSv.transitionName = "SEARCH"
        }

        // Tapping the magnifier icon searches whatever text is currently in the box, following the
        // same path as a keyboard submit.
        friendsSv.findViewById<ImageView>(R.id.search_mag_icon).setOnClickListener {
            logger.logDebug(TAG, "On Search Click...")
            searchPlayers(friendsSv.query.toString())
            friendsSv.clearFocus()
            hideKeyboard()
        }

        friendsSv.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener {
            logger.logDebug(TAG, "On Close Click...")
            // Clears the text; the list keeps showing whatever the last state holds until new
            // state arrives.
            friendsSv.setQuery("", true)
            friendsSv.clearFocus()
            hideKeyboard()
        }

        // show keyboard immediately on activity start
        friendsSv.requestFocus()
        showKeyboard()

        // Every state emission redraws the screen from the query and list it holds.
        observe(viewModel.liveState) { state ->
            showResults(state.query, state.connections)
        }

        observe(viewModel.effects) { effect ->
            when(effect) {
                is PlayersSearchEffect.ShowToast -> { showToastText(effect.message) }
                is PlayersSearchEffect.ShowUserProfile -> {
                    tryToShowDialog(UserDialog.newInstance())
                }
                is PlayersSearchEffect.ReturnUserProfile -> {
                    // The result intent has no extras, so the caller learns only that a user was
                    // picked, through RESULT_OK.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
                is PlayersSearchEffect.OnConnectionInviteSent -> {

                }
                is PlayersSearchEffect.OnConnectionInviteAccepted -> {

                }
                is PlayersSearchEffect.OnConnectionInviteRevoked -> {

                }
            }
        }

        // Absent extra means false, so launch() opens a normal search while
        // launchForResult(activity, code, true) opens pick-user mode.
        val pickUser = if (intent.hasExtra("com.quadevik.scala.PICK_USER")) intent.getBooleanExtra("com.quadevik.scala.PICK_USER", false) else false
        viewModel.dispatchAction(PlayersSearchAction.Init(pickUser))
    }

    private fun searchPlayers(query: String) {
        logger.logDebug(TAG, "search -> query: $query")
        // Hides the previous "not found" placeholder while the new query is pending.
        contentInfoWidget.visibility = View.GONE
        viewModel.dispatchAction(PlayersSearchAction.SearchConnections(query))
    }

    private fun showResults(query: String, results: List<IUser>?) {
        // Null means no search has produced results yet, so both the list and the placeholder are
        // hidden and old rows are dropped.
        if (results == null) {
            contentInfoWidget.gone()
            friendsRv.gone()
            adapter.clearData()
            return
        }

        if (results.isNotEmpty()) {
            contentInfoWidget.gone()
            friendsRv.visible()
        } else {
            // An empty result swaps the list for the placeholder, with a title built from the
            // query (e.g. "abc").
            contentInfoWidget.setContentType(62)
            contentInfoWidget.setContentInfoTitle(getString(R.string.placeholder_friends_not_fount, query))
            contentInfoWidget.visible()
            friendsRv.gone()
        }

        adapter.setData(results)
    }

    /**
     * Each callback only forwards the tapped user to the view model, which decides the outcome and
     * reports it back as state or effects.
     */
    override fun onSendInvite(user: IUser) {
        viewModel.dispatchAction(PlayersSearchAction.OnSendConnectionInviteClick(user))
    }

    override fun onAcceptInvite(user: IUser) {
        viewModel.dispatchAction(PlayersSearchAction.OnAcceptConnectionInviteClick(user))
    }

    override fun onRevokeInvite(user: IUser) {
        viewModel.dispatchAction(PlayersSearchAction.OnRevokeConnectionInviteClick(user))
    }

    override fun onUserClick(user: IUser) {
        viewModel.dispatchAction(PlayersSearchAction.OnConnectionClick(user))
    }

    /**
     * launchForResult writes the same extra key that onCreate reads, so the two strings must stay
     * identical.
     */
    companion object Launcher {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, PlayersSearchActivity::class.java))
        }

        fun launchForResult(activity: Activity, requestCode: Int, pickUserMode: Boolean) {
            val intent = Intent(activity, PlayersSearchActivity::class.java)
            intent.putExtra("com.quadevik.scala.PICK_USER", pickUserMode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
