/*
 * Shows a ladder box standings list in a RecyclerView, with one row for each participant, which is
 * either a single player or a two-player team. getItemViewType sorts each item into a view type,
 * onCreateViewHolder inflates the matching row layout and holder, and onBindViewHolder hands the
 * item to that holder's setData. Both holders read the adapter's sportType to choose between the
 * padel rating and the tennis ranking, and read its listener to report taps, so these two fields
 * are state the holders share. Rows are recycled, so every setData call writes or clears each view
 * it touches.
 */
package com.quadevik.presentation.widgets.leagues.ladder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.PlayerImageView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Items come from BaseAdapter through getItem. sportType is read only inside setData, so changing
 * it affects only rows bound after the change. listener is read when a row is tapped, so it can be
 * assigned after binding.
 */
class LadderBoxAdapter : BaseAdapter<IParticipant, RecyclerView.ViewHolder>() {

    // SportType
    var sportType: SportType? = null

    // Item View Types
    override fun getItemViewType(position: Int): Int {
        // IPlayer is tested before Team, so an item that is both becomes a player row. Anything
        // else maps to 2, which onCreateViewHolder rejects by throwing, so the list must hold only
        // players and teams.
        val item = getItem(position)
        return when (item) {
            is IPlayer -> 0 // Individual player
            is Team -> 1 // Team
            else -> 2 // Unknown
        }
    }

    // Listener
    var listener: Listener? = null

    /**
     * The casts hold only because each holder was created for the view type of the item at this
     * position. A holder of neither type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is PlayerResultsViewHolder -> holder.setData(getItem(i) as IPlayer, i)
            is TeamResultsViewHolder -> holder.setData(getItem(i) as Team, i)
        }
    }

    /**
     * These numbers must match those returned by getItemViewType: 0 inflates the player layout and
     * 1 the team layout. Inflating with attachToRoot false leaves attaching the row to the
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val inflatedView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_box_ladder_player_results, parent, false)
                PlayerResultsViewHolder(inflatedView)
            }
            1 -> {
                val inflatedView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_box_ladder_team_results, parent, false)
                TeamResultsViewHolder(inflatedView)
            }
            else -> throw RuntimeException("ScalaAdapter: unknown viewType: $viewType")
        }
    }

    /**
     * Holds one player row. It keeps no state of its own, so each setData call must overwrite
     * everything a previous player left in the row.
     */
    inner class PlayerResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Tag the item view
            itemView.tag = true
        }

        // Set data
        fun setData(player: IPlayer, position: Int) {
            // profile supplies the name and avatar, and sportProfile supplies the rating. Each is
            // read once and reused below.
            val profile = player.profile()
            val sportProfile = player.sportProfile()

            // Avatar processing
            val avatarUrlThumb = profile.avatarUrlThumb
            ImageLoader.loadAvatar(avatarUrlThumb, itemView.findViewById<PlayerImageView>(R.id.playerAvatarPiv))

            // Player ranking
            if (sportType == SportType.PADEL) {
                // With sportType PADEL the badge shows the padel rating in blue. Any other value,
                // null included, shows the tennis ranking in orange.
                itemView.findViewById<PlayerImageView>(R.id.playerAvatarPiv).setPlayerRanking(sportProfile.padelRating.string(), R.color.colorAppBlue)
            } else {
                itemView.findViewById<PlayerImageView>(R.id.playerAvatarPiv).setPlayerRanking(sportProfile.tennisRanking.string(), R.color.colorAppOrange)
            }

            // First name
            // - You
            if (player.isCurrentUser()) {
                // The current user's row shows "You" on the separator colour and has its click
                // cleared, so tapping it does nothing. The else branch resets all three, because a
                // recycled holder may last have shown the current user.
                itemView.findViewById<TextView>(R.id.playerNameTv).setText(R.string.label_you)

                // Set background color
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorSeparator))

                // No listener
                itemView.clearClick()
            }
            else {
                itemView.findViewById<TextView>(R.id.playerNameTv).text = profile.firstName
                // Remove background color
                itemView.background = null

                // Listener
                itemView.singleClickListener {
                    // The lambda looks the item up again by the position passed to setData, not by
                    // the holder's current adapter position. The tap therefore reports whichever
                    // item sits at that index when it happens, and a null listener turns the tap
                    // into a no-op.
                    listener?.onPlayerClick(getItem(position) as IPlayer)
                }
            }

            // Played
            // Won
            // Lost
            // Set data
            player.pivot()?.let { pivot ->
                itemView.findViewById<TextView>(R.id.playerPlayedTv).text = pivot.played.toString()
                // won fills the Win view and tied fills the Draw view. The counts are shown with
                // toString and no other formatting.
                itemView.findViewById<TextView>(R.id.playerWinTv).text = pivot.won.toString()
                itemView.findViewById<TextView>(R.id.playerDrawTv).text = pivot.tied.toString()
                itemView.findViewById<TextView>(R.id.playerLoseTv).text = pivot.lost.toString()

                // Position
                itemView.findViewById<TextView>(R.id.playerPositionTv).text = pivot.position.toString()
                // Only the sign of positionChange matters. For example, +3 and +1 both tint the
                // arrow with the primary colour and turn it 180 degrees, -2 tints it red at 0
                // degrees, and 0 hides it.
                when {
                    pivot.positionChange > 0 -> {
                        // Positive position change
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.colorPrimary),
                            android.graphics.PorterDuff.Mode.MULTIPLY
                        )
                        // The rotation is set in both visible branches because a recycled arrow
                        // may still carry the angle from a previous row.
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).rotation = 180f
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).visible()
                    }
                    pivot.positionChange < 0 -> {
                        // Negative position change
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.colorAppRed),
                            android.graphics.PorterDuff.Mode.MULTIPLY
                        )
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).rotation = 0f
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).visible()
                    }
                    else -> {
                        itemView.findViewById<ImageView>(R.id.playerDirectionIv).invisible()
                    }
                }
            }
            // Clear data
            ?: run {
                // Without a pivot, every stat and the position are blanked and the arrow is
                // hidden, so a recycled row never shows another player's numbers.
                itemView.findViewById<TextView>(R.id.playerPlayedTv).text = ""
                itemView.findViewById<TextView>(R.id.playerWinTv).text = ""
                itemView.findViewById<TextView>(R.id.playerDrawTv).text = ""
                itemView.findViewById<TextView>(R.id.playerLoseTv).text = ""
                itemView.findViewById<TextView>(R.id.playerPositionTv).text = ""
                itemView.findViewById<ImageView>(R.id.playerDirectionIv).invisible()
            }
        }
    }

    /**
     * Holds one team row. player1 fills the top avatar and name, and player2 fills the bottom
     * ones.
     */
    inner class TeamResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Tag the item view
            itemView.tag = true
        }

        // Set data
        fun setData(team: Team, position: Int) {
            // Both profiles are read before any view is written, and each is used for one avatar
            // and one name slot.
            val player1Profile = team.player1.profile()
            val player2Profile = team.player2.profile()

            // Player 1 & 2 avatars
            val topAvatarUrlThumb = player1Profile.avatarUrlThumb
            ImageLoader.loadAvatar(topAvatarUrlThumb, itemView.findViewById<CircleImageView>(R.id.topPlayerAvatarIv))

            // Bottom Player Avatar Image View
            val bottomAvatarUrlThumb = player2Profile.avatarUrlThumb
            ImageLoader.loadAvatar(bottomAvatarUrlThumb, itemView.findViewById<CircleImageView>(R.id.bottomPlayerAvatarIv))

            // Team ranking
            itemView.findViewById<TextView>(R.id.teamRankTv).text = if (sportType == SportType.PADEL) team.padelRating().string() else team.tennisRanking().string()
            // sportType picks both the rank text and the circle background. A null sportType
            // gets the tennis ranking and the orange one.
            if (sportType == SportType.PADEL) {
                itemView.findViewById<TextView>(R.id.teamRankTv).setBackgroundResource(R.drawable.bg_blue_circle)
            } else {
                itemView.findViewById<TextView>(R.id.teamRankTv).setBackgroundResource(R.drawable.bg_orange_circle)
            }

            // First name
            // - You
            if (team.player1.isCurrentUser()) {
                // Each player's name is decided separately, so a team with the current user shows
                // "You" only in that player's slot.
                itemView.findViewById<TextView>(R.id.topPlayerNameTv).setText(R.string.label_you)
            }
            else {
                itemView.findViewById<TextView>(R.id.topPlayerNameTv).text = player1Profile.firstName
            }
            if (team.player2.isCurrentUser()) {
                itemView.findViewById<TextView>(R.id.bottomPlayerNameTv).setText(R.string.label_you)
            }
            else {
                itemView.findViewById<TextView>(R.id.bottomPlayerNameTv).text = player2Profile.firstName
            }
            // Set background color
            if (team.isCurrentUserParticipant()) {
                // The highlight depends on isCurrentUserParticipant rather than on the two name
                // checks above. Otherwise the background is cleared, so a recycled row loses a
                // previous highlight.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorSeparator))
            } else {
                itemView.background = null
            }


            // Played
            // Won
            // Lost
            // Set data from the first player's pivot
            team.player1.pivot()?.let { pivot ->
                itemView.findViewById<TextView>(R.id.teamPlayedTv).text = pivot.played.toString()
                itemView.findViewById<TextView>(R.id.teamWinTv).text = pivot.won.toString()
                itemView.findViewById<TextView>(R.id.teamDrawTv).text = pivot.tied.toString()
                itemView.findViewById<TextView>(R.id.teamLoseTv).text = pivot.lost.toString()

                // Position
                itemView.findViewById<TextView>(R.id.teamPositionTv).text = pivot.position.toString()
                // Follows the same three-way rule as the player row: a positive change gives a
                // primary tint at 180 degrees, a negative change gives red at 0 degrees, and zero
                // hides the arrow.
                when {
                    pivot.positionChange > 0 -> {
                        // Positive position change
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.colorPrimary),
                            android.graphics.PorterDuff.Mode.MULTIPLY
                        )
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).rotation = 180f
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).visible()
                    }
                    pivot.positionChange < 0 -> {
                        // Negative position change
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).setColorFilter(
                            ContextCompat.getColor(itemView.context, R.color.colorAppRed),
                            android.graphics.PorterDuff.Mode.MULTIPLY
                        )
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).rotation = 0f
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).visible()
                    }
                    else -> {
                        itemView.findViewById<ImageView>(R.id.teamDirectionIv).invisible()
                    }
                }
            }
            // Clear data
            ?: run {
                // When player1 has no pivot the row is blanked even if player2 has one, because
                // player2's pivot is never read.
                itemView.findViewById<TextView>(R.id.teamPlayedTv).text = ""
                itemView.findViewById<TextView>(R.id.teamWinTv).text = ""
                itemView.findViewById<TextView>(R.id.teamDrawTv).text = ""
                itemView.findViewById<TextView>(R.id.teamLoseTv).text = ""
                itemView.findViewById<TextView>(R.id.teamPositionTv).text = ""
                itemView.findViewById<ImageView>(R.id.teamDirectionIv).invisible()
            }

            // Listener
            itemView.singleClickListener {
                // Unlike the player row, this click is set on every bind and never cleared, so a
                // team that includes the current user still reports taps. The item is again looked
                // up by the position given at bind time.
                listener?.onTeamClick(getItem(position) as Team)
            }
        }
    }

    // Listener
    interface Listener {
        /**
         * Called from a player row tap, but never from the current user's own row, whose click is
         * cleared.
         */
        fun onPlayerClick(player: IPlayer)
        /**
         * Called from any team row tap, whichever players the team holds.
         */
        fun onTeamClick(team: Team)
    }
}
