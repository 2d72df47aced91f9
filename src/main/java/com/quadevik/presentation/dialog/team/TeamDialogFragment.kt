/*
 * Shows a bottom sheet with the two players of a team, which TeamViewModel loads. onViewCreated
 * wires the close icon, subscribes to the view model's state and effect streams, then dispatches
 * LoadTeam. Each state update toggles the loading widget and fills in whichever of player1 and
 * player2 is present. Button taps go back to the view model as actions, and it answers with
 * navigation effects that the fragment turns into opening a profile or chat, then dismissing
 * itself.
 */
package com.quadevik.presentation.dialog.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.dialog.team.TeamAction.LoadTeam
import com.quadevik.presentation.dialog.team.TeamAction.OnChatClick
import com.quadevik.presentation.dialog.team.TeamAction.OnProfileClick
import com.quadevik.presentation.view.cityAndClubInfo
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.OldAvatarWidget
import com.quadevik.presentation.widgets.loading.DialogLoadingWidget
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TeamDialogFragment: BaseBottomSheetFragment() {

    companion object {

        /**
         * Sets no arguments, so the fragment does not choose which team is shown; that comes from
         * the view model's use case.
         */
        fun create(): TeamDialogFragment {
            val fragment = TeamDialogFragment()
            return fragment
        }
    }

    /**
     * Resolved through Koin on first use, which is the state subscription in observeViewModel.
     */
    private val viewModel by lazy {
        getViewModel<TeamViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_team, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCancelable(true)

        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }

        // Subscriptions are set up before LoadTeam is dispatched, so handlers are already attached
        // when the load changes state.
        observeViewModel()

        viewModel.dispatchAction(LoadTeam)
    }

    private fun observeViewModel() {
        observe(viewModel.liveState) { state ->
            requireView().findViewById<DialogLoadingWidget>(R.id.loadingWidget).applyLoading(state.isLoading)
            // A slot is bound only when its player is non-null, so a null team leaves the slots as
            // inflated. Each emission rebinds every player that is present.
            state.team?.player1?.let { showPlayer1(it) }
            state.team?.player2?.let { showPlayer2(it) }
        }
        // Toast and close effects start in the view model, while the two navigation effects answer
        // the profile and chat actions dispatched from the buttons.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is TeamEffect.ShowToast -> context?.showToastText(effect.message)
                is TeamEffect.CloseDialog -> dismiss()
                is TeamEffect.NavigateToProfile -> {
                    // Opening the profile needs an attached activity; without one nothing opens,
                    // but the dialog is still dismissed.
                    activity?.let{presentationService.openUserProfile(it, effect.userId)}
                    dismiss()
                }
                is TeamEffect.NavigateToChat -> {
                    activity?.let{presentationService.openChatWithUser(it, effect.userId)}
                    dismiss()
                }
            }
        }
    }

    /**
     * Binds the first slot, and showPlayer2 repeats these steps for the second. The name is
     * written before the current-user check so that the branch below can overwrite it.
     */
    private fun showPlayer1(player: IPlayer) {
        val profile = player.profile()
        requireView().findViewById<OldAvatarWidget>(R.id.avatarPlayer1Widget).setUser(player)

        requireView().findViewById<TextView>(R.id.namePlayer1Tv).text = requireView().findViewById<TextView>(R.id.namePlayer1Tv).context.getString(R.string.placeholder_strings_with_space, profile.firstName, profile.lastName)

        val cityAndClubInfo = player.cityAndClubInfo(requireView().findViewById<TextView>(R.id.cityClubPlayer1Tv).context)
        // Null or empty city/club text hides the row with GONE; otherwise the row is made visible
        // and filled.
        if (!cityAndClubInfo.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.cityClubPlayer1Tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.cityClubPlayer1Tv).text = cityAndClubInfo
        } else  requireView().findViewById<TextView>(R.id.cityClubPlayer1Tv).visibility = View.GONE

        // When isCurrentUser() is true, the name becomes the "you" label, and the city/club row
        // and both buttons are hidden.
        if (player.isCurrentUser()) {
            requireView().findViewById<TextView>(R.id.namePlayer1Tv).text = requireView().findViewById<TextView>(R.id.namePlayer1Tv).context.getString(R.string.label_you)
            requireView().findViewById<TextView>(R.id.cityClubPlayer1Tv).invisible()
            requireView().findViewById<AppCompatButton>(R.id.profilePlayer1Btn).invisible()
            requireView().findViewById<AppCompatButton>(R.id.chatPlayer1Btn).invisible()
        }

        // Listeners are attached even to buttons just hidden. Each captures this player's id and
        // is replaced on the next rebind.
        requireView().findViewById<AppCompatButton>(R.id.profilePlayer1Btn).setOnClickListener {
            viewModel.dispatchAction(OnProfileClick(player.id()))
        }
        requireView().findViewById<AppCompatButton>(R.id.chatPlayer1Btn).setOnClickListener {
            viewModel.dispatchAction(OnChatClick(player.id()))
        }
    }

    /**
     * Same binding as showPlayer1, using the player-2 view ids.
     */
    private fun showPlayer2(player: IPlayer) {
        val profile = player.profile()
         requireView().findViewById<OldAvatarWidget>(R.id.avatarPlayer2Widget).setUser(player)

        requireView().findViewById<TextView>(R.id.namePlayer2Tv).text = requireView().findViewById<TextView>(R.id.namePlayer2Tv).context.getString(R.string.placeholder_strings_with_space, profile.firstName, profile.lastName)

        val cityAndClubInfo = player.cityAndClubInfo(requireView().findViewById<TextView>(R.id.cityClubPlayer2Tv).context)
        if (!cityAndClubInfo.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.cityClubPlayer2Tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.cityClubPlayer2Tv).text = cityAndClubInfo
        } else  requireView().findViewById<TextView>(R.id.cityClubPlayer2Tv).visibility = View.GONE

        if (player.isCurrentUser()) {
            requireView().findViewById<TextView>(R.id.namePlayer2Tv).text = requireView().findViewById<TextView>(R.id.namePlayer2Tv).context.getString(R.string.label_you)
            requireView().findViewById<TextView>(R.id.cityClubPlayer2Tv).invisible()
            requireView().findViewById<AppCompatButton>(R.id.profilePlayer2Btn).invisible()
            requireView().findViewById<AppCompatButton>(R.id.chatPlayer2Btn).invisible()
        }

        requireView().findViewById<AppCompatButton>(R.id.profilePlayer2Btn).setOnClickListener {
            viewModel.dispatchAction(OnProfileClick(player.id()))
        }
        requireView().findViewById<AppCompatButton>(R.id.chatPlayer2Btn).setOnClickListener {
            viewModel.dispatchAction(OnChatClick(player.id()))
        }
    }

    /**
     * Adds nothing to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
