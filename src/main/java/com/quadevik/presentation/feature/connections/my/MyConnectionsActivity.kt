/*
 * Screen that lists connections, opened from a fragment for a result through launchForResult. On
 * create it sets up the adapter and observes the view model's state, which drives the loading
 * widget and the list. It also observes one-off effects, which it shows as toasts or snackbars,
 * and then dispatches LoadConnections. Remove asks for confirmation before it dispatches the
 * removal, and an empty list shows an empty-state layout whose action closes the screen.
 */
package com.quadevik.presentation.feature.connections.my

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.connections.BaseConnectionsActivity
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible

import kotlinx.android.synthetic.main.activity_connections.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class MyConnectionsActivity : BaseConnectionsActivity(), ConnectionsAdapter.ConnectionsListener {

    companion object {
        fun launchForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(fragment.context, MyConnectionsActivity::class.java),
                requestCode
            )
        }
    }

    private val viewModel by viewModel<MyConnectionsViewModel>()
    private lateinit var adapter: ConnectionsAdapter

    override fun getRootView(): View = rootLayout

    override fun onUserClicked(user: IUser) {
        UserProfileActivity.launch(this, user.id())
    }

    override fun onRemoveClicked(user: IUser) {
        val dialogTitle = getString(R.string.title_remove_connection)
        val dialogDescription =
            getString(
                R.string.placeholder_remove_connection_confirm,
                user.profile().firstName,
                user.profile().lastName
            )
        // Only the remove button dispatches; cancel has no listener, so dismissing the dialog
        // changes nothing, and the description fills its placeholder with the user's first and
        // last name.
        DialogHelper.showTwoChoiceDialog(this, dialogTitle, dialogDescription,
            getString(R.string.action_remove),
            DialogInterface.OnClickListener { _, _ ->
                viewModel.dispatchAction(MyConnectionsAction.OnRemoveConnectionClick(user))
            },
            getString(R.string.action_cancel),
            null,
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        connectionsTitleTv.text = getString(R.string.title_connections_my)

        // The adapter must be assigned before the observers below, because the state observer
        // calls setMyConnections, which reads this lateinit field and would throw if it were still
        // unset.
        adapter = ConnectionsAdapter().apply {
            setListener(this@MyConnectionsActivity)
        }

        connectionsRv.adapter = adapter

        // -------------- viewModel

        observe(viewModel.liveState) {
            loadingWidget.applyLoading(it.isLoading)
            setMyConnections(it.connections)
        }

        observe(viewModel.startCollectors()) { event ->
            when (event) {
                is ConnectionsEffect.ShowToast -> showToastText(this, event.message)
                is ConnectionsEffect.ShowSnackBar -> showSnackBar(event.message)
            }
        }

        // -------------- triggers, actions

        viewModel.dispatchAction(MyConnectionsAction.LoadConnections)
    }

    /**
     * Used only as the empty-state action; it calls setResultAction(6000) before finish() so the
     * value goes out with the closing screen.
     */
    private fun finishWithResult() {
        setResultAction(6000)
        finish()
    }

    private fun setMyConnections(connections: List<IUser>?) {
        userSession.logDebug(TAG, "setMyConnections -> connections.size(): ${connections?.size}")

        // A null list changes nothing, so the adapter and empty layout keep whatever the last
        // non-null list set.
        connections?.let {
            if (it.isNotEmpty()) {
                adapter.setData(it)
                emptyListLayout.gone()
            } else {
                // Old rows are cleared first, so a removal that empties the list leaves no stale
                // entries behind the empty layout.
                adapter.clearData()

                // empty state
                contentInfoWidget.setContentType(60)
                // Reassigned on every empty list, so the handler is replaced rather than stacked.
                contentInfoWidget.onActionClick = {
                    finishWithResult()
                }
                emptyListLayout.visible()
            }
        }
    }
}
