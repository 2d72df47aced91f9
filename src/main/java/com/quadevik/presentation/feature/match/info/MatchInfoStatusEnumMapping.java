/*
 * Keeps three MatchStatus tables filled once at class initialization; the first numbers only OPEN
 * and SCHEDULED, the other two also number CLOSED.
 */
package com.quadevik.presentation.feature.match.info;

import com.quadevik.domain.entities.match.MatchStatus;

// Maps enum ordinals to branch indexes for three switches over MatchStatus.
public final class MatchInfoStatusEnumMapping {

    /**
     * CLOSED is not set here, so its slot reads 0, while it reads 3 in the other two tables.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MatchStatus.values().length];
    public static final int[] $EnumSwitchMapping$1 = new int[MatchStatus.values().length];
    /**
     * Same contents as the second table, kept as its own array.
     */
    public static final int[] $EnumSwitchMapping$2 = new int[MatchStatus.values().length];

    static {
        $EnumSwitchMapping$0[MatchStatus.OPEN.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchStatus.SCHEDULED.ordinal()] = 2;
        $EnumSwitchMapping$1[MatchStatus.OPEN.ordinal()] = 1;
        $EnumSwitchMapping$1[MatchStatus.SCHEDULED.ordinal()] = 2;
        $EnumSwitchMapping$1[MatchStatus.CLOSED.ordinal()] = 3;
        $EnumSwitchMapping$2[MatchStatus.OPEN.ordinal()] = 1;
        $EnumSwitchMapping$2[MatchStatus.SCHEDULED.ordinal()] = 2;
        $EnumSwitchMapping$2[MatchStatus.CLOSED.ordinal()] = 3;
    }
}
