/*
 * Looks up a branch number from 1 to 4 by FeedFilter ordinal; the table is filled once when the
 * class initializes.
 */
package com.quadevik.presentation.feature.main.feed;

import com.quadevik.domain.entities.FeedFilter;

// Maps enum ordinals to branch indexes for switches over FeedFilter.
public final class FeedFilterEnumMapping {

    /**
     * Slots for constants not listed below stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FeedFilter.values().length];

    static {
        $EnumSwitchMapping$0[FeedFilter.MY_MATCHES.ordinal()] = 1;
        $EnumSwitchMapping$0[FeedFilter.MY_CLUB.ordinal()] = 2;
        $EnumSwitchMapping$0[FeedFilter.MY_CITY.ordinal()] = 3;
        $EnumSwitchMapping$0[FeedFilter.GLOBAL.ordinal()] = 4;
    }
}
