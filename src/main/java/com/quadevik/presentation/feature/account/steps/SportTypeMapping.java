package com.quadevik.presentation.feature.account.steps;

import com.quadevik.domain.entities.sport.SportType;

/**
 * Ordinal lookup table used by switches over {@link SportType}.
 */
public final class SportTypeMapping {
    /**
     * Constants other than TENNIS and PADEL keep 0, which matches no case label.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SportType.values().length];

    static {
        $EnumSwitchMapping$0[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$0[SportType.PADEL.ordinal()] = 2;
    }
}
