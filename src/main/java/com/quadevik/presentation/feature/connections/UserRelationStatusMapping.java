/*
 * Indexes an array by UserRelationStatus ordinal and numbers NONE, INVITE_INCOME and
 * INVITE_OUTCOME as 1, 2 and 3; every other constant keeps Java's default 0.
 */
package com.quadevik.presentation.feature.connections;

import com.quadevik.domain.entities.user.UserRelationStatus;

public final class UserRelationStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[UserRelationStatus.values().length];

    static {
        $EnumSwitchMapping$0[UserRelationStatus.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[UserRelationStatus.INVITE_INCOME.ordinal()] = 2;
        $EnumSwitchMapping$0[UserRelationStatus.INVITE_OUTCOME.ordinal()] = 3;
    }
}
