/*
 * Shared boxed Boolean constants for true and false.
 */
package com.quadevik.scala.data;

public final class Flags {

    public static final Boolean TRUE_VALUE = true;
    public static final Boolean FALSE_VALUE = false;
}
