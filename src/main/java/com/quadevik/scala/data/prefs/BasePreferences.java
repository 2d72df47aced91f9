/*
 * Base class whose constructor resolves the private scala_shared_prefs file without keeping the
 * returned instance.
 */
package com.quadevik.scala.data.prefs;

import android.content.Context;

public class BasePreferences {

    protected static final String PREFS_NAME = "scala_shared_prefs";

    public BasePreferences(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
