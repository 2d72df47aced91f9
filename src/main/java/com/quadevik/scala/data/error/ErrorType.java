/*
 * Marker interface with no members, implemented by ErrorDetail.
 */
package com.quadevik.scala.data.error;

public interface ErrorType {}
