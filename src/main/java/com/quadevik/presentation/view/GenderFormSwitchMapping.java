/*
 * Maps Gender ordinals to 1 through 4 for NONE, MALE, FEMALE and OTHER, unlike
 * GenderSwitchMapping, which leaves NONE at 0.
 */
package com.quadevik.presentation.view;

import com.quadevik.domain.entities.Gender;

public final class GenderFormSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[Gender.values().length];

    static {
        $EnumSwitchMapping$0[Gender.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[Gender.MALE.ordinal()] = 2;
        $EnumSwitchMapping$0[Gender.FEMALE.ordinal()] = 3;
        $EnumSwitchMapping$0[Gender.OTHER.ordinal()] = 4;
    }
}
