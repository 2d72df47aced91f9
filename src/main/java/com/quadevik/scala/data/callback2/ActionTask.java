/*
 * Single no-argument callback with no result, invoked through run.
 */
package com.quadevik.scala.data.callback2;

public interface ActionTask {
    void run();
}
