/*
 * Same three numbers as each LeagueItemMapping table, LABEL 1, LEAGUE 2 and LEAGUE_PREVIEW 3, held
 * in a single array indexed by LeagueItemType ordinal.
 */
package com.quadevik.presentation.feature.leagues.adapter;

public final class LeagueItemSimpleMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LeagueItemType.values().length];

    static {
        $EnumSwitchMapping$0[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$0[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$0[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
    }
}
