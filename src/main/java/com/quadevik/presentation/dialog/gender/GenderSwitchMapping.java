/*
 * Maps Gender ordinals to 1, 2 and 3 for MALE, FEMALE and OTHER, and any other constant keeps the
 * array default 0.
 */
package com.quadevik.presentation.dialog.gender;

import com.quadevik.domain.entities.Gender;

public final class GenderSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[Gender.values().length];

    static {
        $EnumSwitchMapping$0[Gender.MALE.ordinal()] = 1;
        $EnumSwitchMapping$0[Gender.FEMALE.ordinal()] = 2;
        $EnumSwitchMapping$0[Gender.OTHER.ordinal()] = 3;
    }
}
