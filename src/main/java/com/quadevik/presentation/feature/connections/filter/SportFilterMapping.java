/*
 * Numbers TENNIS as 1 and PADEL as 2 in an array indexed by SportType ordinal and sized to hold
 * every constant.
 */
package com.quadevik.presentation.feature.connections.filter;

import com.quadevik.domain.entities.sport.SportType;

public final class SportFilterMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[SportType.values().length];

    static {
        $EnumSwitchMapping$0[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$0[SportType.PADEL.ordinal()] = 2;
    }
}
