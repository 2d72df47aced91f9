/*
 * Fills four ordinal-indexed tables when the class loads. Gender maps NONE, MALE, FEMALE and OTHER
 * to 1 to 4. PlayingStyle (UNKNOWN, LEFT, RIGHT), CompetitionType (UNKNOWN, BOX, LADDER) and
 * LeagueType (UNKNOWN, SINGLES, DOUBLES) each map to 1 to 3. Every array is sized from
 * values().length, so any constant not listed reads 0, and the Gender table holds the same numbers
 * as the one in GenderFormSwitchMapping.
 */
package com.quadevik.presentation.view;

import com.quadevik.domain.entities.Gender;
import com.quadevik.domain.entities.PlayingStyle;
import com.quadevik.domain.entities.leagues.CompetitionType;
import com.quadevik.domain.entities.leagues.LeagueType;

public final class ProfileSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[Gender.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[Gender.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[Gender.MALE.ordinal()] = 2;
        $EnumSwitchMapping$0[Gender.FEMALE.ordinal()] = 3;
        $EnumSwitchMapping$0[Gender.OTHER.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[PlayingStyle.values().length];
        $EnumSwitchMapping$1[PlayingStyle.UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$1[PlayingStyle.LEFT.ordinal()] = 2;
        $EnumSwitchMapping$1[PlayingStyle.RIGHT.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[CompetitionType.values().length];
        $EnumSwitchMapping$2[CompetitionType.UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$2[CompetitionType.BOX.ordinal()] = 2;
        $EnumSwitchMapping$2[CompetitionType.LADDER.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[LeagueType.values().length];
        $EnumSwitchMapping$3[LeagueType.UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$3[LeagueType.SINGLES.ordinal()] = 2;
        $EnumSwitchMapping$3[LeagueType.DOUBLES.ordinal()] = 3;
    }
}
