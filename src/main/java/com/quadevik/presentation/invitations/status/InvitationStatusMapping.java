package com.quadevik.presentation.invitations.status;

/**
 * Ordinal lookup table used by switches over {@link InvitationStatus}.
 */
public final class InvitationStatusMapping {
    /**
     * Indexed by ordinal and sized from values(), so reordering or adding constants never shifts
     * these case numbers.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[InvitationStatus.values().length];

    static {
        $EnumSwitchMapping$0[InvitationStatus.ACCEPTED.ordinal()] = 1;
        $EnumSwitchMapping$0[InvitationStatus.REJECTED.ordinal()] = 2;
        $EnumSwitchMapping$0[InvitationStatus.PENDING.ordinal()] = 3;
        $EnumSwitchMapping$0[InvitationStatus.SELECTED.ordinal()] = 4;
        $EnumSwitchMapping$0[InvitationStatus.NONE.ordinal()] = 5;
    }
}
