package com.quadevik.presentation.feature.settings;

import com.quadevik.domain.entities.sport.SportType;

// Maps enum ordinals to branch indexes for switches over SportType.
public final class SettingsSportEnumMapping {

    /**
     * Same numbering as the SportType tables elsewhere, but this array is separate and must be
     * edited on its own.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SportType.values().length];

    static {
        $EnumSwitchMapping$0[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$0[SportType.PADEL.ordinal()] = 2;
    }
}
