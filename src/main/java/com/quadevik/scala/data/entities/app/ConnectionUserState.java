/*
 * Marker annotation with no members, kept only in source and discarded by the compiler.
 */
package com.quadevik.scala.data.entities.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConnectionUserState {}
