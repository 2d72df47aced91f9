/*
 * Numbers eight ClosedMatchResultType constants 1 to 8 by ordinal; TIE is never set, so its slot
 * keeps the default 0.
 */
package com.quadevik.presentation.feature.main.profile;

import com.quadevik.domain.entities.match.ClosedMatchResultType;

// Maps enum ordinals to branch indexes for switches over ClosedMatchResultType.
public final class ProfileMatchResultEnumMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[ClosedMatchResultType.values().length];

    static {
        // LOSS gets 2 here but 6 in the feed table, so each number means something only to the
        // switch that reads this array.
        $EnumSwitchMapping$0[ClosedMatchResultType.FRIENDLY.ordinal()] = 1;
        $EnumSwitchMapping$0[ClosedMatchResultType.LOSS.ordinal()] = 2;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_LOSS.ordinal()] = 3;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_WIN.ordinal()] = 4;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_GLOBAL.ordinal()] = 5;
        $EnumSwitchMapping$0[ClosedMatchResultType.WIN.ordinal()] = 6;
        $EnumSwitchMapping$0[ClosedMatchResultType.OTHER.ordinal()] = 7;
        $EnumSwitchMapping$0[ClosedMatchResultType.UNKNOWN.ordinal()] = 8;
    }
}
