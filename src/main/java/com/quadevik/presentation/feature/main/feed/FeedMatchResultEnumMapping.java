/*
 * Numbers the nine listed ClosedMatchResultType constants 1 to 9 in listing order, which differs
 * from the profile table, so one result type can map to different numbers in different tables.
 */
package com.quadevik.presentation.feature.main.feed;

import com.quadevik.domain.entities.match.ClosedMatchResultType;

// Maps enum ordinals to branch indexes for switches over ClosedMatchResultType.
public final class FeedMatchResultEnumMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[ClosedMatchResultType.values().length];

    static {
        // Example: FRIENDLY's slot holds 1 whatever its ordinal is; numbers follow the order of
        // these lines, not the ordinals.
        $EnumSwitchMapping$0[ClosedMatchResultType.FRIENDLY.ordinal()] = 1;
        $EnumSwitchMapping$0[ClosedMatchResultType.TIE.ordinal()] = 2;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_LOSS.ordinal()] = 3;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_WIN.ordinal()] = 4;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_GLOBAL.ordinal()] = 5;
        $EnumSwitchMapping$0[ClosedMatchResultType.LOSS.ordinal()] = 6;
        $EnumSwitchMapping$0[ClosedMatchResultType.WIN.ordinal()] = 7;
        $EnumSwitchMapping$0[ClosedMatchResultType.OTHER.ordinal()] = 8;
        $EnumSwitchMapping$0[ClosedMatchResultType.UNKNOWN.ordinal()] = 9;
    }
}
