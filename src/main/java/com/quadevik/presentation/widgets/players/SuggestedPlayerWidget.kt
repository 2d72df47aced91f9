/*
 * A rounded card showing a suggested player's avatar, first name and a city/club line. It is
 * filled either piece by piece through the setters or all at once from an IUser by setUser. Its
 * corner radius and elevation are set in init after the layout is inflated into it.
 */
package com.quadevik.presentation.widgets.players

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.cardview.widget.CardView
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.dpToPx
import kotlinx.android.synthetic.main.widget_suggested_player.view.*

class SuggestedPlayerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    fun setAvatar(avatarUrl: String) {
        ImageLoader.loadUserAvatar(avatarUrl, suggestedPlayerAvatarIv)
    }

    fun setName(name: String) {
        suggestedPlayerNameTv.text = name
    }

    // The size is in dip units, so unlike sp it does not follow the system font scale.
    fun setNameTextSize(sizeDip: Int) {
        suggestedPlayerNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip.toFloat())
    }

    private fun setCityClub(cityAndClub: String?) {
        suggestedPlayerCityClubTv.text = cityAndClub
    }

    fun setUser(user: IUser) {
        suggestedPlayerAvatarIv.setUser(user)
        val profile = user.profile()
        setName(profile.firstName)
        // When both city and club names are non-empty they are joined through the divider
        // placeholder string. When only one is non-empty, that one alone is shown. When neither
        // is, null clears the line.
        if (profile.city?.name.isNullOrEmpty().not() && profile.club?.name.isNullOrEmpty().not()) {
            setCityClub(context.getString(R.string.placeholder_strings_with_vertical_divider, profile.city?.name, profile.club?.name))
        } else if (profile.city?.name.isNullOrEmpty().not()) {
            setCityClub(profile.city?.name)
        } else if (profile.club?.name.isNullOrEmpty().not()) {
            setCityClub(profile.club?.name)
        } else {
            setCityClub(null)
        }
    }

    init {
        inflate(context, R.layout.widget_suggested_player, this)
        radius = dpToPx(context, 4).toFloat()
        cardElevation = dpToPx(context, 2).toFloat()
    }
}
