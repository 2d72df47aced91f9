/*
 * Holds two ordinal lookup tables, one for MatchInviteState and one for SportType, built once when
 * the class initializes.
 */
package com.quadevik.presentation.feature.match.details;

import com.quadevik.domain.entities.sport.SportType;
import com.quadevik.presentation.invitations.status.MatchInviteState;

// Maps enum ordinals to branch indexes for switches over MatchInviteState and SportType.
public final class MatchDetailsEnumMapping {

    /**
     * Only SELECTED and NONE get numbers, 1 and 2; any other state reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MatchInviteState.values().length];
    /**
     * TENNIS maps to 1 and PADEL to 2.
     */
    public static final int[] $EnumSwitchMapping$1 = new int[SportType.values().length];

    static {
        $EnumSwitchMapping$0[MatchInviteState.SELECTED.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchInviteState.NONE.ordinal()] = 2;
        $EnumSwitchMapping$1[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$1[SportType.PADEL.ordinal()] = 2;
    }
}
