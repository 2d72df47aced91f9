/*
 * Turns each ChatType2 constant's ordinal into a small branch number, filled once when the class
 * initializes.
 */
package com.quadevik.presentation.feature.main;

import com.quadevik.presentation.support.ChatType2;

// Maps enum ordinals to branch indexes for switches over ChatType2.
public final class MainActionEnumMapping {

    /**
     * Sized from values(), so every ordinal is a valid index; constants not set below stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ChatType2.values().length];

    static {
        $EnumSwitchMapping$0[ChatType2.MATCH_OPEN.ordinal()] = 1;
        $EnumSwitchMapping$0[ChatType2.MATCH_CREATE.ordinal()] = 2;
        $EnumSwitchMapping$0[ChatType2.LEAGUE_OPEN.ordinal()] = 3;
        $EnumSwitchMapping$0[ChatType2.LEAGUE_PAYMENT_FALLBACK.ordinal()] = 4;
    }
}
