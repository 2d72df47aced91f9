package com.quadevik.presentation.feature.agenda;

/**
 * Ordinal lookup table used by switches over {@link AgendaTab}.
 */
public final class AgendaSectionMapping {
    /**
     * Any section besides PLANNED and INVITES reads 0 and matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AgendaTab.values().length];

    static {
        $EnumSwitchMapping$0[AgendaTab.PLANNED.ordinal()] = 1;
        $EnumSwitchMapping$0[AgendaTab.INVITES.ordinal()] = 2;
    }
}
