/*
 * The two values the dialog renders: the loading flag and the fetched place.
 */
package com.quadevik.presentation.feature.club.create

import com.google.android.libraries.places.api.model.Place

interface CreateClubViewState {
    val showLoading: Boolean
    val place: Place?
}
