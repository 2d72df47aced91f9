package com.quadevik.domain.validation2;

/**
 * Validates user inputted first name. It stops at the first failed check, so at most one error is
 * added per call.
 */
public class FirstNameValidator extends FieldValidator implements Validator{

  /**
   * Validates the given first name
   *
   * @param firstName the first name to validate
   * @return true, if the first name is valid
   */
  @Override
  public boolean validate(final String firstName) {

    if (isEmpty(firstName)) {
      addError(ValidationError.FIRST_NAME_EMPTY);
      return false;
    }
    final String trimmedFirstName = firstName.trim();
    // Length is taken after trimming, and 3 to 30 characters inclusive pass.
    if (trimmedFirstName.length() < 3 || trimmedFirstName.length() > 30) {
      addError(ValidationError.FIRST_NAME_WRONG_LENGTH);
      return false;
    }
    return true;
  }
}
