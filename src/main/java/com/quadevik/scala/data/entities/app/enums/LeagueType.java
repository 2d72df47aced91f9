/*
 * Maps league kinds to and from their lowercase strings, using NONE for null, empty or
 * unrecognised input.
 */
package com.quadevik.scala.data.entities.app.enums;

import android.text.TextUtils;

public enum LeagueType {
    NONE,
    SINGLES,
    DOUBLES;

    public static final String DOUBLES_STRING = "doubles";
    public static final String SINGLES_STRING = "singles";

    public static LeagueType newInstance(String leagueType) {
        if(TextUtils.isEmpty(leagueType)) return NONE;

        // Matching is case-sensitive, so "Singles" falls through to NONE.
        switch(leagueType) {
            case SINGLES_STRING:
                return SINGLES;
            case DOUBLES_STRING:
                return DOUBLES;
            default:
                return NONE;
        }
    }

    @Override
    public String toString() {
        switch(this) {
            case SINGLES: return SINGLES_STRING;
            case DOUBLES: return DOUBLES_STRING;
            // NONE maps to an empty string, which newInstance turns back into NONE.
            default: return "";
        }
    }
    /**
     * "doubles" becomes "Doubles"; NONE's empty string is returned as is.
     */
    public String toStringCapitalized() {
        String classValue = toString();
        return !TextUtils.isEmpty(classValue) ? classValue.substring(0,1).toUpperCase() + classValue.substring(1) : classValue;
    }
}
