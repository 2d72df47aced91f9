/*
 * Numbers START, LOGIN, LOGIN_FULL, FORGOT_PASSWORD and FORGOT_PASSWORD_FULL as 1 to 5 by
 * LandingScene ordinal, the same values as the second table of AuthStepDualMapping.
 */
package com.quadevik.presentation.feature.landing;

public final class AuthStepMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LandingScene.values().length];

    static {
        $EnumSwitchMapping$0[LandingScene.START.ordinal()] = 1;
        $EnumSwitchMapping$0[LandingScene.LOGIN.ordinal()] = 2;
        $EnumSwitchMapping$0[LandingScene.LOGIN_FULL.ordinal()] = 3;
        $EnumSwitchMapping$0[LandingScene.FORGOT_PASSWORD.ordinal()] = 4;
        $EnumSwitchMapping$0[LandingScene.FORGOT_PASSWORD_FULL.ordinal()] = 5;
    }
}
