/*
 * Converts player DTOs into domain players, profiles and league standing pivots, filling missing
 * text with empty strings and missing counts with zero. toPlayer calls toProfile and
 * toPlayerPivot, and compares ids with the current user to pick the relation status.
 */
package app.leagues.convert

import com.quadevik.data.dto.players.PlayerDto
import com.quadevik.data.dto.players.PlayerPivotDto
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.players.AnonymousPlayer
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.PlayerPivot
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus

object PlayerMapper {

  /**
   * The name becomes firstName, with an empty lastName and Gender.NONE.
   */
  fun anonymousPlayer(name: String): AnonymousPlayer {
    return AnonymousPlayer(
        Profile(firstName = name, lastName = "", gender = Gender.NONE)
    )
  }

  /**
   * Maps a PlayerDto instance to a Player domain instance.
   * @param playerDto PlayerDto instance to map.
   * @param currentUserId the UserId instance representing the current logged in user.
   * @return the corresponding Player instance.
   */
  fun toPlayer(playerDto: PlayerDto, currentUserId: UserId): Player {
    // A null sports list yields an empty set and duplicates collapse through toSet; a missing
    // pivot leaves the pivot null.
    return Player(
      UserId(playerDto.id),
      toProfile(playerDto),
      SportProfile(
        sports = playerDto.sports?.map { it.toSport() }?.toSet() ?: emptySet(),
        playingStyle = PlayingStyle.from(playerDto.playingStyle)
      ),
      if (currentUserId.value == playerDto.id) {
        // Equal ids mark the logged-in user: for example, currentUserId 7 and playerDto.id 7 give
        // CURRENT, and any other id gives NONE.
        UserRelationStatus.CURRENT
      } else {
        UserRelationStatus.NONE
      },
      playerDto.pivot?.let { toPlayerPivot(it) },
      null
    )
  }

  fun toProfile(playerDto: PlayerDto): Profile {
    // Missing text fields, including avatar URLs when asset is absent, become empty strings, while
    // club and city stay null.
    return Profile(
      firstName = playerDto.firstName ?: "",
      lastName = playerDto.lastName ?: "",
      email = playerDto.email ?: "",
      avatarUrl = playerDto.asset?.url ?: "",
      avatarUrlThumb = playerDto.asset?.urlThumb ?: "",
      gender = Gender.from(playerDto.gender),
      birthDate = playerDto.birthdate ?: "",
      bio = playerDto.bio ?: "",
      club = playerDto.club?.toClub(),
      city = playerDto.city?.toCity()
    )
  }

  fun toPlayerPivot(pivotDto: PlayerPivotDto): PlayerPivot {
    // Missing change and game counts default to 0; position and points pass through unchanged.
    return PlayerPivot(
      position = pivotDto.position,
      positionChange = pivotDto.positionChange ?: 0,
      points = pivotDto.points,
      played = pivotDto.played ?: 0,
      won = pivotDto.won ?: 0,
      tied = pivotDto.tied ?: 0,
      lost = pivotDto.lost ?: 0
    )
  }
}
