/*
 * Renders users who can be invited to a match. Each row shows the avatar, tennis and padel
 * ratings, name, city and club, plus a badge or check mark that depends on the item's state.
 * setData diffs the incoming list against the current one and applies only the resulting changes.
 * Rows in NONE or SELECTED pass taps to the listener with the item and its current position. Rows
 * in ACCEPTED, REJECTED or PENDING show a colored status label and have clearClick called instead
 * of getting a listener.
 */
package com.quadevik.presentation.invitations.status

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.core.diffutil.WrapperItemDiffCallback
import com.quadevik.presentation.support.ImageLoader.loadAvatar
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible

import kotlinx.android.synthetic.main.item_user_invite.view.*

class UserInviteAdapter : BaseAdapter<MatchInviteItem, RecyclerView.ViewHolder>() {

    // The click handler changes no item itself, so a new selection appears only once the host
    // passes an updated list to setData.
    interface OnInviteClickListener {
        fun onInviteClick(item: MatchInviteItem, position: Int)
    }

    // Taps are dropped silently while this is null.
    var listener: OnInviteClickListener? = null

    inner class UserInviteViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Every branch below sets each view it touches, both content and visibility. Holders are
         * reused, so a row must not keep the label, check mark or click handling of the item it
         * showed before.
         */
        fun bind(item: MatchInviteItem) {
            val user = item.user
            val profile = user.profile()
            val sportProfile = user.sportProfile()
            loadAvatar(profile.avatarUrlThumb, view.avatarIv)

            // The text is set only on the visible path, so a hidden rating view may still hold a
            // previous row's text, which does no harm while it stays invisible.
            if (sportProfile.isPlayTennis()) {
                view.tennisRatingTv.text = sportProfile.tennisRanking().string()
                view.tennisRatingTv.visible()
            } else {
                view.tennisRatingTv.invisible()
            }

            if (sportProfile.isPlayPadel()) {
                view.padelRatingTv.text = sportProfile.padelRating().string()
                view.padelRatingTv.visible()
            } else {
                view.padelRatingTv.invisible()
            }

            // The first and last name are inserted into a two-argument string resource.
            view.nameTv.text = view.context.getString(
                R.string.placeholder_strings_with_space,
                profile.firstName,
                profile.lastName
            )

            // TextUtils.isEmpty counts both null and "" as missing. A null city object, or a city
            // with a null or empty name, therefore falls back to the label. For example, no city
            // and club "X" yields the unspecified-city label and "X" in the divider format.
            var cityText = profile.city?.name
            if (TextUtils.isEmpty(cityText))
                cityText = view.context.getString(R.string.label_city_unspecified)

            var clubText = profile.club?.name
            if (TextUtils.isEmpty(clubText))
                clubText = view.context.getString(R.string.label_club_unspecified)

            view.cityClubTv.text = view.context.getString(
                R.string.placeholder_strings_with_vertical_divider,
                cityText,
                clubText
            )

            // NONE and SELECTED differ only in whether the check mark shows; both stay tappable.
            when (item.type) {
                MatchInviteState.NONE -> {

                    itemView.singleClickListener {
                        // adapterPosition is read when the tap happens, not at bind time, so it
                        // follows moves made after binding. It can be RecyclerView.NO_POSITION
                        // while the row is being removed.
                        listener?.onInviteClick(item, adapterPosition)
                    }

                    view.stateTv.gone()
                    view.checkIv.gone()
                }

                MatchInviteState.SELECTED -> {

                    itemView.singleClickListener {
                        listener?.onInviteClick(item, adapterPosition)
                    }

                    view.stateTv.gone()
                    view.checkIv.visible()
                }

                // The three final states share stateTv with a text, color and background for each
                // state. clearClick is called in place of installing a listener.
                MatchInviteState.ACCEPTED -> {
                    logger.logDebug(TAG, "Accepted")
                    view.clearClick()
                    view.stateTv.setText(R.string.label_accepted)
                    view.stateTv.setTextColor(
                        ContextCompat.getColor(view.stateTv.context, R.color.colorPrimary)
                    )
                    view.stateTv.setBackgroundResource(R.drawable.bg_connection_invite_accepted)
                    view.stateTv.visible()
                    view.checkIv.gone()
                }

                MatchInviteState.REJECTED -> {
                    logger.logDebug(TAG, "Rejected")
                    view.clearClick()
                    view.stateTv.setText(R.string.label_rejected)
                    view.stateTv.setTextColor(
                        ContextCompat.getColor(view.stateTv.context, R.color.colorAppRed)
                    )
                    view.stateTv.setBackgroundResource(R.drawable.bg_connection_invite_rejected)
                    view.stateTv.visible()
                    view.checkIv.gone()
                }

                MatchInviteState.PENDING -> {
                    logger.logDebug(TAG, "Pending")
                    view.clearClick()
                    view.stateTv.setText(R.string.label_pending)
                    view.stateTv.setTextColor(
                        ContextCompat.getColor(view.stateTv.context, R.color.colorText)
                    )
                    view.stateTv.setBackgroundResource(R.drawable.bg_connection_invite_pending)
                    view.stateTv.visible()
                    view.checkIv.gone()
                }
            }
        }
    }

    // calculateDiff runs synchronously and reads the old list through the callback, which holds
    // this same items instance. It must therefore finish before items is cleared. Dispatching last
    // lets the resulting binds read the new contents.
    override fun setData(data: List<MatchInviteItem>) {

        val result = DiffUtil.calculateDiff(
            WrapperItemDiffCallback(items, data)
        )

        items.clear()
        items.addAll(data)

        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holder types are skipped, and onCreateViewHolder only ever creates
        // UserInviteViewHolder.
        if (holder is UserInviteViewHolder) holder.bind(getItem(position) as MatchInviteItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_invite, parent, false)
        return UserInviteViewHolder(view)
    }

}
