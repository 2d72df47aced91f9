/*
 * Builds two FeedFilter lookup tables from values() and fills both once at class initialization,
 * each with the same 1 to 4 numbering.
 */
package com.quadevik.presentation.feature.main.feed;

import com.quadevik.domain.entities.FeedFilter;

// Maps enum ordinals to branch indexes for two switches over FeedFilter.
public final class FeedFilterDualEnumMapping {

    /**
     * Example: MY_CITY's ordinal indexes a slot holding 3; a FeedFilter constant other than the
     * four listed reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FeedFilter.values().length];
    /**
     * Filled with the same numbers as the first table but kept as a separate array, so editing one
     * leaves the other unchanged.
     */
    public static final int[] $EnumSwitchMapping$1 = new int[FeedFilter.values().length];

    static {
        $EnumSwitchMapping$0[FeedFilter.MY_MATCHES.ordinal()] = 1;
        $EnumSwitchMapping$0[FeedFilter.MY_CLUB.ordinal()] = 2;
        $EnumSwitchMapping$0[FeedFilter.MY_CITY.ordinal()] = 3;
        $EnumSwitchMapping$0[FeedFilter.GLOBAL.ordinal()] = 4;
        $EnumSwitchMapping$1[FeedFilter.MY_MATCHES.ordinal()] = 1;
        $EnumSwitchMapping$1[FeedFilter.MY_CLUB.ordinal()] = 2;
        $EnumSwitchMapping$1[FeedFilter.MY_CITY.ordinal()] = 3;
        $EnumSwitchMapping$1[FeedFilter.GLOBAL.ordinal()] = 4;
    }
}
