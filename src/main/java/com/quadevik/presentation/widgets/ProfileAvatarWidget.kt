/*
 * Compound view that inflates widget_avatar_profile and fills its avatar image and two rating
 * labels from a user. setData has to be called after construction, since init only inflates the
 * layout; it loads the avatar through Glide and shows the tennis and padel labels only for sports
 * the profile plays.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.widget_avatar_profile.view.*

class ProfileAvatarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.widget_avatar_profile, this)
    }

    fun setData(user: IUser) {
        with(user.profile()) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Glide shows the placeholder while loading and crops the result to a circle; an
                // empty URL skips the request and sets the placeholder directly.
                Glide.with(this@ProfileAvatarWidget.avatarIv.context)
                    .load(avatarUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.placeholder_user_avatar)
                            .circleCrop()
                    )
                    .into(avatarIv)
            } else {
                avatarIv.setImageResource(R.drawable.placeholder_user_avatar)
            }
        }

        with(user.sportProfile()) {
            // Each label gets its text only when shown, so a hidden label keeps any earlier text.
            if (this.isPlayTennis()) {
                tennisRatingTv.text = this.tennisRanking().string()
                tennisRatingTv.visible()
            } else {
                tennisRatingTv.invisible()
            }

            if (this.isPlayPadel()) {
                padelRatingTv.text = this.padelRating().string()
                padelRatingTv.visible()
            } else {
                padelRatingTv.invisible()
            }
        }
    }
}
