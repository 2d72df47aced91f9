/*
 * Builds a user's place line from the profile's city and club names: both joined through the
 * divider string resource, or whichever single name is non-empty, or null when both are null or
 * empty.
 */
package com.quadevik.presentation.view

import android.content.Context
import android.text.TextUtils
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R

fun IUser.cityAndClubInfo(context: Context): String? {
    val profile = profile()
    return if (!TextUtils.isEmpty(profile.city?.name) && !TextUtils.isEmpty(profile.club?.name)) {
        context.getString(R.string.placeholder_strings_with_vertical_divider, profile.city?.name, profile.club?.name)
    } else if (!TextUtils.isEmpty(profile.city?.name)) {
        profile.city?.name
    } else if (!TextUtils.isEmpty(profile.club?.name)) {
        profile.club?.name
    } else {
        null
    }
}
