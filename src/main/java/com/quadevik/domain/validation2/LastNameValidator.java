package com.quadevik.domain.validation2;

/**
 * Validates user inputted last name
 */
public class LastNameValidator extends FieldValidator implements Validator {

  /**
   * Validates the given last name
   *
   * @param lastName the last name to validate
   * @return true, if the last name is valid
   */
  @Override
  public boolean validate(final String lastName) {

    // Stops at the first failure, so each call adds at most one error.
    if (isEmpty(lastName)) {
      addError(ValidationError.LAST_NAME_EMPTY);
      return false;
    }
    final String trimmedLastName = lastName.trim();
    // Length is taken after trimming, so surrounding spaces don't count; 2 to 30 characters
    // inclusive pass.
    if (trimmedLastName.length() < 2 || trimmedLastName.length() > 30) {
      addError(ValidationError.LAST_NAME_WRONG_LENGTH);
      return false;
    }
    return true;
  }

}
