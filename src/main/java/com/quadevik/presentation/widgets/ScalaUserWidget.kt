package com.quadevik.presentation.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import de.hdodenhof.circleimageview.CircleImageView

class ScalaUserWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val views = mutableMapOf<Int, View>()
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> cachedView(id: Int): T = views.getOrPut(id) { findViewById<T>(id) } as T

    init {
        View.inflate(context, R.layout.widget_scala_user, this)
        cachedView<CircleImageView>(R.id.avatarIv).id = View.generateViewId()
        cachedView<TextView>(R.id.tennisRatingTv).id = View.generateViewId()
        cachedView<TextView>(R.id.padelRatingTv).id = View.generateViewId()
        cachedView<TextView>(R.id.nameTv).id = View.generateViewId()
        cachedView<TextView>(R.id.cityClubTv).id = View.generateViewId()
        cachedView<ImageView>(R.id.actionIv).id = View.generateViewId()
    }

    /**
     * A missing ranking uses GONE, so the row leaves no empty gap.
     */
    private fun setRanking(ratingTv: TextView, ranking: Ranking) {
        if (ranking.hasRanking()) {
            ratingTv.text = ranking.string()
            ratingTv.visible()
        } else {
            ratingTv.gone()
        }
    }

    fun setAction(
        @DrawableRes iconResId: Int?,
        @DrawableRes backgroundResId: Int?,
        colorFilter: Int?,
        clickListener: (() -> Unit)?
    ) {
        val actionIv = cachedView<ImageView>(R.id.actionIv)

        // With no icon the view becomes INVISIBLE, not GONE. It keeps its space and the
        // neighbouring text does not shift.
        iconResId?.let {
            actionIv.setImageResource(it)
            actionIv.visibility = View.VISIBLE
        } ?: run {
            actionIv.setImageDrawable(null)
            actionIv.visibility = View.INVISIBLE
        }

        backgroundResId?.let {
            actionIv.setBackgroundResource(it)
        } ?: run {
            actionIv.background = null
        }

        // A null filter leaves any filter set by an earlier call in place.
        colorFilter?.let {
            actionIv.setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }

        // A null listener removes click handling left by an earlier call.
        clickListener?.let {
            actionIv.singleClickListener { clickListener.invoke() }
        } ?: run { actionIv.clearClick() }
    }

    /**
     * The background follows the clickable state. Non-clickable widgets have no background at all.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)

        background = if (clickable) {
            ContextCompat.getDrawable(context, R.drawable.btn_white_solid)
        } else {
            null
        }
    }

    fun setUser(user: IUser) {
        val userProfile = user.profile()
        ImageLoader.loadUserAvatar(userProfile.avatarUrl, cachedView<CircleImageView>(R.id.avatarIv))

        val sportProfile = user.sportProfile()
        setRanking(cachedView(R.id.tennisRatingTv), sportProfile.tennisRanking())
        setRanking(cachedView(R.id.padelRatingTv), sportProfile.padelRating())

        // The current user is shown with a fixed label instead of their own name.
        if (user.isCurrentUser()) {
            cachedView<TextView>(R.id.nameTv).text = context.getString(R.string.label_you)
        } else {
            cachedView<TextView>(R.id.nameTv).text = context.getString(
                R.string.placeholder_strings_with_space,
                userProfile.firstName,
                userProfile.lastName
            )
        }

        var cityName = userProfile.city?.name
        // isEmpty treats both null and "" as missing, so either case shows the unspecified label.
        if (TextUtils.isEmpty(cityName))
            cityName = context.getString(R.string.label_city_unspecified)

        // Same fallback as the city, applied independently, so one missing value does not hide the
        // other.
        var clubName = userProfile.club?.name
        if (TextUtils.isEmpty(clubName))
            clubName = context.getString(R.string.label_club_unspecified)

        cachedView<TextView>(R.id.cityClubTv).text = context.getString(
            R.string.placeholder_strings_with_vertical_divider,
            cityName,
            clubName
        )
    }
}
