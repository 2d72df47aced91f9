/*
 * Global switches: logging follows the debug flag, so both are off while analytics is on.
 */
package com.quadevik.presentation;

public final class FeatureFlags {

    public static final Boolean DEBUG_ENABLED = false;
    public static final Boolean LOG_ENABLED = DEBUG_ENABLED;
    public static final Boolean ANALYTICS_ENABLED = true;
}
