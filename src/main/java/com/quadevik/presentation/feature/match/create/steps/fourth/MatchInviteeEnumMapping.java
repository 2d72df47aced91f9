package com.quadevik.presentation.feature.match.create.steps.fourth;

import com.quadevik.domain.entities.match.MatchInviteeType;

// Maps enum ordinals to branch indexes for switches over MatchInviteeType.
public final class MatchInviteeEnumMapping {

    /**
     * Only CLOSED and OPEN are numbered here. Any other MatchInviteeType constant reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MatchInviteeType.values().length];

    static {
        $EnumSwitchMapping$0[MatchInviteeType.CLOSED.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchInviteeType.OPEN.ordinal()] = 2;
    }
}
