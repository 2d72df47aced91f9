/*
 * Maps UserRelationStatus ordinals to 1, 2 and 3 for NONE, INVITE_OUTCOME and INVITE_INCOME, and
 * any other status reads 0 from the array.
 */
package com.quadevik.presentation.dialog.user;

import com.quadevik.domain.entities.user.UserRelationStatus;

public final class UserRelationSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[UserRelationStatus.values().length];

    static {
        $EnumSwitchMapping$0[UserRelationStatus.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[UserRelationStatus.INVITE_OUTCOME.ordinal()] = 2;
        $EnumSwitchMapping$0[UserRelationStatus.INVITE_INCOME.ordinal()] = 3;
    }
}
