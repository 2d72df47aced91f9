/*
 * Callback that receives the URI string of a link once it has been created.
 */
package com.quadevik.scala.data.callback2;

public interface LinkResultCallback {
    void onLinkCreated(String uri);
}
