package com.quadevik.domain.validation2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the field validators: keeps the error found by the last failed {@link #validate(String)}.
 */
public abstract class FieldValidator {

  private final List<ValidationError> errors = new ArrayList<>();

  public abstract boolean validate(final String value);

  public List<ValidationError> getErrors() {
    return errors;
  }

  protected void addError(final ValidationError error) {
    errors.clear();
    errors.add(error);
  }

  protected boolean isEmpty(final String value) {
    return value == null || value.trim().isEmpty();
  }
}
