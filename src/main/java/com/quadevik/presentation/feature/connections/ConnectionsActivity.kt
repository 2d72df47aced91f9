/*
 * Shows one user's connections and lets the viewer send, accept or revoke invites from the list.
 * It reads the target user ID and name from the launching intent, or finishes at once if there is
 * no ID. Adapter callbacks become view model actions, except user clicks, which open the profile
 * screen. The activity watches the view model's state, which drives the loading widget and the
 * list, and its one-off effects, which show toasts, snackbars and single-row refreshes. The first
 * load is requested only after both observers are registered.
 */
package com.quadevik.presentation.feature.connections

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.activity_connections.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectionsActivity : BaseConnectionsActivity(), ConnectionsAdapter.ConnectionsListener {

  /**
   * Assigned only in the branch where the USER_ID extra is present; the observers that use it are
   * registered in that same branch.
   */
  private lateinit var adapter: ConnectionsAdapter

  private val viewModel: ConnectionsViewModel by viewModel()

  override fun getRootView(): View {
    return findViewById(R.id.rootLayout)
  }

  /**
   * A null list clears the adapter so old rows do not stay visible, while a non-null list, even an
   * empty one, replaces the data.
   */
  private fun handleConnectionsState(connections: List<IUser>?) {
    logger.logDebug(
        TAG,
        "setConnections -> connections.size(): ${connections?.size}")
    connections?.let {
      adapter.setData(connections)
    } ?: adapter.clearData()
  }

  /**
   * The invite callbacks only forward the user. The view model then sets loading, and on success
   * it emits NotifyChange with that user's row index.
   */
  override fun onRevokeInvite(user: IUser) {
    viewModel.dispatchAction(ConnectionsAction.OnRevokeConnectionInviteClick(user))
  }

  override fun onAcceptInvite(user: IUser) {
    viewModel.dispatchAction(ConnectionsAction.OnAcceptConnectionInviteClick(user))
  }

  override fun onSendInvite(user: IUser) {
    viewModel.dispatchAction(ConnectionsAction.OnSendConnectionInviteClick(user))
  }

  override fun onUserClick(user: IUser) {
    UserProfileActivity.launch(this, user.id())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    emptyListLayout.gone()
    // Without USER_ID the screen finishes right away. super.onCreate has already built the base
    // scroll controller, so onDestroy can still release it.
    if (intent.hasExtra("com.quadevik.scala.USER_ID")) {
      val userName = intent.getStringExtra("com.quadevik.scala.USER_NAME")
      // TextUtils.isEmpty treats null and "" alike, so a missing or blank name falls back to the
      // generic title.
      if (TextUtils.isEmpty(userName)) {
        connectionsTitleTv.text = getString(R.string.title_connections)
      } else {
        connectionsTitleTv.text = getString(R.string.title_connections_users, userName)
      }
      // The adapter is created and attached before the observers are registered, so the first
      // state delivery has a target.
      adapter = ConnectionsAdapter().also { it.listener = this }
      connectionsRv.adapter = adapter
      observe(this, viewModel.liveState) {
        loadingWidget.applyLoading(it.isLoading)
        handleConnectionsState(it.connections)
      }
      observe(this, viewModel.effects) { effect ->
        when (effect) {
          is ConnectionsEffect.ShowToast -> {
            showToastText(this, effect.message)
          }
          is ConnectionsEffect.SnackBar -> {
            showSnackBar(this, effect.message)
          }
          is ConnectionsEffect.NotifyChange -> {
            // Only the single row whose user entry the view model changed in place is redrawn, at
            // the index it computed.
            adapter.notifyItemChanged(effect.index)
          }
        }
      }
      // This is the same key checked above; the load is dispatched last, after both observers are
      // registered, so its result reaches the UI.
      val userId = intent.getIntExtra("com.quadevik.scala.USER_ID", 0)
      viewModel.dispatchAction(ConnectionsAction.GetUserConnections(UserId(userId)))
    } else {
      finish()
    }
  }

  companion object {
    /**
     * Writes both extras under the exact keys that onCreate reads; the name drives the title, and
     * the ID drives the first load.
     */
    fun start(activity: Activity, userId: Int, userName: String) {
      val intent = Intent(activity, ConnectionsActivity::class.java)
      intent.putExtra("com.quadevik.scala.USER_ID", userId)
      intent.putExtra("com.quadevik.scala.USER_NAME", userName)
      activity.startActivity(intent)
    }
  }

}
