/*
 * Marker annotation with SOURCE retention; compiled classes keep no trace.
 */
package com.quadevik.scala.data.entities.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MatchStatus {
}
