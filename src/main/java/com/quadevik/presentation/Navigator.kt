/*
 * Declares the navigation contract that screens call to open other screens, dialogs and fragments.
 * Each method takes the caller's Activity, Context, Fragment or FragmentActivity as the starting
 * point. It also takes the ids, titles, flags or extras that the target needs.
 */
package com.quadevik.presentation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserId

interface Navigator {

    fun openLeagues(from: Activity)

    fun openIntro(from: Activity, screen: Int)

    /**
     * The title is required and extra is a plain Int here.
     */
    fun openScreenWithTitle(from: Activity, screen: Int, title: String, extra: Int)

    /**
     * Same shape as openScreenWithTitle, except that extra may be null.
     */
    fun openScreenWithOptionalTitle(from: Activity, screen: Int, title: String, extra: Int?)

    fun openPlayersSearch(from: Activity, screen: Int, flag: Boolean)

    fun openLeague(from: Activity, leagueId: LeagueId)

    fun openMatchChat(from: Activity, matchId: MatchId)

    fun openChatWithUser(from: Activity, userId: UserId)

    fun openLeagueByAction(from: Activity, screenName: String, extra: Int?)

    /**
     * Takes any Context rather than an Activity.
     */
    fun openSuggestedPlayers(from: Context)

    /**
     * Works from a Fragment and a container view id rather than from an Activity.
     */
    fun openUserSettings(fragment: Fragment, containerId: Int)

    fun showUserDialog(fragmentManager: FragmentActivity, user: IUser)

    fun openMatchDetails(from: Activity)

    fun openUserProfile(from: Activity, userId: UserId)

    fun openWeb(from: Activity, resultCode: Int)

    fun openAgendaInvites(from: Activity)

    fun openCreateMatch(from: Activity)

    fun openAgendaPlanned(from: Activity)

}
