/*
 * Fills three ordinal-indexed tables once, when the class loads. Two identical tables map
 * SportType TENNIS and PADEL to 1 and 2, and a third maps RatingMode PICK and PICK_AND_SAVE to 1
 * and 2. Each table is sized from values().length, so any constant not listed reads 0.
 */
package com.quadevik.presentation.dialog.rating;

import com.quadevik.domain.entities.sport.SportType;

public final class SportTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[SportType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$0[SportType.PADEL.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[SportType.values().length];
        $EnumSwitchMapping$1[SportType.TENNIS.ordinal()] = 1;
        $EnumSwitchMapping$1[SportType.PADEL.ordinal()] = 2;
        // This table is indexed by RatingMode ordinals; RatingMode comes from this package since it
        // isn't imported.
        $EnumSwitchMapping$2 = new int[RatingMode.values().length];
        $EnumSwitchMapping$2[RatingMode.PICK.ordinal()] = 1;
        $EnumSwitchMapping$2[RatingMode.PICK_AND_SAVE.ordinal()] = 2;
    }
}
