/*
 * Shows a RecyclerView list of league partner rows: labels, two info cards with action buttons,
 * and selectable partner rows. Each item's view type is the ordinal of its LeaguePartnerItemType,
 * so getItemViewType, onCreateViewHolder and onBindViewHolder all rely on the same enum values.
 * Single selection lives in selectedPosition: partner rows read it when drawing their check mark
 * and change it on click, then refresh the old and new rows. Clicks and selection changes go to an
 * optional Listener. Callers can read or restore the selection through getSelectedUser,
 * getSelectedPosition and setSelectedPosition.
 */
package com.quadevik.presentation.feature.leagues.join.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.ContentInfoWidget
import de.hdodenhof.circleimageview.CircleImageView

class LeaguePartnerAdapter : BaseAdapter<LeaguePartnerItem, RecyclerView.ViewHolder>() {

    /**
     * Callbacks for the two info-card actions and for partner taps; selected is true when the
     * tapped row became selected and false when the tap cleared it.
     */
    interface Listener {
        fun onSendEmailClick()
        fun onFindPartnerClick()
        fun onPartnerSelected(user: IUser, position: Int, selected: Boolean)
    }

    /**
     * When null, taps still change the selection but no one is notified.
     */
    private var listener: Listener? = null

    /**
     * Adapter position of the selected partner row, or -1 for none, so at most one row is selected
     * at a time.
     */
    private var selectedPosition = -1

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun getListener(): Listener? = listener

    /**
     * Returns null when nothing is selected, when the stored position falls outside the current
     * items (for example after the list shrank), or when it points at a row that is not a partner.
     */
    fun getSelectedUser(): IUser? {
        var user: IUser? = null
        if (selectedPosition in 0..items.lastIndex) {
            user = (items[selectedPosition] as? LeaguePartnerItem.Partner)?.user
        }
        return user
    }

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * Only stores the value and calls no notify method, so rows already on screen keep their old
     * check mark until they are bound again.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * The enum ordinal is used as the view type, and onCreateViewHolder maps it back by comparing
     * against the same ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    /**
     * Dispatches on the holder class; each cast holds because the holder was created from the view
     * type of this same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LabelViewHolder) {
            holder.bind(getItem(position) as LeaguePartnerItem.Label)
        } else if (holder is InfoSendEmailViewHolder) {
            holder.bind(getItem(position) as LeaguePartnerItem.InfoSendEmail)
        } else if (holder is InfoFindPartnerViewHolder) {
            holder.bind(getItem(position) as LeaguePartnerItem.InfoFindPartner)
        } else if (holder is PartnerViewHolder) {
            holder.bind(getItem(position) as LeaguePartnerItem.Partner)
        }
    }

    /**
     * Label and partner rows are inflated without attaching to the parent so RecyclerView can
     * attach them; info cards are built in code with full width and wrap-content height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LeaguePartnerItemType.LABEL.ordinal) {
            LabelViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_league_label,
                    parent,
                    false
                )
            )
        } else if (viewType == LeaguePartnerItemType.INFO_SEND_EMAIL.ordinal) {
            InfoSendEmailViewHolder(
                ContentInfoWidget(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        } else if (viewType == LeaguePartnerItemType.INFO_FIND_PARTNER.ordinal) {
            InfoFindPartnerViewHolder(
                ContentInfoWidget(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        } else if (viewType == LeaguePartnerItemType.PARTNER.ordinal) {
            PartnerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_user_invite,
                    parent,
                    false
                )
            )
        } else {
            // Reached only for a view type that matches none of the four ordinals.
            throw RuntimeException("LeaguePartnerAdapter: unknown viewType: $viewType")
        }
    }

    inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LeaguePartnerItem.Label) {
            val labelTv: TextView = itemView.findViewById(R.id.labelTv)
            labelTv.text = item.value
        }
    }

    /**
     * Shared card setup for both info holders, done once when the holder is created rather than on
     * every bind.
     */
    abstract inner class ContentInfoViewHolder(
        private val widget: ContentInfoWidget
    ) : RecyclerView.ViewHolder(widget) {
        init {
            widget.radius = widget.context.resources.getDimensionPixelSize(R.dimen.league_card_corner_radius).toFloat()
            widget.cardElevation = widget.context.resources.getDimensionPixelSize(R.dimen.league_card_elevation).toFloat()
            widget.setCardStyle(2)
            widget.setMessageTextGravity(Gravity.NO_GRAVITY)
            widget.setContentIcons(null, null, null)
        }
    }

    inner class InfoSendEmailViewHolder(
        private val widget: ContentInfoWidget
    ) : ContentInfoViewHolder(widget) {
        fun bind(item: LeaguePartnerItem.InfoSendEmail) {
            // The click lambda is set again on each bind and reads listener only when clicked, so
            // a listener set after binding still gets the click.
            widget.setContentInfo(null, R.string.info_league_partner, R.string.action_send_email, null)
            widget.onActionClick = {
                listener?.onSendEmailClick()
            }
        }
    }

    inner class InfoFindPartnerViewHolder(
        private val widget: ContentInfoWidget
    ) : ContentInfoViewHolder(widget) {
        fun bind(item: LeaguePartnerItem.InfoFindPartner) {
            widget.setContentInfo(null, R.string.info_league_partner_add, R.string.action_find_partner, null)
            widget.onActionClick = {
                listener?.onFindPartnerClick()
            }
        }
    }

    /**
     * Fills the avatar, name, sport ratings and city and club line, wires the selection toggle and
     * shows the check mark for the selected row.
     */
    inner class PartnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: LeaguePartnerItem.Partner) {
            val profile = item.user.profile()
            val sportProfile = item.user.sportProfile()
            ImageLoader.loadUserAvatar(profile.avatarUrl,
                    itemView.findViewById<CircleImageView>(R.id.avatarIv))

            itemView.findViewById<TextView>(R.id.nameTv).text = itemView.context.getString(
                    R.string.placeholder_strings_with_space, profile.firstName, profile.lastName)

            // A rating is filled in and shown only when the profile plays that sport; otherwise
            // its view is hidden with invisible().
            if (sportProfile.isPlayTennis()) {
                itemView.findViewById<TextView>(R.id.tennisRatingTv).text = sportProfile.tennisRanking().string()
                itemView.findViewById<TextView>(R.id.tennisRatingTv).visible()
            } else {
                itemView.findViewById<TextView>(R.id.tennisRatingTv).invisible()
            }
            if (sportProfile.isPlayPadel()) {
                itemView.findViewById<TextView>(R.id.padelRatingTv).text = sportProfile.padelRating().string()
                itemView.findViewById<TextView>(R.id.padelRatingTv).visible()
            } else {
                itemView.findViewById<TextView>(R.id.padelRatingTv).invisible()
            }

            // A null city and an empty city name both fall back to the unspecified label, so a
            // profile with no city and a club named X shows that label next to X.
            val city = profile.city?.name ?: ""
            var cityName = city
            if (TextUtils.isEmpty(cityName)) {
                cityName = itemView.context.getString(R.string.label_city_unspecified)
            }

            // The club name follows the same fallback to its unspecified label.
            val club = profile.club?.name ?: ""
            var clubName = club

            if (TextUtils.isEmpty(clubName)) {
                clubName = itemView.context.getString(R.string.label_club_unspecified)
            }
            itemView.findViewById<TextView>(R.id.cityClubTv).text = itemView.context.getString(
                    R.string.placeholder_strings_with_vertical_divider, cityName, clubName)

            // Toggles the selection of this row and refreshes the affected rows
            itemView.singleClickListener {
                val prevPosition = selectedPosition
                val position = adapterPosition
                // Tapping the selected row clears the selection; tapping another row moves it. For
                // example, with row 3 selected, tapping row 5 sets selectedPosition to 5 and
                // rebinds rows 3 and 5, so row 3 loses its check mark.
                if (prevPosition == position) {
                    selectedPosition = -1
                    notifyItemChanged(prevPosition)
                } else {
                    selectedPosition = position
                    notifyItemChanged(prevPosition)
                    notifyItemChanged(position)
                }
                // The comparison runs after the update, so it is true exactly when this tap left
                // the row selected.
                listener?.onPartnerSelected(item.user, adapterPosition, selectedPosition == adapterPosition)
            }

            // The state label is always hidden in this list.
            itemView.findViewById<TextView>(R.id.stateTv).visibility = View.GONE
            // Visibility is taken from selectedPosition on every bind, so recycled views show the
            // right state after notifyItemChanged.
            itemView.findViewById<ImageView>(R.id.checkIv).visibility = if (selectedPosition == adapterPosition) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
