package com.quadevik.presentation.feature.leagues.details.adapter;

public final class JoinStateMapping {
    /**
     * Ten states are numbered 1 to 10 in assignment order. A JoinState added later reads 0 and
     * matches no case until it gets a number.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[JoinState.values().length];

    static {
        $EnumSwitchMapping$0[JoinState.JOIN_COMPETITION.ordinal()] = 1;
        $EnumSwitchMapping$0[JoinState.PAY_AND_JOIN_COMPETITION.ordinal()] = 2;
        $EnumSwitchMapping$0[JoinState.JOIN_WAITING_LIST.ordinal()] = 3;
        $EnumSwitchMapping$0[JoinState.ON_WAITING_LIST.ordinal()] = 4;
        $EnumSwitchMapping$0[JoinState.JOINED.ordinal()] = 5;
        $EnumSwitchMapping$0[JoinState.WITHDRAW.ordinal()] = 6;
        $EnumSwitchMapping$0[JoinState.WITHDRAWN.ordinal()] = 7;
        $EnumSwitchMapping$0[JoinState.ONGOING.ordinal()] = 8;
        $EnumSwitchMapping$0[JoinState.CLOSED.ordinal()] = 9;
        $EnumSwitchMapping$0[JoinState.PAYMENT_IN_PROGRESS.ordinal()] = 10;
    }
}
