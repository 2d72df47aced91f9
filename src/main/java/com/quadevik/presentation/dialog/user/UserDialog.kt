/*
 * Shows a bottom sheet for one user, with avatar, name, city and club, bio, and a button whose
 * role depends on the user's relation status. All data comes from UserViewModel. On view creation,
 * clicks are wired to dispatch UserAction values, state and event observers are attached, and only
 * then is LoadUser dispatched. Each state that carries a user rebinds the whole card. Events show
 * a toast, dismiss, navigate and then dismiss, or report relation changes to a host that
 * implements RelationActionListener.
 */
package com.quadevik.presentation.dialog.user

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.view.cityAndClubInfo
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.dialog_user.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * newInstance passes no arguments, so the user shown comes only from UserViewModel's state.
 */
class UserDialog : BaseBottomSheetFragment() {

  companion object UserDialogScreen {

    fun newInstance(): UserDialog {
      return UserDialog()
    }
  }

  interface DialogHost

  interface RelationActionListener {
    fun onRelationAction(user: IUser, relation: UserRelationStatus)
  }

  private val viewModel: UserViewModel by viewModel()
  /**
   * Set in onAttach only when the host context implements RelationActionListener, and cleared in
   * onDetach so no reference to a detached host is kept.
   */
  private var listener: RelationActionListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is DialogHost) {
      // DialogHost declares no callbacks
    }
    if (context is RelationActionListener) {
      listener = context
    }
  }

  /**
   * Runs on every state that has a user, so it sets every view's content and visibility each time
   * rather than relying on earlier values.
   */
  private fun bindUser(user: IUser) {
    val profile: Profile = user.profile()
    // Avatar
    avatarWidget.setUser(user)
    // Name
    nameTv.text = nameTv.context.getString(R.string.placeholder_strings_with_space, profile.firstName, profile.lastName)
    // City & Club
    val cityAndClubInfo = user.cityAndClubInfo(cityClubTv.context)
    if (!TextUtils.isEmpty(cityAndClubInfo)) {
      cityClubTv.isVisible = true
      cityClubTv.text = cityAndClubInfo
    } else {
      cityClubTv.isVisible = false
    }
    // Bio
    bioTv.text = profile.bio
    // TextUtils.isEmpty treats null as empty too, so a missing bio hides the view just like an
    // empty one.
    bioTv.isGone = TextUtils.isEmpty(profile.bio)
    // Relation Action Button
    applyRelationStatus(user.relationStatus())
    // Chat Extension Layout
    chatExtensionLayout.isGone = true
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.dialog_user, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Lets a back press or a tap outside dismiss the sheet.
    isCancelable = true
    // close
    closeIv.setOnClickListener {
      dismiss()
    }
    // profile
    profileBtn.setOnClickListener {
      viewModel.dispatchAction(UserAction.HoldUser)
    }
    // chat
    chatBtn.setOnClickListener {
      viewModel.dispatchAction(UserAction.OpenChat)
    }
    observeViewModel()
    // Dispatched after the observers are attached.
    viewModel.dispatchAction(UserAction.LoadUser)
  }

  private fun observeViewModel() {
    /** STATE **/
    observe(viewModel.liveState) { state ->
      loadingWidget.applyLoading(state.isLoading)
      // user
      state.user?.let { bindUser(it) }
    }
    /** EVENT **/
    observe(viewModel.startCollectors()) { event ->
      when (event) {
        is UserEvent.ShowToast -> context?.showToastText(event.message)
        is UserEvent.Dismiss -> dismiss()
        is UserEvent.NavigateToProfile -> {
          // If the fragment has no activity, navigation is skipped, but the sheet is still
          // dismissed.
          activity?.let { presentationService.openUserProfile(it, event.user.id()) }
          dismiss()
        }
        is UserEvent.NavigateToChat -> {
          activity?.let { presentationService.openChatWithUser(it, event.user.id()) }
          dismiss()
        }
        is UserEvent.OnConnectionInviteSent -> listener?.onRelationAction(event.user, UserRelationStatus.INVITE_OUTCOME)
        is UserEvent.OnConnectionInviteAccepted -> listener?.onRelationAction(event.user, UserRelationStatus.CONNECTED)
        is UserEvent.OnConnectionInviteRevoked -> listener?.onRelationAction(event.user, UserRelationStatus.NONE)
      }
    }
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * A null resource argument leaves the button's current text, icon or background as it was.
   * Visibility is always applied, and the click listener is always replaced, so a null action
   * leaves a listener that does nothing. The icon is drawn at the start side with its intrinsic
   * bounds.
   */
  private fun setActionButton(stringRes: Int?, iconRes: Int?, backgroundRes: Int?, visibility: Int, action: (() -> Unit)?) {
    // Nothing is changed when the synthetic view lookup returns null.
    actionBtn?.let {
      stringRes?.let { text -> actionBtn.text = it.context.getString(text) }
      iconRes?.let { icon -> actionBtn.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0) }
      backgroundRes?.let { background -> actionBtn.setBackgroundResource(background) }
      actionBtn.visibility = visibility
      actionBtn.singleClickListener {
        action?.invoke()
      }
    }
  }

  /**
   * Also restores the full alpha and enabled state, since an earlier bind may have called
   * disableChatButton.
   */
  private fun setChatButtonVisibility(visibility: Int) {
    chatBtn.visibility = visibility
    chatBtn.alpha = 1.0f
    chatBtn.isEnabled = true
  }

  /**
   * Keeps the chat button visible but half transparent and not clickable.
   */
  private fun disableChatButton() {
    chatBtn.isVisible = true
    chatBtn.alpha = 0.5f
    chatBtn.isEnabled = false
  }

  /**
   * NONE, INVITE_OUTCOME and INVITE_INCOME each hide chat and show one action: connect, revoke or
   * accept, which dispatches InviteUser, RevokeInvite or AcceptInvite. Every other status, for
   * example CONNECTED, hides the action button and shows chat.
   */
  private fun applyRelationStatus(status: UserRelationStatus) {
    domainService.logDebug(TAG, "applyConnectionUserRelation -> relation: $status")
    when (status) {
      UserRelationStatus.NONE -> {
        // Кнопка "Взаимодействие"
        setChatButtonVisibility(View.GONE)
        // Кнопка "Действия"
        setActionButton(
          stringRes = R.string.action_connect,
          iconRes = R.drawable.ic_user_add,
          backgroundRes = R.drawable.btn_primary_solid_corners_22dp,
          visibility = View.VISIBLE
        ) {
          viewModel.dispatchAction(UserAction.InviteUser)
        }
      }
      UserRelationStatus.INVITE_OUTCOME -> {
        // Кнопка "Взаимодействие"
        setChatButtonVisibility(View.GONE)
        // Кнопка "Действия"
        setActionButton(
          stringRes = R.string.action_revoke,
          iconRes = R.drawable.ic_user_reject,
          backgroundRes = R.drawable.btn_negative_solid_corners_22dp,
          visibility = View.VISIBLE
        ) {
          viewModel.dispatchAction(UserAction.RevokeInvite)
        }
      }
      UserRelationStatus.INVITE_INCOME -> {
        // Кнопка "Взаимодействие"
        setChatButtonVisibility(View.GONE)
        // Кнопка "Действия"
        setActionButton(
          stringRes = R.string.action_accept,
          iconRes = R.drawable.ic_user_accept,
          backgroundRes = R.drawable.btn_primary_solid_corners_22dp,
          visibility = View.VISIBLE
        ) {
          viewModel.dispatchAction(UserAction.AcceptInvite)
        }
      }
      else -> {
        // Кнопка "Взаимодействие"
        if (activity != null && activity is ChatMessagesActivity) {
          // Inside ChatMessagesActivity the chat button is shown but disabled.
          disableChatButton()
        } else {
          setChatButtonVisibility(View.VISIBLE)
        }
        // Кнопка "Действия"
        setActionButton(
          stringRes = null,
          iconRes = null,
          backgroundRes = null,
          visibility = View.GONE,
          action = null
        )
      }
    }
  }
}
