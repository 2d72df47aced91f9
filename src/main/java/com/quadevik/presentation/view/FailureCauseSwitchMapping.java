/*
 * Builds six lookup tables when the class loads, each indexed by an enum constant's ordinal and
 * holding numbers from 1 upward in the order the constants are listed. The first covers all twelve
 * ValidationError constants, and the others cover the nested FailureCause enums Email, Password,
 * PasswordNew, PasswordConfirm and ChatTitle. Every array is sized from values().length, so a
 * constant added later gets a slot that reads 0 until a line here assigns it a number.
 */
package com.quadevik.presentation.view;

import com.quadevik.domain.error.FailureCause;
import com.quadevik.domain.validation2.ValidationError;

public final class FailureCauseSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ValidationError.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;

    static {
        // These entries follow ValidationError's declaration order, so the entry at ordinal i
        // holds i + 1, from 1 up to 12.
        $EnumSwitchMapping$0[ValidationError.FIRST_NAME_EMPTY.ordinal()] = 1;
        $EnumSwitchMapping$0[ValidationError.FIRST_NAME_WRONG_LENGTH.ordinal()] = 2;
        $EnumSwitchMapping$0[ValidationError.LAST_NAME_EMPTY.ordinal()] = 3;
        $EnumSwitchMapping$0[ValidationError.LAST_NAME_WRONG_LENGTH.ordinal()] = 4;
        $EnumSwitchMapping$0[ValidationError.EMAIL_EMPTY.ordinal()] = 5;
        $EnumSwitchMapping$0[ValidationError.EMAIL_WRONG_FORMAT.ordinal()] = 6;
        $EnumSwitchMapping$0[ValidationError.PASSWORD_EMPTY.ordinal()] = 7;
        $EnumSwitchMapping$0[ValidationError.PASSWORD_WRONG_LENGTH.ordinal()] = 8;
        $EnumSwitchMapping$0[ValidationError.PASSWORD_WRONG_FORMAT.ordinal()] = 9;
        $EnumSwitchMapping$0[ValidationError.PASSWORDS_DONT_MATCH.ordinal()] = 10;
        $EnumSwitchMapping$0[ValidationError.CHAT_TITLE_EMPTY.ordinal()] = 11;
        $EnumSwitchMapping$0[ValidationError.CHAT_TITLE_WRONG_LENGTH.ordinal()] = 12;
        $EnumSwitchMapping$1 = new int[FailureCause.Email.values().length];
        $EnumSwitchMapping$1[FailureCause.Email.EMPTY.ordinal()] = 1;
        $EnumSwitchMapping$1[FailureCause.Email.FORMAT.ordinal()] = 2;
        // Only Password.EMPTY gets a number in this table.
        $EnumSwitchMapping$2 = new int[FailureCause.Password.values().length];
        $EnumSwitchMapping$2[FailureCause.Password.EMPTY.ordinal()] = 1;
        // The seven PasswordNew causes, from EMPTY to NEED_SPECIAL_CHARACTER, get 1 to 7 in the
        // order listed.
        $EnumSwitchMapping$3 = new int[FailureCause.PasswordNew.values().length];
        $EnumSwitchMapping$3[FailureCause.PasswordNew.EMPTY.ordinal()] = 1;
        $EnumSwitchMapping$3[FailureCause.PasswordNew.LENGTH.ordinal()] = 2;
        $EnumSwitchMapping$3[FailureCause.PasswordNew.CONTAIN_SPACE.ordinal()] = 3;
        $EnumSwitchMapping$3[FailureCause.PasswordNew.NEED_LOWER_CASE_CHARACTER.ordinal()] = 4;
        $EnumSwitchMapping$3[FailureCause.PasswordNew.NEED_UPPER_CASE_CHARACTER.ordinal()] = 5;
        $EnumSwitchMapping$3[FailureCause.PasswordNew.NEED_DIGIT_CHARACTER.ordinal()] = 6;
        $EnumSwitchMapping$3[FailureCause.PasswordNew.NEED_SPECIAL_CHARACTER.ordinal()] = 7;
        $EnumSwitchMapping$4 = new int[FailureCause.PasswordConfirm.values().length];
        $EnumSwitchMapping$4[FailureCause.PasswordConfirm.EMPTY.ordinal()] = 1;
        $EnumSwitchMapping$4[FailureCause.PasswordConfirm.NOT_EQUAL.ordinal()] = 2;
        $EnumSwitchMapping$5 = new int[FailureCause.ChatTitle.values().length];
        $EnumSwitchMapping$5[FailureCause.ChatTitle.EMPTY.ordinal()] = 1;
        $EnumSwitchMapping$5[FailureCause.ChatTitle.LENGTH.ordinal()] = 2;
    }
}
