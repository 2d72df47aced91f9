/*
 * Holds one table indexed by ClosedMatchResultType ordinal that numbers nine result constants 1 to
 * 9 in the order they are assigned, so a switch on the result can branch on an int.
 */
package com.quadevik.presentation.feature.connections.profile;

import com.quadevik.domain.entities.match.ClosedMatchResultType;

public final class ClosedMatchResultMapping {
    /**
     * Sized from values().length, so every constant's ordinal is a valid index; a constant not
     * assigned below reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ClosedMatchResultType.values().length];

    static {
        $EnumSwitchMapping$0[ClosedMatchResultType.FRIENDLY.ordinal()] = 1;
        $EnumSwitchMapping$0[ClosedMatchResultType.LOSS.ordinal()] = 2;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_LOSS.ordinal()] = 3;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_WIN.ordinal()] = 4;
        $EnumSwitchMapping$0[ClosedMatchResultType.FORFEIT_GLOBAL.ordinal()] = 5;
        $EnumSwitchMapping$0[ClosedMatchResultType.WIN.ordinal()] = 6;
        $EnumSwitchMapping$0[ClosedMatchResultType.TIE.ordinal()] = 7;
        $EnumSwitchMapping$0[ClosedMatchResultType.OTHER.ordinal()] = 8;
        $EnumSwitchMapping$0[ClosedMatchResultType.UNKNOWN.ordinal()] = 9;
    }
}
