/*
 * Turns domain enums and league settings into localized display strings, read from the app's
 * string resources through the given Context.
 */
package com.quadevik.presentation.view

import android.content.Context
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R

/**
 * NONE is shown with the "any" filter label; the when must list every Gender value, so a new value
 * won't compile until it is mapped.
 */
fun Gender.genderLabel(context: Context): String = when (this) {
    Gender.NONE -> context.getString(R.string.label_filter_gender_any)
    Gender.MALE -> context.getString(R.string.label_filter_gender_male)
    Gender.FEMALE -> context.getString(R.string.label_filter_gender_female)
    Gender.OTHER -> context.getString(R.string.label_filter_gender_other)
}

/**
 * Builds "<sport> <competition> - <match type>": any sport but PADEL shows the tennis label, any
 * competition but LADDER shows box, and any league type but DOUBLES shows singles, so PADEL,
 * LADDER, DOUBLES gives the padel, ladder and doubles strings in that order.
 */
fun League.getLeagueTypeInfo(context: Context) =
        "${if (sportType == SportType.PADEL) context.getString(R.string.label_sport_padel) else context.getString(
                R.string.label_sport_tennis
        )} " +
                "${if (competitionType == CompetitionType.LADDER) context.getString(R.string.label_match_competition_type_ladder) else context.getString(
                        R.string.label_match_competition_type_box
                )} " +
                "- ${if (leagueType == LeagueType.DOUBLES) context.getString(R.string.label_match_type_doubles) else context.getString(
                        R.string.label_match_type_singles
                )}"
