package com.quadevik.presentation.feature.leagues.details.adapter;

public final class JoinStateMapping {
    /**
     * Ten states are numbered 1 to 10 in assignment order. A LeagueAction added later reads 0 and
     * matches no case until it gets a number.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LeagueAction.values().length];

    static {
        $EnumSwitchMapping$0[LeagueAction.JOIN_COMPETITION.ordinal()] = 1;
        $EnumSwitchMapping$0[LeagueAction.PAY_AND_JOIN_COMPETITION.ordinal()] = 2;
        $EnumSwitchMapping$0[LeagueAction.JOIN_WAITING_LIST.ordinal()] = 3;
        $EnumSwitchMapping$0[LeagueAction.ON_WAITING_LIST.ordinal()] = 4;
        $EnumSwitchMapping$0[LeagueAction.JOINED.ordinal()] = 5;
        $EnumSwitchMapping$0[LeagueAction.WITHDRAW.ordinal()] = 6;
        $EnumSwitchMapping$0[LeagueAction.WITHDRAWN.ordinal()] = 7;
        $EnumSwitchMapping$0[LeagueAction.ONGOING.ordinal()] = 8;
        $EnumSwitchMapping$0[LeagueAction.CLOSED.ordinal()] = 9;
        $EnumSwitchMapping$0[LeagueAction.PAYMENT_IN_PROGRESS.ordinal()] = 10;
    }
}
