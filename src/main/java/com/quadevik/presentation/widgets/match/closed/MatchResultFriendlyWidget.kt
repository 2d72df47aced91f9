/*
 * Renders a closed friendly match as a card with a date block and either a singles or a doubles
 * row of avatars and names. applyMatchView is the entry point: it shows the friendly marker views,
 * fills the date, then picks the layout from the match type. Each participant then goes through a
 * type-specific helper. The singles path picks one player per side. The doubles path fills two
 * avatars and a two-line "A\n& B" name. Every avatar that gets filled has its ranking cleared, and
 * the current user's name is replaced by the localized "you" label.
 */
package com.quadevik.presentation.widgets.match.closed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.ClosedMatch
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.players.DoubleParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.SingleParticipant
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isAnonymous
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.widgets.AvatarWidget
import com.quadevik.presentation.widgets.match.MatchWidget

class MatchResultFriendlyWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MatchWidget(context, attrs, defStyleAttr) {

  init {
    // Inflates the layout as this view's children, so every findViewById below depends on this
    // having run first.
    View.inflate(context, R.layout.widget_match_result_freindly, this)
  }

  fun applyMatchView(match: ClosedMatch) {
    findViewById<TextView>(R.id.friendly_hit_text).visibility = View.VISIBLE
    findViewById<View>(R.id.friendly_hit_view).visibility = View.VISIBLE
    setDate(match)
    // Any type other than DOUBLE, including a missing one, falls through to the singles layout.
    if (match.meta.type === MatchType.DOUBLE) {
      findViewById<View>(R.id.doubles_layout).visibility = View.VISIBLE
      findViewById<View>(R.id.singles_layout).visibility = View.GONE
      // bringToFront reorders these avatars to draw after their siblings in the parent.
      findViewById<AvatarWidget>(R.id.doubles_player1AvatarIv).bringToFront()
      findViewById<AvatarWidget>(R.id.doubles_player3AvatarIv).bringToFront()
      val name1 = findViewById<TextView>(R.id.name1)
      // Two lines fit the "A\n& B" text built by setTeamPlayers. The same name1 and name2 views
      // serve both layouts, so maxLines is set again on every call in case this widget is reused
      // for another match type.
      name1.maxLines = 2
      val name2 = findViewById<TextView>(R.id.name2)
      name2.maxLines = 2
      setDoublesPlayerData(
          match.participant1,
          findViewById(R.id.doubles_player1AvatarIv),
          findViewById(R.id.doubles_player2AvatarIv),
          name1,
          match.meta.sport
      )
      setDoublesPlayerData(
          match.participant2,
          findViewById(R.id.doubles_player3AvatarIv),
          findViewById(R.id.doubles_player4AvatarIv),
          name2,
          match.meta.sport
      )
    } else {
      findViewById<View>(R.id.doubles_layout).visibility = View.GONE
      findViewById<View>(R.id.singles_layout).visibility = View.VISIBLE
      findViewById<AvatarWidget>(R.id.singlesplayer1AvatarIv).bringToFront()
      val name1 = findViewById<TextView>(R.id.name1)
      name1.maxLines = 1
      val name2 = findViewById<TextView>(R.id.name2)
      name2.maxLines = 1
      setSinglesPlayerData(
          match.participant1,
          findViewById(R.id.singlesplayer1AvatarIv),
          name1,
          match.meta.sport
      )
      setSinglesPlayerData(
          match.participant2,
          findViewById(R.id.singlesplayer2AvatarIv),
          name2,
          match.meta.sport
      )
    }
  }

  private fun setDate(match: IMatch) {

    val day = DateUtils2.format(match.date().startDateTime, "dd")
    val month = DateUtils2.format(match.date().startDateTime, "MMM")
    // "H:mm" gives 24-hour time without a leading hour zero, e.g. 9:05 or 21:30.
    val time = DateUtils2.format(match.date().startDateTime, "H:mm")
    val timeView = findViewById<TextView>(R.id.day)
    timeView.text = day
    val monthView = findViewById<TextView>(R.id.month)
    monthView.text = month
    val dayView = findViewById<TextView>(R.id.time)
    dayView.text = time
  }

  private fun setSinglesPlayerData(
      team: IParticipant, playerAvatar: AvatarWidget, name: TextView, sport: SportType?
  ) {
    // A DoubleParticipant still gets a single avatar here. Any other participant type, such as
    // Team, leaves the avatar and name as they were.
    when (team) {
      is SingleParticipant -> {
        setSinglePlayerAvatarAndName(team, player1 = team.player, player2 = null, playerAvatar = playerAvatar, name, sport)
      }

      is DoubleParticipant -> {
        setSinglePlayerAvatarAndName(
            team, player1 = team.player1, player2 = team.player2, playerAvatar = playerAvatar, name, sport
        )
      }

      else -> {}
    }
  }

  private fun setDoublesPlayerData(
      team: IParticipant, player1Avatar: AvatarWidget, player2Avatar: AvatarWidget, name: TextView, sport: SportType?
  ) {
    // Only two-player participant types are drawn. A SingleParticipant leaves both avatars and the
    // name unchanged.
    when (team) {
      is DoubleParticipant -> {
        setTeamPlayers(team.player1, team.player2, player1Avatar, player2Avatar, name, sport)
      }

      is Team -> {
        setTeamPlayers(team.player1, team.player2, player1Avatar, player2Avatar, name, sport)
      }

      else -> {}
    }
  }

  private fun setSinglePlayerAvatarAndName(
      team: IParticipant,
      player1: IPlayer?,
      player2: IPlayer?,
      playerAvatar: AvatarWidget,
      name: TextView,
      sport: SportType?
  ) {
    // Example: if player1 is the current user and player2 is someone else, player2 is shown. If
    // player2 is the current user, player1 stays. If player1 is null, player2 is ignored and the
    // "?" branch runs.
    var player1 = player1
    // With two players, show the one who is not the current user
    if (player2 != null && player1 != null && !player2.isCurrentUser()) player1 = player2
    if (player1 != null) {
      if (player1.isAnonymous()) {
        playerAvatar.setAnonymousUser(sport?.id())
        name.text = getPlayerName(player1)
      } else {
        playerAvatar.setPlayer(player1, sport?.id())
        name.text = getPlayerName(player1)
      }
      playerAvatar.setPlayerRanking(null, null)
    } else {
      // With no player, null is passed to setPlayer and the name falls back to "?".
      playerAvatar.setPlayerRanking(null, null)
      playerAvatar.setPlayer(player1, sport?.id())
      name.text = "?"
    }
  }

  private fun setTeamPlayers(
      player1: IPlayer?,
      player2: IPlayer?,
      topAvatar: AvatarWidget,
      bottomAvatar: AvatarWidget,
      name: TextView,
      sport: SportType?
  ) {

    // The top avatar gets player1 and the bottom avatar gets player2, matching their order in the
    // name text.
    applyParticipantView(player1, topAvatar, sport)
    applyParticipantView(player2, bottomAvatar, sport)
    var playerName = ""
    // A null or blank name becomes "?", e.g. "Ann" and a blank name give "Ann\n& ?". The blank
    // check runs on name() before getPlayerName, so a current user with a blank name shows "?"
    // instead of the "you" label.
    playerName += if (player1?.name()?.isNotBlank() == true) getPlayerName(player1) else "?"
    playerName += if (player2?.name()?.isNotBlank() == true) {
      "\n& " + getPlayerName(player2)
    } else {
      "\n& ?"
    }
    name.text = playerName
  }

  private fun applyParticipantView(player: IPlayer?, playerAvatar: AvatarWidget, sport: SportType?) {
    if (player != null) {
      if (player.isAnonymous()) {
        playerAvatar.setAnonymousUser(sport?.id())
      } else {
        playerAvatar.setPlayer(player, sport?.id())
      }
      playerAvatar.setPlayerRanking(null, null)
    } else {
      playerAvatar.setPlayerRanking(null, null)
      // Passes null to setPlayer for an empty slot, as the singles path does.
      playerAvatar.setPlayer(player, sport?.id())
    }
  }

  private fun getPlayerName(participant: IPlayer?): String {
    // Null gives an empty string. The current user gets the localized label_you. Anyone else gets
    // name() unchanged.
    return if (participant == null) "" else if (participant.isCurrentUser()) getContext().getString(R.string.label_you) else participant.name()
  }

}
