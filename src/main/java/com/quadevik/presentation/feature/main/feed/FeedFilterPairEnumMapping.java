/*
 * Keeps two FeedFilter ordinal tables, sized from values() and filled together in one static block
 * on first use of the class.
 */
package com.quadevik.presentation.feature.main.feed;

import com.quadevik.domain.entities.FeedFilter;

// Maps enum ordinals to branch indexes for two switches over FeedFilter.
public final class FeedFilterPairEnumMapping {

    /**
     * MY_MATCHES, MY_CLUB, MY_CITY and GLOBAL read 1 to 4 in that order; any other constant reads
     * 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[FeedFilter.values().length];
    /**
     * Holds numbers identical to the first array, but it is a distinct array that must be kept in
     * step separately if it is edited.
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
