/*
 * Holds the profile screen state: the list items the adapter displays.
 */
package com.quadevik.presentation.feature.main.profile

import com.quadevik.presentation.core.adapters.ListItem

interface ProfileState {
    val profileItems: List<ListItem>
}
