/*
 * Holds two tables over different enums: CompetitionType with BOX as 1 and LADDER as 2, the
 * reverse of LeagueCycleMapping's first table, and LeagueType with SINGLES as 1 and DOUBLES as 2.
 */
package com.quadevik.presentation.feature.leagues.details.adapter;

import com.quadevik.domain.entities.leagues.CompetitionType;
import com.quadevik.domain.entities.leagues.LeagueType;

public final class CompetitionMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CompetitionType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[CompetitionType.BOX.ordinal()] = 1;
        $EnumSwitchMapping$0[CompetitionType.LADDER.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[LeagueType.values().length];
        $EnumSwitchMapping$1[LeagueType.SINGLES.ordinal()] = 1;
        $EnumSwitchMapping$1[LeagueType.DOUBLES.ordinal()] = 2;
    }
}
