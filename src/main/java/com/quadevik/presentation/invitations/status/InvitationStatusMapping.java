/*
 * Numbers MatchInviteState constants ACCEPTED 1, REJECTED 2, PENDING 3, SELECTED 4 and NONE 5;
 * each number comes from assignment order here, not from the constant's ordinal.
 */
package com.quadevik.presentation.invitations.status;

/**
 * Ordinal lookup table used by switches over {@link MatchInviteState}.
 */
public final class InvitationStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[MatchInviteState.values().length];

    static {
        $EnumSwitchMapping$0[MatchInviteState.ACCEPTED.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchInviteState.REJECTED.ordinal()] = 2;
        $EnumSwitchMapping$0[MatchInviteState.PENDING.ordinal()] = 3;
        $EnumSwitchMapping$0[MatchInviteState.SELECTED.ordinal()] = 4;
        $EnumSwitchMapping$0[MatchInviteState.NONE.ordinal()] = 5;
    }
}
