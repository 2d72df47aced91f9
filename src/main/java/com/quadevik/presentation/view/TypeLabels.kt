/*
 * Turns domain enum values into localized display strings through Context.getString. Each function
 * is a stateless when expression over an enum, so adding a constant without a branch stops
 * compilation in the four single-enum functions. Every UNKNOWN value shares label_unknown, and
 * Gender.NONE shows the "any" label. matchTypeLabel is the only one keyed on two values: the sport
 * picks the string family and the match type picks doubles or singles.
 */
package com.quadevik.presentation.view

import android.content.Context
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R

@Suppress("unused")
class TypeLabels {

    /**
     * Kept in a companion object so callers use TypeLabels.genderLabel(context, gender) without
     * creating an instance.
     */
    companion object {
        fun genderLabel(context: Context, gender: Gender) = when (gender) {
            Gender.NONE -> context.getString(R.string.label_any)
            Gender.MALE -> context.getString(R.string.label_gender_male)
            Gender.FEMALE -> context.getString(R.string.label_gender_female)
            Gender.OTHER -> context.getString(R.string.label_gender_other)
        }

        fun playingStyleLabel(context: Context, playingStyle: PlayingStyle) = when (playingStyle) {
            PlayingStyle.UNKNOWN -> context.getString(R.string.label_unknown)
            PlayingStyle.LEFT -> context.getString(R.string.label_playing_style_left)
            PlayingStyle.RIGHT -> context.getString(R.string.label_playing_style_right)
        }

        fun competitionTypeLabel(context: Context, competitionType: CompetitionType) = when (competitionType) {
            CompetitionType.UNKNOWN -> context.getString(R.string.label_unknown)
            CompetitionType.BOX -> context.getString(R.string.label_match_competition_type_box)
            CompetitionType.LADDER -> context.getString(R.string.label_match_competition_type_ladder)
        }

        /**
         * League types reuse the plain singles and doubles match strings rather than the
         * sport-specific ones.
         */
        fun leagueTypeLabel(context: Context, leagueType: LeagueType) = when (leagueType) {
            LeagueType.UNKNOWN -> context.getString(R.string.label_unknown)
            LeagueType.SINGLES -> context.getString(R.string.label_match_type_singles)
            LeagueType.DOUBLES -> context.getString(R.string.label_match_type_doubles)
        }

        /**
         * Only PADEL gets padel strings; every other sport falls back to tennis strings. Any match
         * type other than DOUBLE shows as singles, so PADEL with DOUBLE gives padel doubles, while
         * another sport with a non-DOUBLE type gives tennis singles.
         */
        fun matchTypeLabel(context: Context, sportType: SportType, matchType: MatchType) = when (sportType) {
            SportType.PADEL -> when (matchType) {
                MatchType.DOUBLE -> context.getString(R.string.label_match_type_padel_doubles)
                else -> context.getString(R.string.label_match_type_padel_singles)
            }
            else -> when (matchType) {
                MatchType.DOUBLE -> context.getString(R.string.label_match_type_tennis_doubles)
                else -> context.getString(R.string.label_match_type_tennis_singles)
            }
        }
    }
}
