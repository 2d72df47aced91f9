/*
 * Checks an email in two steps and records only the first failing rule in the inherited error
 * list: null or blank input first, then the pattern check.
 */
package com.quadevik.domain.validation2;

import com.quadevik.domain.datetime.ValidationPatterns;

/**
 * Validates user inputted email.
 */
public class EmailValidator extends FieldValidator implements Validator {

  @Override
  public boolean validate(final String email) {
    if (isEmpty(email)) {
      addError(ValidationError.EMAIL_EMPTY);
      return false;
    }
    if (!ValidationPatterns.Validators.isEmailValid(email)) {
      addError(ValidationError.EMAIL_WRONG_FORMAT);
      return false;
    }
    return true;
  }

  public boolean isValid(final String email) {
    return validate(email);
  }
}
