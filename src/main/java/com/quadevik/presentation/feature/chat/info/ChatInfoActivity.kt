/*
 * Chat info screen that renders ChatInfoViewModel output and turns user input into ChatInfoAction
 * dispatches. onCreate builds the list, registers the observers and then dispatches Retry to start
 * loading. Each state sets the loading widget and the list items, and effects show a toast or the
 * settings dialog, or close the screen. A poster tap opens the shared ImagePicker. Its activity
 * and permission results come back here, and a picked file path is sent as UpdateChatAvatar. The
 * toolbar, the adapter and the user dialog call back into this activity.
 */
package com.quadevik.presentation.feature.chat.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.IChatMember
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.ImagePicker
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.chat.settings.ChatSettingsFragment
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.support.ViewUtils
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_chat_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatInfoActivity :
    BaseNotificationActivity(),
    ToolbarView.Callback,
    ChatInfoAdapter.Listener,
    UserDialog.DialogHost {

    companion object {
        /**
         * The intent carries no extras, so the chat to show is not passed in here.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChatInfoActivity::class.java))
        }
    }

    private val viewModel: ChatInfoViewModel by viewModel()
    override fun getRootView(): View = rootLayout

    private val adapter = ChatInfoAdapter()
    /**
     * One picker instance serves the poster tap, activity results and permission results, so a
     * request it starts is finished by the same object.
     */
    private val resultHandler = ImagePicker()

    private fun observeViewModel() {
        // Each emission replaces the whole adapter list with infoItems.
        observe(viewModel.liveState) { state: ChatInfoStateProvider ->
            loadingWidget.applyLoading(state.isLoading)
            adapter.setData(state.infoItems)
        }
        // Effects are handled as they arrive, separately from the rendered state.
        observe(viewModel.effects) { action: ChatInfoEffect ->
            when (action) {
                is ChatInfoEffect.ShowToast -> showToastText(action.message)

                is ChatInfoEffect.ShowChatSettings -> {
                    tryToShowDialog(ChatSettingsFragment.newInstance())
                }

                is ChatInfoEffect.NavigateBack -> finish()

                is ChatInfoEffect.Refresh -> {
                    tryToShowDialog(UserDialog.newInstance())
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // super runs first so base activity handling still sees every result.
        super.onActivityResult(requestCode, resultCode, data)
        // On success the picked file path becomes an avatar update, and on failure the error
        // message is shown as a toast.
        resultHandler.onActivityResult(
            activity = this,
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            onSuccess = { filePath -> viewModel.dispatchAction(ChatInfoAction.UpdateChatAvatar(filePath)) },
            onError = { error -> showToastText(error.message) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_info)
        ViewUtils.setDefaultElevation(this, toolbarView)
        toolbarView.callback = this
        adapter.listener = this
        // One dp is converted to pixels and truncated, so a density of 2.75 gives 2 px.
        val spacing = ScreenUtils.dpToPx(this, 1f).toInt()
        infoRv.addItemDecoration(EdgeSpacingDecoration(spacing, spacing, 0, 0))
        infoRv.layoutManager = LinearLayoutManager(this)
        infoRv.adapter = adapter
        // Observers are registered before Retry so the first loading state and its result reach
        // the views.
        observeViewModel()
        viewModel.dispatchAction(ChatInfoAction.Retry)
    }

    override fun onEditTitleClick(view: View) {
        ScreenUtils.showKeyboard(this, view)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Permission results go straight to the picker so it can continue a pending pick.
        resultHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onToolbarActionClick() {
        viewModel.dispatchAction(ChatInfoAction.HoldChatClick)
    }

    override fun onToolbarBackClick() {
        // Uses onBackPressed rather than finish, so the normal back handling applies.
        onBackPressed()
    }

    override fun onPosterClick(chat: Chat) {
        // The chat argument is not used, and the view model applies the avatar change to its own
        // chat.
        resultHandler.showPickerDialog(this)
    }

    override fun onTitleChanged(
        chat: Chat,
        title: String,
    ) {
        // The keyboard is hidden before dispatching, and only the title is sent.
        ScreenUtils.hideKeyboard(this)
        viewModel.dispatchAction(ChatInfoAction.OnUpdateTitleClick(title))
    }

    override fun onMemberClick(chatMember: IChatMember) {
        viewModel.dispatchAction(ChatInfoAction.OnMemberClick(chatMember))
    }
}
