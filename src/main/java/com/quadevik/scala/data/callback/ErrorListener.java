/*
 * Callback receiving the ApiException of a failed operation.
 */
package com.quadevik.scala.data.callback;

import com.quadevik.scala.data.error.ApiException;

public interface ErrorListener {
    void onError(ApiException apiException);
}
