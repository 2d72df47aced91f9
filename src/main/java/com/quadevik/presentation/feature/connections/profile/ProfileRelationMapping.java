/*
 * Numbers NONE, INVITE_OUTCOME, INVITE_INCOME and CONNECTED as 1 to 4 by UserRelationStatus
 * ordinal; the order differs from UserRelationStatusMapping, so INVITE_INCOME is 2 there but 3
 * here.
 */
package com.quadevik.presentation.feature.connections.profile;

import com.quadevik.domain.entities.user.UserRelationStatus;

public final class ProfileRelationMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[UserRelationStatus.values().length];

    static {
        $EnumSwitchMapping$0[UserRelationStatus.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[UserRelationStatus.INVITE_OUTCOME.ordinal()] = 2;
        $EnumSwitchMapping$0[UserRelationStatus.INVITE_INCOME.ordinal()] = 3;
        $EnumSwitchMapping$0[UserRelationStatus.CONNECTED.ordinal()] = 4;
    }
}
