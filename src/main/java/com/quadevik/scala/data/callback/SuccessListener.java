/*
 * Callback receiving a successful result of type T.
 */
package com.quadevik.scala.data.callback;

public interface SuccessListener<T> {
    void onSuccess(T value);
}
