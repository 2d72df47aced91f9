/*
 * Builds seven tables indexed by LeagueItemType ordinal, with LABEL as 1, LEAGUE as 2 and
 * LEAGUE_PREVIEW as 3 in each of them. Every table is its own array, so a write to an element
 * through one field leaves the other six unchanged. Constants not listed read 0 in all seven.
 */
package com.quadevik.presentation.feature.leagues.adapter;

/**
 * Seven identical ordinal lookup tables, one per switch over {@link LeagueItemType}.
 */
public final class LeagueItemMapping {
    /**
     * The only table allocated in its declaration; the other six get their arrays inside the
     * static block.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LeagueItemType.values().length];
    /**
     * Final but assigned in the static block, which must give it exactly one array before class
     * initialization finishes.
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;

    static {
        $EnumSwitchMapping$0[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$0[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$0[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
        // Each new table calls values().length again, so all seven have one slot per
        // LeagueItemType constant.
        $EnumSwitchMapping$1 = new int[LeagueItemType.values().length];
        $EnumSwitchMapping$1[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$1[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$1[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[LeagueItemType.values().length];
        $EnumSwitchMapping$2[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$2[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$2[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[LeagueItemType.values().length];
        $EnumSwitchMapping$3[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$3[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$3[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
        $EnumSwitchMapping$4 = new int[LeagueItemType.values().length];
        $EnumSwitchMapping$4[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$4[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$4[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
        $EnumSwitchMapping$5 = new int[LeagueItemType.values().length];
        $EnumSwitchMapping$5[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$5[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$5[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
        // Last table; once it is assigned, every final field of the class has a value.
        $EnumSwitchMapping$6 = new int[LeagueItemType.values().length];
        $EnumSwitchMapping$6[LeagueItemType.LABEL.ordinal()] = 1;
        $EnumSwitchMapping$6[LeagueItemType.LEAGUE.ordinal()] = 2;
        $EnumSwitchMapping$6[LeagueItemType.LEAGUE_PREVIEW.ordinal()] = 3;
    }
}
