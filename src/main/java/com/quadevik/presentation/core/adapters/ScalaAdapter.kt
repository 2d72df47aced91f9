/*
 * Renders one mixed RecyclerView list: section labels, a short or full profile header, incoming
 * and outgoing connection requests, an empty-results notice, match result cards and match category
 * tiles. setData compares the new list with the held one through ItemDiffCallback, swaps the
 * contents and then sends fine-grained change events. getItemViewType turns each item's ItemType
 * into its ordinal, onCreateViewHolder maps that ordinal to a layout or widget, and
 * onBindViewHolder casts the item at that position to the ListItem subtype its holder expects.
 * Taps go to three nullable listener properties; the holders are inner classes that read these
 * properties at tap time, so a listener set after binding still gets events.
 */
package com.quadevik.presentation.core.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.player.isCurrentUserActiveParticipant
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.core.diffutil.ItemDiffCallback
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.TypeLabels
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.ContentInfoWidget
import com.quadevik.presentation.widgets.OldAvatarWidget
import com.quadevik.presentation.widgets.UserSettingWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultForfeitWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultFriendlyWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultGlobalWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultLostWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultTeamsWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultWidget
import com.quadevik.presentation.widgets.match.closed.MatchResultWonWidget
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.core.KoinComponent
import org.koin.core.inject

class ScalaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

  private val TAG = ScalaAdapter::class.java.simpleName

  private val mLogger: Logger by inject()

  /**
   * The adapter owns this list and setData refills it in place. Positions passed in by
   * RecyclerView index straight into it.
   */
  private var items: MutableList<ListItem> = mutableListOf()

  /**
   * Gets taps from every match card and category tile. While it is null, the safe calls drop those
   * taps.
   */
  var matchListener: MatchListener? = null

  /**
   * Gets taps on the profile connections row and the action on the empty-results notice.
   */
  var listener: ConnectionsListener? = null

  /**
   * Gets accept, reject and card taps from the inbox and outbox rows.
   */
  var connectionActionListener: ConnectionActionListener? = null

  /**
   * Category tile: tapping the whole tile reports its match through onMatchSelected. The cast
   * cannot fail because the constructor only accepts this widget type.
   */
  inner class MatchResultGlobalViewHolder(itemView: MatchResultGlobalWidget) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: ListItem.GlobalMatchesItem) {
      // setOnClickListener replaces the previous listener, so a recycled tile reports the match it
      // was last bound to.
      itemView.setOnClickListener { matchListener?.onMatchSelected(item.match) }
      (itemView as MatchResultGlobalWidget).applyMatchView(item.match)
    }
  }

  /**
   * Same pattern as the global tile, for views inflated from activity_forfeit_widget.
   */
  inner class MatchResultForfeitViewHolder(itemView: MatchResultForfeitWidget) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: ListItem.ForfeitMatchesItem) {
      itemView.setOnClickListener { matchListener?.onMatchSelected(item.match) }
      (itemView as MatchResultForfeitWidget).applyMatchView(item.match)
    }
  }

  /**
   * Same pattern, for views inflated from activity_lost_widget.
   */
  inner class MatchResultLostViewHolder(itemView: MatchResultLostWidget) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: ListItem.LostMatchesItem) {
      itemView.setOnClickListener { matchListener?.onMatchSelected(item.match) }
      (itemView as MatchResultLostWidget).applyMatchView(item.match)
    }
  }

  /**
   * Same pattern, for views inflated from activity_won_widget.
   */
  inner class MatchResultWonViewHolder(itemView: MatchResultWonWidget) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: ListItem.WonMatchesItem) {
      itemView.setOnClickListener { matchListener?.onMatchSelected(item.match) }
      (itemView as MatchResultWonWidget).applyMatchView(item.match)
    }
  }

  /**
   * Same pattern, for views inflated from activity_friendly_widget.
   */
  inner class MatchResultFriendlyViewHolder(itemView: MatchResultFriendlyWidget) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: ListItem.FriendlyMatchesItem) {
      itemView.setOnClickListener { matchListener?.onMatchSelected(item.match) }
      (itemView as MatchResultFriendlyWidget).applyMatchView(item.match)
    }
  }

  /**
   * Match card that shows players grouped by team. It is the only match holder that forwards team
   * taps.
   */
  inner class MatchResultTeamsViewHolder(
      private val matchResultTeamsWidget: MatchResultTeamsWidget
  ) : RecyclerView.ViewHolder(matchResultTeamsWidget) {

    /**
     * This widget is built in code, not inflated, so card radius and elevation come from dimens.
     * They are set once per holder because they do not depend on the item.
     */
    init {
      itemView.context.also {
        // getDimensionPixelSize returns whole pixels, which are converted to float for the card
        // setters.
        val cornerRadius = it.resources.getDimensionPixelSize(R.dimen.match_card_corner_radius)
        matchResultTeamsWidget.setRadius(cornerRadius.toFloat())

        val elevation = it.resources.getDimensionPixelSize(R.dimen.match_card_elevation)
        matchResultTeamsWidget.setCardElevation(elevation.toFloat())
      }
    }

    fun bind(item: ListItem.MatchResultTeamsItem) {
      // The chat button shows only for an active participant. It is recomputed on every bind so a
      // recycled card drops the previous match's value.
      val isActiveParticipant = item.match.isCurrentUserActiveParticipant()
      matchResultTeamsWidget.showChatButton = isActiveParticipant

      matchResultTeamsWidget.applyMatchView(item.match)

      // A new anonymous listener is attached on each bind. It passes the widget's four callbacks
      // to the adapter-level matchListener unchanged.
      matchResultTeamsWidget.listener = object : MatchResultTeamsWidget.MatchResultTeamsListener {
        override fun onMatchTeamClick(team: Team) {
          matchListener?.onMatchTeamClick(team)
        }

        override fun onMatchPlayerClick(player: IPlayer) {
          matchListener?.onMatchPlayerClick(player)
        }

        override fun onMatchClick(match: IMatch) {
          matchListener?.onMatchClick(match)
        }

        override fun onMatchChatClick(match: IMatch) {
          matchListener?.onMatchChatClick(match)
        }

      }
    }
  }

  /**
   * Match card without team grouping. Its widget callbacks cover match, player and chat taps but
   * not team taps.
   */
  inner class MatchResultViewHolder(private val resultWidget: MatchResultWidget)
    : RecyclerView.ViewHolder(resultWidget) {

    /**
     * Same one-time card styling as the teams holder, from the same dimens.
     */
    init {
      itemView.context.also {
        val cornerRadius = it.resources.getDimensionPixelSize(R.dimen.match_card_corner_radius)
        resultWidget.setRadius(cornerRadius.toFloat())

        val elevation = it.resources.getDimensionPixelSize(R.dimen.match_card_elevation)
        resultWidget.setCardElevation(elevation.toFloat())
      }
    }

    fun bind(item: ListItem.MatchResultItem) {
      // Chat visibility follows the same active-participant rule as the teams card.
      val isActiveParticipant = item.match.isCurrentUserActiveParticipant()
      resultWidget.showChatButton = isActiveParticipant

      resultWidget.applyMatchView(item.match)
      // Like the teams card, it replaces the widget listener on every bind so callbacks always
      // refer to the current adapter listener.
      resultWidget.listener = object : MatchResultWidget.MatchResultListener {

        override fun onMatchClick(match: IMatch) {
          matchListener?.onMatchClick(match)
        }

        override fun onMatchPlayerClick(player: IPlayer) {
          matchListener?.onMatchPlayerClick(player)
        }

        override fun onMatchChatClick(match: IMatch) {
          matchListener?.onMatchChatClick(match)
        }

      }
    }
  }

  /**
   * Shown when there are no match results. It binds no item data, so every instance looks the
   * same.
   */
  inner class EmptyResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind() {
      itemView.findViewById<ContentInfoWidget>(R.id.contentInfoWidget).also {
        // content type id of the empty match results info
        it.setContentType(30)
        // The widget's action button goes to ConnectionsListener, not MatchListener.
        it.onActionClick = { listener?.onContentInfoAction() }
      }
    }
  }

  /**
   * Shared binding for inbox and outbox rows. Both layouts must contain avatarIv, tennisRatingTv,
   * padelRatingTv, nameTv and cityClubTv, or findViewById returns null and the row fails.
   */
  abstract inner class ConnectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(user: IUser) {
      val profile = user.profile()
      ImageLoader.loadUserAvatar(profile.avatarUrl, itemView.findViewById<CircleImageView>(R.id.avatarIv))

      val sportProfile = user.sportProfile()

      // Each sport's rating view is hidden when the user has no ranking for that sport.
      itemView.findViewById<TextView>(R.id.tennisRatingTv).also {
        val tennisRanking = sportProfile.tennisRanking()
        bindRanking(it, tennisRanking)
      }
      itemView.findViewById<TextView>(R.id.padelRatingTv).also {
        val padelRanking = sportProfile.padelRating()
        bindRanking(it, padelRanking)
      }

      val firstName = profile.firstName
      val lastName = profile.lastName
      itemView.findViewById<TextView>(R.id.nameTv).text =
          itemView.context.getString(R.string.placeholder_strings_with_space, firstName, lastName)

      // Club or city is null when the profile has none. TextUtils.isEmpty treats null and "" the
      // same, so both fall back to the "unspecified" labels.
      val clubName = profile.club?.name
      val cityName = profile.city?.name

      val club = if (TextUtils.isEmpty(clubName)) {
        itemView.context.getString(R.string.label_club_unspecified)
      } else clubName
      val city = if (TextUtils.isEmpty(cityName)) {
        itemView.context.getString(R.string.label_city_unspecified)
      } else cityName

      // City comes first and club second in the divider placeholder. For example, a user with no
      // club but a city name shows that city next to the club-unspecified label.
      itemView.findViewById<TextView>(R.id.cityClubTv).text =
          itemView.context.getString(R.string.placeholder_strings_with_vertical_divider, city, club)
    }

    /**
     * Sets visibility in both branches so a recycled row never keeps a rating view hidden, or text
     * shown, from a previous user.
     */
    private fun bindRanking(textView: TextView, ranking: Ranking) {
      if (ranking.hasRanking()) {
        textView.text = ranking.string()
        textView.visible()
      } else {
        textView.gone()
      }
    }
  }

  /**
   * Outgoing request row: the reject icon cancels the request and a tap on the card opens the
   * user. bind(item.user) resolves to the base class's bind(IUser) overload.
   */
  inner class ConnectionOutboxViewHolder(itemView: View) : ConnectionViewHolder(itemView) {
    fun bind(item: ListItem.ConnectionOutboxItem) {
      bind(item.user)

      itemView.findViewById<ImageView>(R.id.rejectOutboxIv).singleClickListener {
        connectionActionListener?.onOutboxReject(item.user)
      }

      itemView.findViewById<CardView>(R.id.outboxCardView).singleClickListener {
        connectionActionListener?.onUserClick(item.user)
      }
    }
  }

  /**
   * Incoming request row: same as outbox, plus an accept icon.
   */
  inner class ConnectionInboxViewHolder(itemView: View) : ConnectionViewHolder(itemView) {
    fun bind(item: ListItem.ConnectionInboxItem) {
      bind(item.user)

      itemView.findViewById<ImageView>(R.id.rejectInboxIv).singleClickListener {
        connectionActionListener?.onInboxReject(item.user)
      }

      itemView.findViewById<ImageView>(R.id.acceptInboxIv).singleClickListener {
        connectionActionListener?.onInboxAccept(item.user)
      }

      itemView.findViewById<CardView>(R.id.inboxCardView).singleClickListener {
        connectionActionListener?.onUserClick(item.user)
      }
    }
  }

  /**
   * Uses the same item_scala_profile layout as ProfileViewHolder but keeps the gender and
   * playing-style rows visible. They differ by view type, so RecyclerView never hands one to the
   * other and setting visibility in init is enough.
   */
  inner class ProfileFullViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
      itemView.findViewById<UserSettingWidget>(R.id.genderUsw).visible()
      itemView.findViewById<UserSettingWidget>(R.id.playingStyleUsw).visible()
    }

    fun bind(item: ListItem.ProfileFullItem) {
      // With a null user, none of these views are touched, so they keep layout defaults or text
      // from an earlier bind of this holder.
      item.user?.also { user ->
        itemView.findViewById<OldAvatarWidget>(R.id.avatarWidget).setUser(user)

        val profile = user.profile()
        val firstName = profile.firstName
        val lastName = profile.lastName
        itemView.findViewById<TextView>(R.id.nameTv).text =
            itemView.context.getString(R.string.placeholder_strings_with_space, firstName, lastName)

        // Elvis to "" then isEmpty gives the same fallback as the connection rows, which rely on
        // isEmpty's null handling instead.
        val clubName = profile.club?.name ?: ""
        val cityName = profile.city?.name ?: ""

        val club = if (TextUtils.isEmpty(clubName)) {
          itemView.context.getString(R.string.label_club_unspecified)
        } else clubName
        val city = if (TextUtils.isEmpty(cityName)) {
          itemView.context.getString(R.string.label_city_unspecified)
        } else cityName

        itemView.findViewById<TextView>(R.id.cityClubTv).text =
            itemView.context.getString(R.string.placeholder_strings_with_vertical_divider,
                city, club)

        itemView.findViewById<UserSettingWidget>(R.id.genderUsw).also {
          val genderTitle = TypeLabels.genderLabel(itemView.context, profile.gender)
          it.setData(genderTitle)
        }

        itemView.findViewById<UserSettingWidget>(R.id.playingStyleUsw).also {
          val playingStyle = TypeLabels.playingStyleLabel(itemView.context,
              user.sportProfile().playingStyle)
          it.setData(playingStyle)
        }
      }

      // Three cases. With both counts, the mutual placeholder gets both values. With only the
      // total, the plain placeholder gets it as a string. With no total, "..." stands in for the
      // number. A mutual count alone is ignored.
      if (item.connectionsCount != null) {
        if (item.mutualConnectionsCount != null) {
          itemView.findViewById<TextView>(R.id.connectionsTv).text =
              itemView.context.getString(R.string.placeholder_user_connections_mutual,
                  item.connectionsCount, item.mutualConnectionsCount)
        } else {
          itemView.findViewById<TextView>(R.id.connectionsTv).text =
              itemView.context.getString(R.string.placeholder_user_connections,
                  item.connectionsCount.toString())
        }
      } else {
        itemView.findViewById<TextView>(R.id.connectionsTv).text =
            itemView.context.getString(R.string.placeholder_user_connections, "...")
      }

      // Replaced on each bind, so the latest listener value is read at tap time.
      itemView.findViewById<LinearLayout>(R.id.connectionsLayout).singleClickListener {
        listener?.onConnectionsClick()
      }
    }
  }

  /**
   * Short profile header: hides the gender and playing-style rows for good and shows the bio
   * instead.
   */
  inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
      itemView.findViewById<UserSettingWidget>(R.id.genderUsw).gone()
      itemView.findViewById<UserSettingWidget>(R.id.playingStyleUsw).gone()
    }

    fun bind(item: ListItem.ProfileItem) {
      item.user?.also { user ->
        itemView.findViewById<OldAvatarWidget>(R.id.avatarWidget).setUser(user)

        val profile = user.profile()
        val firstName = profile.firstName
        val lastName = profile.lastName
        itemView.findViewById<TextView>(R.id.nameTv).text =
            itemView.context.getString(R.string.placeholder_strings_with_space, firstName, lastName)

        val clubName = profile.club?.name ?: ""
        val cityName = profile.city?.name ?: ""

        val club = if (TextUtils.isEmpty(clubName)) {
          itemView.context.getString(R.string.label_club_unspecified)
        } else clubName
        val city = if (TextUtils.isEmpty(cityName)) {
          itemView.context.getString(R.string.label_city_unspecified)
        } else cityName

        itemView.findViewById<TextView>(R.id.cityClubTv).text =
            itemView.context.getString(R.string.placeholder_strings_with_vertical_divider,
                city, club)
        // A null bio becomes empty text instead of leaving the previous text in place.
        itemView.findViewById<TextView>(R.id.bioTv).text = profile.bio.orEmpty()
      }

      // Unlike the full header, this one never shows a mutual count.
      if (item.connectionsCount != null) {
        itemView.findViewById<TextView>(R.id.connectionsTv).text =
            itemView.context.getString(R.string.placeholder_user_connections,
                item.connectionsCount.toString())
      } else {
        itemView.findViewById<TextView>(R.id.connectionsTv).text =
            itemView.context.getString(R.string.placeholder_user_connections, "...")
      }

      itemView.findViewById<LinearLayout>(R.id.connectionsLayout).singleClickListener {
        listener?.onConnectionsClick()
      }
    }
  }

  /**
   * Plain section heading whose text is the item's value.
   */
  inner class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: ListItem.LabelItem) {
      val labelTv = itemView.findViewById<TextView>(R.id.labelTv)
      labelTv.text = item.value
    }
  }

  /**
   * Plain index into the held list. An out-of-range position throws from the list itself.
   */
  private fun getItem(position: Int) = items[position]

  override fun getItemCount() = items.size

  /**
   * The enum ordinal serves as the view type. onCreateViewHolder compares against the same
   * ordinals at runtime, so reordering ItemType changes the numbers on both sides together.
   */
  override fun getItemViewType(position: Int) = getItem(position).type.ordinal

  /**
   * Each view type has exactly one holder class. Any other ordinal throws instead of returning a
   * null holder.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when {
      viewType == ItemType.LABEL.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scala_label, parent, false)
        LabelViewHolder(view)
      }
      viewType == ItemType.PROFILE.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scala_profile, parent, false)
        ProfileViewHolder(view)
      }
      // The full profile reuses the short profile layout; only the holder's init visibility
      // differs.
      viewType == ItemType.PROFILE_FULL.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scala_profile, parent, false)
        ProfileFullViewHolder(view)
      }
      viewType == ItemType.CONNECTIONS_INBOX.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scala_connection_inbox, parent, false)
        ConnectionInboxViewHolder(view)
      }
      viewType == ItemType.CONNECTIONS_OUTBOX.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scala_connection_outbox, parent, false)
        ConnectionOutboxViewHolder(view)
      }
      viewType == ItemType.EMPTY_MATCH_RESULTS.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_scala_empty_match_results, parent, false)
        EmptyResultsViewHolder(view)
      }
      viewType == ItemType.MATCH_RESULT.ordinal -> {
        // Built straight from the context without inflation, so no layout params from parent are
        // applied here.
        val resultWidget = MatchResultWidget(parent.context)
        MatchResultViewHolder(resultWidget)
      }
      viewType == ItemType.MATCH_RESULT_TEAM.ordinal -> {
        val resultTeamsWidget = MatchResultTeamsWidget(parent.context)
        MatchResultTeamsViewHolder(resultTeamsWidget)
      }
      viewType == ItemType.FRIENDLY_MATCHES.ordinal -> {
        // The cast requires the layout's root element to be this widget class, or inflation ends
        // in a ClassCastException. The same holds for the tiles below.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_friendly_widget,
            parent, false) as MatchResultFriendlyWidget
        MatchResultFriendlyViewHolder(view)
      }
      viewType == ItemType.WON_MATCHES.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_won_widget,
            parent, false) as MatchResultWonWidget
        MatchResultWonViewHolder(view)
      }
      viewType == ItemType.LOST_MATCHES.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_lost_widget,
            parent, false) as MatchResultLostWidget
        MatchResultLostViewHolder(view)
      }
      viewType == ItemType.FORFEIT_MATCHES.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_forfeit_widget,
            parent, false) as MatchResultForfeitWidget
        MatchResultForfeitViewHolder(view)
      }
      viewType == ItemType.GLOBAL_MATCHES.ordinal -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_global_widget,
            parent, false) as MatchResultGlobalWidget
        MatchResultGlobalViewHolder(view)
      }
      else -> throw RuntimeException("ScalaAdapter: unknown viewType: $viewType")
    }
  }

  /**
   * Dispatches on the holder class, then casts the item. If an item's type and its ListItem
   * subtype disagree, the cast throws. The when has no else because each holder created above has
   * a branch.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is LabelViewHolder -> holder.bind(getItem(position) as ListItem.LabelItem)
      is ProfileViewHolder -> holder.bind(getItem(position) as ListItem.ProfileItem)
      is ProfileFullViewHolder -> holder.bind(getItem(position) as ListItem.ProfileFullItem)
      is ConnectionInboxViewHolder -> holder.bind(getItem(position) as ListItem.ConnectionInboxItem)
      is ConnectionOutboxViewHolder -> holder.bind(getItem(position) as ListItem.ConnectionOutboxItem)
      is EmptyResultsViewHolder -> holder.bind()
      is MatchResultViewHolder -> holder.bind(getItem(position) as ListItem.MatchResultItem)
      is MatchResultTeamsViewHolder -> holder.bind(getItem(position) as ListItem.MatchResultTeamsItem)
      is MatchResultFriendlyViewHolder -> holder.bind(getItem(position) as ListItem.FriendlyMatchesItem)
      is MatchResultWonViewHolder -> holder.bind(getItem(position) as ListItem.WonMatchesItem)
      is MatchResultLostViewHolder -> holder.bind(getItem(position) as ListItem.LostMatchesItem)
      is MatchResultForfeitViewHolder -> holder.bind(getItem(position) as ListItem.ForfeitMatchesItem)
      is MatchResultGlobalViewHolder -> holder.bind(getItem(position) as ListItem.GlobalMatchesItem)
    }
  }

  /**
   * Replaces the whole list and animates only the differences.
   */
  fun setData(items: List<ListItem>) {
    // calculateDiff runs synchronously on the calling thread and must run before clear. If the
    // list were cleared first, the old list would be empty and every item would count as an
    // insert.
    val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))

    this.items.clear()
    this.items.addAll(items)

    // Dispatched after the swap so that positions reported to RecyclerView match the new contents
    // when it rebinds.
    diffResult.dispatchUpdatesTo(this)
  }

  /**
   * Actions from the connection request rows, each carrying the user of that row.
   */
  interface ConnectionActionListener {
    fun onInboxReject(user: IUser)

    fun onOutboxReject(user: IUser)

    fun onInboxAccept(user: IUser)

    fun onUserClick(user: IUser)
  }

  /**
   * Profile connections-row taps and the empty-results action.
   */
  interface ConnectionsListener {
    fun onConnectionsClick()

    fun onContentInfoAction()
  }

  /**
   * onMatchSelected comes from category tiles. The other four come from match cards, and only the
   * teams card sends onMatchTeamClick.
   */
  interface MatchListener {
    fun onMatchSelected(match: IMatch)

    fun onMatchChatClick(match: IMatch)

    fun onMatchClick(match: IMatch)

    fun onMatchPlayerClick(player: IPlayer)

    fun onMatchTeamClick(team: Team)
  }

}
