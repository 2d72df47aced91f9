package com.quadevik.domain.validation2;

import java.util.List;

/**
 * Interface for creating validators
 */
public interface Validator {

  /**
   * Retrieves the list of errors, the validator tracked
   * @return a list of {@link ValidationError}s
   */
  List<ValidationError> getErrors();

}
