/*
 * Holds three separate lookup tables, one per enum type, each sized from its own values() and all
 * filled in one static block on first use of the class.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite;

import com.quadevik.domain.entities.match.MatchType;
import com.quadevik.domain.entities.sport.SportType;
import com.quadevik.presentation.invitations.status.MatchInviteState;

// Maps enum ordinals to branch indexes for switches over MatchInviteState, MatchType and SportType.
public final class InviteStepEnumMapping {

    /**
     * SELECTED reads 1 and NONE reads 2; any other MatchInviteState reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MatchInviteState.values().length];
    /**
     * SINGLE reads 1 and DOUBLE reads 2 through this table.
     */
    public static final int[] $EnumSwitchMapping$1 = new int[MatchType.values().length];
    /**
     * TENNIS reads 1 and PADEL reads 2; other sport types read 0.
     */
    public static final int[] $EnumSwitchMapping$2 = new int[SportType.values().length];

    static {
        $EnumSwitchMapping$0[MatchInviteState.SELECTED.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchInviteState.NONE.ordinal()] = 2;
        $EnumSwitchMapping$1[MatchType.SINGLE.ordinal()] = 1;
        $EnumSwitchMapping$1[MatchType.DOUBLE.ordinal()] = 2;
        $EnumSwitchMapping$2[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$2[SportType.PADEL.ordinal()] = 2;
    }
}
