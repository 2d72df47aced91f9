/*
 * Keeps two separate tables indexed by LandingScene ordinal. The first numbers only START, LOGIN
 * and LOGIN_FULL as 1 to 3; the second numbers those the same way and adds FORGOT_PASSWORD and
 * FORGOT_PASSWORD_FULL as 4 and 5.
 */
package com.quadevik.presentation.feature.landing;

/**
 * Two ordinal lookup tables for separate switches over {@link LandingScene}.
 */
public final class AuthStepDualMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LandingScene.values().length];
    /**
     * Left unassigned in its declaration and given its array inside the static block, after the
     * first table is filled.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[LandingScene.START.ordinal()] = 1;
        $EnumSwitchMapping$0[LandingScene.LOGIN.ordinal()] = 2;
        $EnumSwitchMapping$0[LandingScene.LOGIN_FULL.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[LandingScene.values().length];
        $EnumSwitchMapping$1[LandingScene.START.ordinal()] = 1;
        $EnumSwitchMapping$1[LandingScene.LOGIN.ordinal()] = 2;
        $EnumSwitchMapping$1[LandingScene.LOGIN_FULL.ordinal()] = 3;
        $EnumSwitchMapping$1[LandingScene.FORGOT_PASSWORD.ordinal()] = 4;
        $EnumSwitchMapping$1[LandingScene.FORGOT_PASSWORD_FULL.ordinal()] = 5;
    }
}
