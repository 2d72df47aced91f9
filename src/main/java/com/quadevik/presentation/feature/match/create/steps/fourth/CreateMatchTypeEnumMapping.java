package com.quadevik.presentation.feature.match.create.steps.fourth;

import com.quadevik.domain.entities.match.MatchType;

// Maps enum ordinals to branch indexes for switches over MatchType.
public final class CreateMatchTypeEnumMapping {

    /**
     * Indexed by ordinal, so the table stays right if MatchType is reordered. New constants read
     * 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MatchType.values().length];

    static {
        $EnumSwitchMapping$0[MatchType.SINGLE.ordinal()] = 1;
        $EnumSwitchMapping$0[MatchType.DOUBLE.ordinal()] = 2;
    }
}
