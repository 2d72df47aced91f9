/*
 * Implements Navigator by turning each navigation request into a static start or launch call on
 * the matching feature screen. Each call passes on the activity, fragment or context, along with
 * ids, request codes, action strings or title resources. The class holds no state, so one instance
 * can be shared. Intro, agenda, chat, league details and user profile screens are each reached
 * through more than one method, and these differ only in the arguments or tab they pass.
 */
package com.quadevik.app

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId
import com.quadevik.presentation.Navigator
import com.quadevik.presentation.feature.agenda.AgendaActivity
import com.quadevik.presentation.feature.agenda.AgendaTab
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.feature.connections.find.PlayersSearchActivity
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersActivity
import com.quadevik.presentation.feature.intro.IntroActivity
import com.quadevik.presentation.feature.leagues.LeaguesActivity
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsActivity
import com.quadevik.presentation.feature.match.create.CreateMatchActivity
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.feature.settings.UserSettingsActivity
import com.quadevik.presentation.feature.web.WebActivity

class AppNavigator : Navigator {

    override fun openIntro(activity: Activity, requestCode: Int) {
        IntroActivity.start(activity, requestCode)
    }

    /**
     * Reuses IntroActivity and passes the object type and the title resource through to it.
     */
    override fun openScreenWithTitle(
        activity: Activity,
        requestCode: Int,
        objectType: String,
        title: Int
    ) {
        IntroActivity.startWithObject(activity, requestCode, objectType, title)
    }

    /**
     * A null title is passed through unchanged to IntroActivity.
     */
    override fun openScreenWithOptionalTitle(
        activity: Activity,
        requestCode: Int,
        action: String,
        title: Int?
    ) {
        IntroActivity.startWithAction(activity, requestCode, action, title)
    }

    override fun openMatchDetails(activity: Activity) {
        // The request code is fixed at 1009 rather than taken from the caller, so result handling
        // must check for that value.
        MatchDetailsActivityNew.openForResult(activity, 1009)
    }

    override fun openAgendaInvites(activity: Activity) {
        // Same screen as openAgendaPlanned, opened on a different tab.
        AgendaActivity.start(activity, AgendaTab.INVITES)
    }

    override fun openCreateMatch(activity: Activity) {
        // The request code is fixed at 1006 rather than taken from the caller.
        CreateMatchActivity.start(activity, 1006)
    }

    override fun openUserProfile(activity: Activity, userId: UserId) {
        UserProfileActivity.launch(activity, userId)
    }

    override fun openChatWithUser(activity: Activity, userId: UserId) {
        ChatMessagesActivity.startForUser(activity, userId)
    }

    override fun openPlayersSearch(activity: Activity, requestCode: Int, value: Boolean) {
        // The boolean goes to PlayersSearchActivity unchanged.
        PlayersSearchActivity.launchForResult(activity, requestCode, value)
    }

    override fun openWeb(activity: Activity, requestCode: Int) {
        WebActivity.start(activity, requestCode)
    }

    override fun openLeagues(activity: Activity) {
        LeaguesActivity.launch(activity)
    }

    /**
     * Takes a Fragment rather than an Activity, and the start call is made with that fragment.
     */
    override fun openUserSettings(fragment: Fragment, requestCode: Int) {
        UserSettingsActivity.start(fragment, requestCode)
    }

    override fun openAgendaPlanned(activity: Activity) {
        AgendaActivity.start(activity, AgendaTab.PLANNED)
    }

    override fun openLeague(activity: Activity, leagueId: LeagueId) {
        LeagueDetailsActivity.start(activity, leagueId)
    }

    /**
     * Needs only a Context, so callers without an Activity can use it.
     */
    override fun openSuggestedPlayers(context: Context) {
        SuggestedPlayersActivity.start(context)
    }

    override fun openLeagueByAction(activity: Activity, action: String, title: Int?) {
        LeagueDetailsActivity.startWithAction(activity, action, title)
    }

    override fun openMatchChat(activity: Activity, matchId: MatchId) {
        ChatMessagesActivity.startForMatch(activity, matchId)
    }

    override fun showUserDialog(activity: FragmentActivity, user: IUser) {
        // Opens the profile screen using the id taken from the user object.
        UserProfileActivity.launch(activity, user.id())
    }
}
