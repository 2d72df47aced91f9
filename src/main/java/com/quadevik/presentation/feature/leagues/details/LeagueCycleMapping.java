/*
 * Groups four tables over three enums: CompetitionType, CyclePaymentStatus, and CycleStatus twice.
 * Each array is sized by the enum it indexes, so the ordinals written in each row stay in range.
 */
package com.quadevik.presentation.feature.leagues.details;

import com.quadevik.domain.entities.leagues.CompetitionType;
import com.quadevik.domain.entities.leagues.CyclePaymentStatus;
import com.quadevik.domain.entities.leagues.CycleStatus;

public final class LeagueCycleMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CompetitionType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[CompetitionType.LADDER.ordinal()] = 1;
        $EnumSwitchMapping$0[CompetitionType.BOX.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[CycleStatus.values().length];
        // This table numbers ONGOING alone as 1; PLANNED, CLOSED and any other CycleStatus read 0.
        $EnumSwitchMapping$1[CycleStatus.ONGOING.ordinal()] = 1;
        // Allocated but never filled
        $EnumSwitchMapping$2 = new int[CyclePaymentStatus.values().length];
        // A second CycleStatus table in which ONGOING is 2 rather than 1, because PLANNED takes 1
        // here.
        $EnumSwitchMapping$3 = new int[CycleStatus.values().length];
        $EnumSwitchMapping$3[CycleStatus.PLANNED.ordinal()] = 1;
        $EnumSwitchMapping$3[CycleStatus.ONGOING.ordinal()] = 2;
        $EnumSwitchMapping$3[CycleStatus.CLOSED.ordinal()] = 3;
    }
}
