/*
 * Gives each of the five listed BottomNavigationTab constants a branch number from 1 to 5, looked
 * up by ordinal and filled once at class initialization.
 */
package com.quadevik.presentation.feature.main;

import com.quadevik.presentation.widgets.navigation.BottomNavigationTab;

// Maps enum ordinals to branch indexes for switches over BottomNavigationTab.
public final class MainTabEnumMapping {

    /**
     * Any tab not set below keeps the int default 0, which differs from every numbered branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BottomNavigationTab.values().length];

    static {
        $EnumSwitchMapping$0[BottomNavigationTab.HOME.ordinal()] = 1;
        $EnumSwitchMapping$0[BottomNavigationTab.FEED.ordinal()] = 2;
        $EnumSwitchMapping$0[BottomNavigationTab.FIND.ordinal()] = 3;
        $EnumSwitchMapping$0[BottomNavigationTab.MESSAGES.ordinal()] = 4;
        $EnumSwitchMapping$0[BottomNavigationTab.PROFILE.ordinal()] = 5;
    }
}
