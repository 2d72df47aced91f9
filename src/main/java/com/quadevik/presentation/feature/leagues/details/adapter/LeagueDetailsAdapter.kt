/*
 * Drives a RecyclerView of league detail rows from a list of sealed LeagueOverviewItem values kept
 * in items. Each item's type ordinal becomes its view type. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the item to the subtype its holder expects. setData
 * swaps the whole list and lets DiffUtil send the change notifications, while the info rows edit
 * items directly to switch between a short and a full info card at position 0. Taps are not
 * handled here; they go to the single Listener set through setListener3, and each call uses a safe
 * call, so with no listener a tap does nothing.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.diffutil.LeagueDetailsDiffCallback
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.TypeLabels
import com.quadevik.presentation.view.clearClick
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.ContentInfoWidget
import com.quadevik.presentation.widgets.InfoWidget
import com.quadevik.presentation.widgets.ScalaUserWidget
import com.quadevik.presentation.widgets.leagues.RoundWidget
import com.quadevik.presentation.widgets.leagues.box.BoxWidget
import com.quadevik.presentation.widgets.leagues.ladder.LadderBoxWidget
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.core.KoinComponent

/**
 * Keeps its rows in items and passes taps out through listener. A row's view type is the ordinal
 * of its LeagueOverviewItemType, so getItemViewType and the when in onCreateViewHolder must keep
 * matching that enum's constants. The holders are inner classes so they can read items, listener
 * and the notify methods of this adapter.
 */
class LeagueDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Callbacks for the taps the rows produce. The adapter passes whatever league, box, player or
     * team was bound to the row at that moment and does not use any return value.
     */
    interface Listener {
        fun onInviteClick(leagueOverview: LeagueOverview)
        /**
         * Raised from both the plain box rows and the ladder box rows, with the league and box
         * that row was last bound to.
         */
        fun onResultsClick2(league: League, box: Box)
        /**
         * Raised only from ladder box rows; plain box rows never call it.
         */
        fun onShowMoreClick2(league: League, box: Box)
        fun onPlayerClick(player: IPlayer)
        /**
         * Raised only by a JOIN_WAITING_LIST action button, whether that button belongs to a round
         * widget or to the waiting-list section.
         */
        fun onJoinWaitingListClick()
        /**
         * Both JOIN_COMPETITION and PAY_AND_JOIN_COMPETITION buttons end here, so the receiver
         * cannot tell the two apart from this callback alone.
         */
        fun onJoinClick()
        fun onTeamClick(team: Team)
        /**
         * Called after the league's user_matches_per_round has already been set to opponentsCount
         * and after the row was asked to rebind, so the league object passed in already carries
         * the new value.
         */
        fun onOpponentsCountChanged(league: League, opponentsCount: Int)
        /**
         * Raised only by a WITHDRAW action button.
         */
        fun onWithdrawClick()
    }

    /**
     * The setter is private, so outside code changes it through setListener3. Click lambdas read
     * this property when the tap happens, not when the row is bound, so a new listener also
     * applies to rows that are already on screen.
     */
    var listener: Listener? = null
        private set

    /**
     * The rows currently shown. setData replaces its contents, and the show-more and hide taps
     * swap its first element in place.
     */
    private val items: MutableList<LeagueOverviewItem> = mutableListOf()

    /**
     * No bounds check is done: a position outside 0 until items.size throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): LeagueOverviewItem = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * The enum ordinal is used as the view type, so reordering LeagueOverviewItemType changes the
     * numbers but keeps them in step with onCreateViewHolder, which compares against the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    /**
     * Passing null detaches the current listener; from then on, taps on any row do nothing.
     */
    fun setListener3(listener: Listener?) {
        this.listener = listener
    }

    /**
     * The holder type decides which cast is made. The cast holds as long as the holder was created
     * for the view type that getItemViewType gave for this same item. A holder type not listed
     * here is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LabelViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.Label)
            }
            is LeagueInfoViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.LeagueInfo)
            }
            is LeagueInfoFullViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.LeagueInfoFull)
            }
            is BoxViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.LeagueBox)
            }
            is LadderBoxViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.LeagueBoxLadder)
            }
            is ParticipantTeamViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.ParticipantTeam)
            }
            is ParticipantPlayerViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.ParticipantPlayer)
            }
            is NoParticipantsViewHolder -> {
                holder.bind(getItem(position) as LeagueOverviewItem.NoParticipants)
            }
        }
    }

    /**
     * Turns a view type ordinal back into a holder with its own layout, inflated with attachToRoot
     * false as RecyclerView requires. Participant players share the connected-user layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when {
            viewType == LeagueOverviewItemType.LABEL.ordinal -> {
                holder = LabelViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_label, parent, false))
            }
            viewType == LeagueOverviewItemType.INFO.ordinal -> {
                holder = LeagueInfoViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_league_info, parent, false))
            }
            viewType == LeagueOverviewItemType.INFO_FULL.ordinal -> {
                holder = LeagueInfoFullViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_info_full, parent, false))
            }
            viewType == LeagueOverviewItemType.BOX.ordinal -> {
                holder = BoxViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_box, parent, false))
            }
            viewType == LeagueOverviewItemType.BOX_LADDER.ordinal -> {
                holder = LadderBoxViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_box_ladder, parent, false))
            }
            viewType == LeagueOverviewItemType.PARTICIPANT_PLAYER.ordinal -> {
                holder = ParticipantPlayerViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_connected, parent, false))
            }
            viewType == LeagueOverviewItemType.PARTICIPANT_TEAM.ordinal -> {
                holder = ParticipantTeamViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_team, parent, false))
            }
            viewType == LeagueOverviewItemType.NO_PARTICIPANTS.ordinal -> {
                holder = NoParticipantsViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_league_no_joined_participants, parent, false))
            }
            else -> {
                // Reached for any ordinal without a branch above, for example a newly added enum
                // constant that has no layout yet.
                throw RuntimeException("LeaguesAdapter: unknown viewType: $viewType")
            }
        }

        return holder
    }

    /**
     * The diff must be computed before items is cleared, because the callback is given the live
     * items list as its old list. Clearing first would make the old and new lists look the same,
     * and no changes would be reported.
     */
    fun setData(newItems: List<LeagueOverviewItem>) {
        val diffCallback = LeagueDetailsDiffCallback(this.items, newItems)
        val diffLeagues = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newItems)

        // Dispatched after the list has been replaced, so any rebind triggered by the updates
        // reads the new items.
        diffLeagues.dispatchUpdatesTo(this)
    }

    /**
     * Shows a section heading; the layout has a single TextView.
     */
    inner class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LeagueOverviewItem.Label) {
            itemView.findViewById<TextView>(R.id.labelTv).text = item.value
        }
    }

    /**
     * Shared binding for the compact and full info cards: the summary widgets, round widgets,
     * action buttons, the waiting-list section and the opponents-per-round selector. Being inner,
     * it reaches getItem, listener and notifyItemChanged of the adapter.
     */
    abstract inner class BaseInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Fills the five summary widgets. The caller supplies them because the compact and full
         * layouts use different view ids for the same fields.
         */
        protected fun bindLeagueOverview(
            leagueOverview: LeagueOverview,
            sportIw: InfoWidget,
            typeIw: InfoWidget,
            formatIw: InfoWidget,
            costIw: InfoWidget,
            genderIw: InfoWidget
        ) {
            // Any sport other than PADEL, including unknown ones, shows the tennis icon and the
            // "Tennis" label.
            sportIw.setIcon(if (leagueOverview.sportType == SportType.PADEL) R.drawable.ic_paddle else R.drawable.ic_tennis)
            sportIw.setData(if (leagueOverview.sportType == SportType.PADEL) "Padel" else "Tennis")

            // The icon comes from getCompetitionIcon and the label from TypeLabels, so these two
            // can disagree for types the icon mapping does not list.
            typeIw.setIcon(getCompetitionIcon(leagueOverview.competitionType))
            typeIw.setData(TypeLabels.competitionTypeLabel(itemView.context, leagueOverview.competitionType))

            formatIw.setIcon(getLeagueTypeIcon(leagueOverview.competitionFormat))
            formatIw.setData(TypeLabels.leagueTypeLabel(itemView.context, leagueOverview.competitionFormat))

            // The cost widget gets text only; its icon is whatever the layout sets.
            costIw.setData(leagueOverview.cost)

            genderIw.setData(leagueOverview.league.gender.value())
        }

        /**
         * A null round hides the widget. Otherwise the widget gets the round's date info and
         * action button, and is made visible.
         */
        protected fun bindRound(round: LeagueRoundOverview?, roundWidget: RoundWidget) {
            if (round != null) {
                roundWidget.setInfo(round.dateInfo)
                bindActionButton(round.action, roundWidget.getActionBtn())
                roundWidget.visible()
            } else {
                roundWidget.gone()
            }
        }

        /**
         * The button is shown when the action is non-null and not NONE. Its text comes from
         * actionText, and its colour and background from the action kind. JOIN_COMPETITION,
         * PAY_AND_JOIN_COMPETITION, JOIN_WAITING_LIST and WITHDRAW get a tap handler; the status
         * kinds clear it. For any kind without a branch, the button is shown with the new text but
         * keeps the colour, background and handler from an earlier bind of this recycled view.
         */
        protected fun bindActionButton(action: LeagueOverviewAction?, button: AppCompatButton) {
            if (action != null && action.action != LeagueAction.NONE) {
                button.visible()
                button.text = action.actionText
                when (action.action) {
                    LeagueAction.JOIN_COMPETITION -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        button.setBackgroundResource(R.drawable.btn_primary_solid_corners_16dp)
                        // The lambda reads listener when tapped, so it reaches whichever listener
                        // is set at that time.
                        button.singleClickListener {
                            listener?.onJoinClick()
                        }
                    }
                    LeagueAction.PAY_AND_JOIN_COMPETITION -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        button.setBackgroundResource(R.drawable.btn_primary_solid_corners_16dp)
                        button.singleClickListener {
                            listener?.onJoinClick()
                        }
                    }
                    LeagueAction.JOIN_WAITING_LIST -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        button.setBackgroundResource(R.drawable.btn_primary_solid_corners_16dp)
                        button.singleClickListener {
                            listener?.onJoinWaitingListClick()
                        }
                    }
                    LeagueAction.ON_WAITING_LIST -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppOrange))
                        button.setBackgroundResource(R.drawable.bg_league_cycle_ongoing)
                        // Status-only kinds clear the handler, so a recycled button does not keep
                        // firing the callback from its earlier bind.
                        button.clearClick()
                    }
                    LeagueAction.JOINED -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                        button.setBackgroundResource(R.drawable.bg_league_cycle_joined)
                        button.clearClick()
                    }
                    LeagueAction.WITHDRAW -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        button.setBackgroundResource(R.drawable.btn_negative_solid_corners_16dp)
                        button.singleClickListener {
                            listener?.onWithdrawClick()
                        }
                    }
                    LeagueAction.WITHDRAWN -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppRed))
                        button.setBackgroundResource(R.drawable.bg_league_cycle_closed)
                        button.clearClick()
                    }
                    LeagueAction.ONGOING -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppOrange))
                        button.setBackgroundResource(R.drawable.bg_league_cycle_ongoing)
                        button.clearClick()
                    }
                    LeagueAction.PAYMENT_IN_PROGRESS -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppOrange))
                        button.setBackgroundResource(R.drawable.bg_league_cycle_ongoing)
                        button.clearClick()
                    }
                    LeagueAction.CLOSED -> {
                        button.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAppRed))
                        button.setBackgroundResource(R.drawable.bg_league_cycle_closed)
                        button.clearClick()
                    }
                    else -> {
                    }
                }
            } else {
                // Hiding alone would leave an old handler attached to a recycled button, so the
                // handler is cleared as well.
                button.gone()
                button.clearClick()
            }
        }

        /**
         * A null info hides both the text and the button. Otherwise the button is bound through
         * bindActionButton, and infoText is written only when showInfo is true. When showInfo is
         * false, the TextView keeps what bindOpponentsSelector just wrote into it, because both
         * info holders pass the same waiting-list TextView to that method as its bottom text.
         */
        protected fun bindWaitingList(info: WaitingListInfo?, showInfo: Boolean, infoTv: TextView, button: AppCompatButton) {
            if (info != null) {
                if (showInfo) {
                    infoTv.text = info.infoText
                }
                bindActionButton(info.overviewAction, button)
                // Made visible even when showInfo is false, so the opponents selector's bottom
                // text shows in the waiting-list slot.
                infoTv.visible()
            } else {
                infoTv.gone()
                button.gone()
            }
        }

        /**
         * For counts 0, 1 and 2, the matching button gets the selected background and the other
         * two the unselected one. infoTextView gets the count-formatted label and
         * bottomInfoTextView the text for that count. New click listeners replace the old ones on
         * every bind.
         */
        protected fun bindOpponentsSelector(count: Int?, btn0: AppCompatButton, btn1: AppCompatButton, btn2: AppCompatButton, infoTextView: TextView, bottomInfoTextView: TextView) {
            when (count) {
                0 -> {
                    btn0.setBackgroundResource(R.drawable.background_action_btn_round_selected)
                    btn1.setBackgroundResource(R.drawable.background_action_btn_round_unselected)
                    btn2.setBackgroundResource(R.drawable.background_action_btn_round_unselected)

                    // The count is passed as a format argument to label_leagues_opponents_count;
                    // only the bottom text uses a separate string per count.
                    infoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count, 0)
                    bottomInfoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count_0)
                }
                1 -> {
                    btn1.setBackgroundResource(R.drawable.background_action_btn_round_selected)
                    btn0.setBackgroundResource(R.drawable.background_action_btn_round_unselected)
                    btn2.setBackgroundResource(R.drawable.background_action_btn_round_unselected)

                    infoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count, 1)
                    bottomInfoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count_1)
                }
                2 -> {
                    btn2.setBackgroundResource(R.drawable.background_action_btn_round_selected)
                    btn0.setBackgroundResource(R.drawable.background_action_btn_round_unselected)
                    btn1.setBackgroundResource(R.drawable.background_action_btn_round_unselected)

                    infoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count, 2)
                    bottomInfoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count_2)
                }
                else -> {
                    // For null or any count outside 0..2, the one-opponent option is shown as
                    // selected, without running any click listener during the bind.
                    btn1.setBackgroundResource(R.drawable.background_action_btn_round_selected)
                    btn0.setBackgroundResource(R.drawable.background_action_btn_round_unselected)
                    btn2.setBackgroundResource(R.drawable.background_action_btn_round_unselected)

                    infoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count, 1)
                    bottomInfoTextView.text = btn0.context.getString(R.string.label_leagues_opponents_count_1)
                }
            }

            // When tapped, the item is looked up again at the holder's current adapterPosition and
            // checked for which info kind it is. The first check covers the compact card and the
            // second the full card; an item is at most one of them. The count is written into the
            // shared league in place. notifyItemChanged then rebinds the row so button 0 is
            // highlighted, and finally the listener is told.
            btn0.setOnClickListener {
                if (getItem(adapterPosition) is LeagueOverviewItem.LeagueInfo) {
                    val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfo
                    // The league is changed in place, not by building a new item, so the compact
                    // and full items that wrap the same LeagueOverview both see the new count.
                    item.leagueOverview.league.user_matches_per_round = 0
                    notifyItemChanged(adapterPosition)

                    listener?.let {
                        val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfo
                        it.onOpponentsCountChanged(item.leagueOverview.league, 0)
                    }
                }

                // Same steps for the full card, which uses this selector through
                // select_opponent_info_full.
                if (getItem(adapterPosition) is LeagueOverviewItem.LeagueInfoFull) {
                    val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfoFull
                    item.leagueOverview.league.user_matches_per_round = 0
                    notifyItemChanged(adapterPosition)

                    listener?.let {
                        val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfoFull
                        it.onOpponentsCountChanged(item.leagueOverview.league, 0)
                    }
                }
            }

            // Same as button 0 but writes and reports 1. The rebind then takes branch 1 of the
            // when above.
            btn1.setOnClickListener {
                if (getItem(adapterPosition) is LeagueOverviewItem.LeagueInfo) {
                    val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfo
                    item.leagueOverview.league.user_matches_per_round = 1
                    notifyItemChanged(adapterPosition)

                    listener?.let {
                        val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfo
                        it.onOpponentsCountChanged(item.leagueOverview.league, 1)
                    }
                }

                if (getItem(adapterPosition) is LeagueOverviewItem.LeagueInfoFull) {
                    val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfoFull
                    item.leagueOverview.league.user_matches_per_round = 1
                    notifyItemChanged(adapterPosition)

                    listener?.let {
                        val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfoFull
                        it.onOpponentsCountChanged(item.leagueOverview.league, 1)
                    }
                }
            }

            // Same as button 0 but writes and reports 2.
            btn2.setOnClickListener {
                if (getItem(adapterPosition) is LeagueOverviewItem.LeagueInfo) {
                    val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfo
                    item.leagueOverview.league.user_matches_per_round = 2
                    notifyItemChanged(adapterPosition)

                    listener?.let {
                        val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfo
                        it.onOpponentsCountChanged(item.leagueOverview.league, 2)
                    }
                 }

                if (getItem(adapterPosition) is LeagueOverviewItem.LeagueInfoFull) {
                    val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfoFull
                    item.leagueOverview.league.user_matches_per_round = 2
                    notifyItemChanged(adapterPosition)

                    listener?.let {
                        val item = getItem(adapterPosition) as LeagueOverviewItem.LeagueInfoFull
                        it.onOpponentsCountChanged(item.leagueOverview.league, 2)
                    }
                }
            }
        }
    }

    /**
     * The compact card. It shows at most the first round, and its show-more link switches the row
     * to the full card.
     */
    inner class LeagueInfoViewHolder(view: View) : BaseInfoViewHolder(view) {
        fun bind(item: LeagueOverviewItem.LeagueInfo) {
            val leagueOverview = item.leagueOverview

            val rounds = leagueOverview.rounds

            val infoSportIw = itemView.findViewById<InfoWidget>(R.id.infoSportIw)
            val infoTypeIw = itemView.findViewById<InfoWidget>(R.id.infoTypeIw)
            val infoFormatIw = itemView.findViewById<InfoWidget>(R.id.infoFormatIw)
            val infoCostIw = itemView.findViewById<InfoWidget>(R.id.infoCostIw)
            val infoGenderIw = itemView.findViewById<InfoWidget>(R.id.infoGenderIw)
            bindLeagueOverview(leagueOverview, infoSportIw, infoTypeIw, infoFormatIw, infoCostIw, infoGenderIw)

            // roundsLabel is shown whatever kind of rounds follows.
            itemView.findViewById<TextView>(R.id.infoRoundLabelTv).text = leagueOverview.roundsLabel

            // Each kind of LeagueRounds sets the visibility of the no-round text, the current
            // round widget and, for ladders, the opponents selector.
            when (rounds) {
                is LeagueRounds.LadderRound -> {
                    // With showNoRounds set, the no-round text replaces the round widget, and the
                    // selector is hidden, which later lets the waiting-list text be written.
                    if (rounds.showNoRounds) {
                        itemView.findViewById<TextView>(R.id.infoNoRoundInfoTv).visible()
                        itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).gone()
                        itemView.findViewById<View>(R.id.select_opponent_info).gone()
                    } else {
                        // The selector is shown only when the user has joined the league. For a
                        // league that is not joined it is hidden, but the call below still writes
                        // the bottom text into the waiting-list TextView.
                        if (leagueOverview.league.isJoined) {
                            itemView.findViewById<View>(R.id.select_opponent_info).visible()
                        } else {
                            itemView.findViewById<View>(R.id.select_opponent_info).gone()
                        }

                        val count = leagueOverview.league.user_matches_per_round

                        val btn0 = itemView.findViewById<View>(R.id.select_opponent_info).findViewById<AppCompatButton>(R.id.btn_0)
                        val btn1 = itemView.findViewById<View>(R.id.select_opponent_info).findViewById<AppCompatButton>(R.id.btn_1)
                        val btn2 = itemView.findViewById<View>(R.id.select_opponent_info).findViewById<AppCompatButton>(R.id.btn_2)
                        val infoTv = itemView.findViewById<View>(R.id.select_opponent_info).findViewById<TextView>(R.id.infoTv)
                        val waitingInfoTv = itemView.findViewById<TextView>(R.id.infoGetOnWaitingListInfoTv)
                        bindOpponentsSelector(count, btn0, btn1, btn2, infoTv, waitingInfoTv)

                        itemView.findViewById<TextView>(R.id.infoNoRoundInfoTv).gone()
                        bindRound(rounds.round1, itemView.findViewById(R.id.infoCurrentRoundRw))
                        // The invite button is hidden only for a closed first round. A null round1
                        // compares as not CLOSED, so the invite button is set up even though
                        // bindRound has already hidden the widget.
                        if (rounds.round1?.cycleStatus == CycleStatus.CLOSED) {
                            itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).hideInviteBtn()
                        } else {
                            itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).showInviteBtn()
                            itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).getInviteBtn().setOnClickListener {
                                listener?.onInviteClick(leagueOverview)
                            }
                        }
                    }
                }
                is LeagueRounds.Rounds -> {
                    // This branch does not touch select_opponent_info, so the selector keeps the
                    // visibility it had from the layout or from an earlier ladder bind of this
                    // holder.
                    if (rounds.showNoRounds) {
                        itemView.findViewById<TextView>(R.id.infoNoRoundInfoTv).visible()
                        itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).gone()
                    } else {
                        itemView.findViewById<TextView>(R.id.infoNoRoundInfoTv).gone()
                        bindRound(rounds.round1, itemView.findViewById(R.id.infoCurrentRoundRw))
                        if (rounds.round1?.cycleStatus == CycleStatus.CLOSED) {
                            itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).hideInviteBtn()
                        } else {
                            itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).showInviteBtn()
                            itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).getInviteBtn().setOnClickListener {
                                listener?.onInviteClick(leagueOverview)
                            }
                        }
                    }
                }
                is LeagueRounds.NoRounds -> {
                    // No rounds: only the no-round text is shown, and the selector is hidden.
                    itemView.findViewById<RoundWidget>(R.id.infoCurrentRoundRw).gone()
                    itemView.findViewById<TextView>(R.id.infoNoRoundInfoTv).visible()
                    itemView.findViewById<View>(R.id.select_opponent_info).gone()
                }
            }

            val leagueWaitingListInfo = rounds.leagueWaitingListInfo
            // Read after the when, so it reflects the visibility just set. For example, in a
            // joined ladder league that has rounds, the selector is visible and showInfo is false.
            // The waiting-list text is then left as the selector's bottom text instead of being
            // replaced by infoText.
            val showInfo = itemView.findViewById<View>(R.id.select_opponent_info).visibility != View.VISIBLE
            bindWaitingList(leagueWaitingListInfo, showInfo, itemView.findViewById(R.id.infoGetOnWaitingListInfoTv), itemView.findViewById(R.id.infoGetOnWaitingListBtn))

            val showMoreTv = itemView.findViewById<TextView>(R.id.infoShowMoreTv)
            // Swaps the item at index 0 for a LeagueInfoFull built on the same LeagueOverview, so
            // this card must be the first row. The new item has a different view type, so the
            // rebind after notifyItemChanged(0) uses the full layout.
            showMoreTv.singleClickListener {
                items.removeAt(0)
                items.add(0, LeagueOverviewItem.LeagueInfoFull(item.leagueOverview))

                notifyItemChanged(0)
            }

        }
    }

    /**
     * The full card. It adds cities and clubs, shows up to three rounds, and its hide link
     * switches back to the compact card.
     */
    inner class LeagueInfoFullViewHolder(view: View) : BaseInfoViewHolder(view) {
        /**
         * Falls back to the single cityName when cities is null or empty. Otherwise it puts each
         * name on its own line with a trailing newline; for example, cities named A and B give
         * "A\nB\n".
         */
        private fun getCityNames(leagueOverview: LeagueOverview): String {
            if (leagueOverview.cities.isNullOrEmpty()) {
                return leagueOverview.cityName
            } else {
                var names = ""
                leagueOverview.cities.forEach {
                    names += "${it.name}\n";
                }
                return names
            }
        }

        /**
         * Works like getCityNames but for clubs, falling back to clubName.
         */
        private fun getClubNames(leagueOverview: LeagueOverview): String {
            if (leagueOverview.clubs.isNullOrEmpty()) {
                return leagueOverview.clubName
            } else {
                var names = ""
                leagueOverview.clubs.forEach {
                    names += "${it.name}\n";
                }
                return names
            }
        }

        fun bind(item: LeagueOverviewItem.LeagueInfoFull) {
            val leagueOverview = item.leagueOverview
            val rounds = leagueOverview.rounds

            // City and club text is set before the shared summary fields; the compact card has
            // neither widget.
            itemView.findViewById<InfoWidget>(R.id.fullInfoCityIw).setData(getCityNames(leagueOverview))
            itemView.findViewById<InfoWidget>(R.id.fullInfoClubIw).setData(getClubNames(leagueOverview))

            val infoSportIw = itemView.findViewById<InfoWidget>(R.id.fullInfoSportIw)
            val infoTypeIw = itemView.findViewById<InfoWidget>(R.id.fullInfoTypeIw)
            val infoFormatIw = itemView.findViewById<InfoWidget>(R.id.fullInfoFormatIw)
            val infoCostIw = itemView.findViewById<InfoWidget>(R.id.fullInfoCostIw)
            val infoGenderIw = itemView.findViewById<InfoWidget>(R.id.fullInfoGenderIw)
            bindLeagueOverview(leagueOverview, infoSportIw, infoTypeIw, infoFormatIw, infoCostIw, infoGenderIw)

            itemView.findViewById<TextView>(R.id.fullInfoRoundLabelTv).text = leagueOverview.roundsLabel

            when (rounds) {
                is LeagueRounds.LadderRound -> {
                    // Unlike the compact card, the rounds below are bound whether or not
                    // showNoRounds is set, so the no-round text and round widgets can show
                    // together.
                    if (rounds.showNoRounds) {
                        itemView.findViewById<TextView>(R.id.fullInfoNoRoundInfoTv).visible()
                        itemView.findViewById<View>(R.id.select_opponent_info_full).gone()
                    } else {
                        itemView.findViewById<TextView>(R.id.fullInfoNoRoundInfoTv).gone()

                        // Same rule as the compact card: the selector is visible only for a joined
                        // league, but its texts are written either way.
                        if (item.leagueOverview.league.isJoined) {
                            itemView.findViewById<View>(R.id.select_opponent_info_full).visible()
                        } else {
                            itemView.findViewById<View>(R.id.select_opponent_info_full).gone()
                        }

                        val count = leagueOverview.league.user_matches_per_round
                        val btn0 = itemView.findViewById<View>(R.id.select_opponent_info_full).findViewById<AppCompatButton>(R.id.btn_0)
                        val btn1 = itemView.findViewById<View>(R.id.select_opponent_info_full).findViewById<AppCompatButton>(R.id.btn_1)
                        val btn2 = itemView.findViewById<View>(R.id.select_opponent_info_full).findViewById<AppCompatButton>(R.id.btn_2)
                        val infoTv = itemView.findViewById<View>(R.id.select_opponent_info_full).findViewById<TextView>(R.id.infoTv)
                        val waitingInfoTv = itemView.findViewById<TextView>(R.id.fullInfoGetOnWaitingListInfoTv)
                        bindOpponentsSelector(count, btn0, btn1, btn2, infoTv, waitingInfoTv)
                    }

                    // Each round widget is hidden when its round is null and shown otherwise. For
                    // example, a ladder with only round1 set shows one widget.
                    bindRound(rounds.round1, itemView.findViewById(R.id.fullInfoRound1Rw))
                    bindRound(rounds.round2, itemView.findViewById(R.id.fullInfoRound2Rw))
                    bindRound(rounds.round3, itemView.findViewById(R.id.fullInfoRound3Rw))

                    // The same invite rule is repeated for each of the three rounds: the button is
                    // hidden for a CLOSED round and set up otherwise, including for a null round
                    // whose widget is already gone.
                    if (rounds.round1?.cycleStatus == CycleStatus.CLOSED) {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).hideInviteBtn()
                    } else {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).showInviteBtn()
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).getInviteBtn().setOnClickListener {
                            listener?.onInviteClick(leagueOverview)
                        }
                    }

                    if (rounds.round2?.cycleStatus == CycleStatus.CLOSED) {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).hideInviteBtn()
                    } else {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).showInviteBtn()
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).getInviteBtn().setOnClickListener {
                            listener?.onInviteClick(leagueOverview)
                        }
                    }

                    if (rounds.round3?.cycleStatus == CycleStatus.CLOSED) {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).hideInviteBtn()
                    } else {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).showInviteBtn()
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).getInviteBtn().setOnClickListener {
                            listener?.onInviteClick(leagueOverview)
                        }
                    }
                }
                is LeagueRounds.Rounds -> {
                    // Only the no-round text is toggled here; the selector is not touched, and the
                    // three rounds are still bound below.
                    if (rounds.showNoRounds) {
                        itemView.findViewById<TextView>(R.id.fullInfoNoRoundInfoTv).visible()
                    } else {
                        itemView.findViewById<TextView>(R.id.fullInfoNoRoundInfoTv).gone()
                    }

                    bindRound(rounds.round1, itemView.findViewById(R.id.fullInfoRound1Rw))
                    bindRound(rounds.round2, itemView.findViewById(R.id.fullInfoRound2Rw))
                    bindRound(rounds.round3, itemView.findViewById(R.id.fullInfoRound3Rw))

                    if (rounds.round1?.cycleStatus == CycleStatus.CLOSED) {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).hideInviteBtn()
                    } else {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).showInviteBtn()
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).getInviteBtn().setOnClickListener {
                            listener?.onInviteClick(leagueOverview)
                        }
                    }

                    if (rounds.round2?.cycleStatus == CycleStatus.CLOSED) {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).hideInviteBtn()
                    } else {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).showInviteBtn()
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).getInviteBtn().setOnClickListener {
                            listener?.onInviteClick(leagueOverview)
                        }
                    }

                    if (rounds.round3?.cycleStatus == CycleStatus.CLOSED) {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).hideInviteBtn()
                    } else {
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).showInviteBtn()
                        itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).getInviteBtn().setOnClickListener {
                            listener?.onInviteClick(leagueOverview)
                        }
                    }
                }
                is LeagueRounds.NoRounds -> {
                    // No rounds: all three round widgets and the selector are hidden, and the
                    // no-round text is shown.
                    itemView.findViewById<RoundWidget>(R.id.fullInfoRound1Rw).gone()
                    itemView.findViewById<RoundWidget>(R.id.fullInfoRound2Rw).gone()
                    itemView.findViewById<RoundWidget>(R.id.fullInfoRound3Rw).gone()
                    itemView.findViewById<TextView>(R.id.fullInfoNoRoundInfoTv).visible()
                    itemView.findViewById<View>(R.id.select_opponent_info_full).gone()
                }
            }

            val leagueWaitingListInfo = rounds.leagueWaitingListInfo
            // Computed after the when for the same reason as in the compact card: a visible
            // selector keeps its bottom text in the waiting-list slot.
            val showInfo = itemView.findViewById<View>(R.id.select_opponent_info_full).visibility != View.VISIBLE
            bindWaitingList(leagueWaitingListInfo, showInfo, itemView.findViewById(R.id.fullInfoGetOnWaitingListInfoTv), itemView.findViewById(R.id.fullInfoGetOnWaitingListBtn))

            val hideTv = itemView.findViewById<TextView>(R.id.fullInfoHideTv)
            // Reverses the show-more swap by putting a compact LeagueInfo for the same overview
            // back at index 0. It relies on this card being the first row.
            hideTv.singleClickListener {
                items.removeAt(0)
                items.add(0, LeagueOverviewItem.LeagueInfo(item.leagueOverview))

                notifyItemChanged(0)
            }
        }
    }


    /**
     * Shows one box through BoxWidget with its result buttons turned on. Each bind attaches a new
     * widget listener that captures this item, so a recycled widget reports the box it was last
     * bound to.
     */
    inner class BoxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LeagueOverviewItem.LeagueBox) {
            val boxWidget = itemView.findViewById<BoxWidget>(R.id.box)
            boxWidget.setBox(item.box, item.league.sportType)
            boxWidget.setBoxButtonsVisibility(true)

            boxWidget.listener = object : BoxWidget.BoxWidgetListener {
                override fun onResultsClick() {
                    listener?.onResultsClick2(item.league, item.box)
                }

                override fun onPlayerClick(player: IPlayer) {
                    listener?.onPlayerClick(player)
                }

                override fun onTeamClick(team: Team) {
                    listener?.onTeamClick(team)
                }
            }
        }
    }

    inner class LadderBoxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LeagueOverviewItem.LeagueBoxLadder) {
            // A null start date gives an empty string, so label_ladder_standings is still
            // formatted, just with no date. A present date uses the "MMMM d" pattern: the full
            // month name, then the day of month without padding.
            val currentCycleString = item.league.currentCycleStartDate?.let {
                DateUtils2.formatter.format(it, "MMMM d")
            } ?: ""
            val info = itemView.context.getString(R.string.label_ladder_standings, currentCycleString)
            val ladderWidget = itemView.findViewById<LadderBoxWidget>(R.id.ladderBox)
            ladderWidget.setBox(item.box, info, item.league.sportType)

            // A new listener is attached on each bind and captures this item, so results,
            // show-more, player and team taps report the league and box currently shown.
            ladderWidget.listener = object : LadderBoxWidget.Listener {
                override fun onResultsClick() {
                    listener?.onResultsClick2(item.league, item.box)
                }

                override fun onShowMoreClick() {
                    listener?.onShowMoreClick2(item.league, item.box)
                }

                override fun onPlayerClick(player: IPlayer) {
                    listener?.onPlayerClick(player)
                }

                override fun onTeamClick(team: Team) {
                    listener?.onTeamClick(team)
                }
            }
        }
    }

    /**
     * Shows one participant. Both branches clear the widget's action with nulls; the difference is
     * that the current user's row gets no tap handler, while other players open through
     * onPlayerClick.
     */
    inner class ParticipantPlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LeagueOverviewItem.ParticipantPlayer) {
            val userWidget = itemView.findViewById<ScalaUserWidget>(R.id.scalaUserWidget)
            userWidget.setUser(item.player)

            if (item.player.isCurrentUser) {
                userWidget.setAction(null, null, null, null)
                // Setting the listener to null removes any tap handler left from an earlier bind
                // of this recycled row.
                userWidget.setOnClickListener(null)
            } else {
                userWidget.setAction(null, null, null, null)
                userWidget.singleClickListener {
                    listener?.onPlayerClick(item.player)
                }
            }
        }
    }

    /**
     * Shows a two-player team. Each player gets an avatar, and a name that is the label_you string
     * for the current user and the first name otherwise. The rank circle uses the padel rating on
     * blue for PADEL, and the tennis ranking on orange for every other sport.
     */
    inner class ParticipantTeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LeagueOverviewItem.ParticipantTeam) {
            val user1 = item.team.player1.profile()
            ImageLoader.loadAvatar(user1.avatarUrlThumb, itemView.findViewById<CircleImageView>(R.id.teamPlayer1AvatarIv))
            if (item.team.player1.isCurrentUser) {
                itemView.findViewById<TextView>(R.id.teamPlayer1Nametv).setText(R.string.label_you)
            } else {
                itemView.findViewById<TextView>(R.id.teamPlayer1Nametv).text = user1.firstName
            }

            val user2 = item.team.player2.profile()
            ImageLoader.loadAvatar(user2.avatarUrlThumb, itemView.findViewById<CircleImageView>(R.id.teamPlayer2AvatarIv))
            if (item.team.player2.isCurrentUser) {
                itemView.findViewById<TextView>(R.id.teamPlayer2Nametv).setText(R.string.label_you)
            } else {
                itemView.findViewById<TextView>(R.id.teamPlayer2Nametv).text = user2.firstName
            }

            if (item.sportType == SportType.PADEL) {
                itemView.findViewById<TextView>(R.id.teamRankTv).text = item.team.padelRating().string()
                itemView.findViewById<TextView>(R.id.teamRankTv).setBackgroundResource(R.drawable.bg_blue_circle)
            } else {
                itemView.findViewById<TextView>(R.id.teamRankTv).text = item.team.tennisRanking().string()
                itemView.findViewById<TextView>(R.id.teamRankTv).setBackgroundResource(R.drawable.bg_orange_circle)
            }

            // The whole row reports the team on tap, including a team that contains the current
            // user.
            itemView.singleClickListener {
                listener?.onTeamClick(item.team)
            }
        }
    }

    /**
     * Shows an empty-state widget whose content is chosen by the item's contentInfoType.
     */
    inner class NoParticipantsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: LeagueOverviewItem.NoParticipants) {
            val contentInfoWidget = itemView.findViewById<ContentInfoWidget>(R.id.content_info_widget)
            contentInfoWidget.setContentType(item.contentInfoType)
        }
    }

    /**
     * LADDER and BOX have their own icons. Every other competition type gets the unknown-type
     * icon.
     */
    fun getCompetitionIcon(competitionType: CompetitionType): Int {
        return when (competitionType) {
            CompetitionType.LADDER -> R.drawable.ic_league_ladder
            CompetitionType.BOX -> R.drawable.ic_league_box
            else -> R.drawable.ic_league_type_unknown
        }
    }

    /**
     * Only DOUBLES gets the doubles icon. Every other league type, including ones not listed,
     * shows the singles icon.
     */
    fun getLeagueTypeIcon(leagueType: LeagueType): Int {
        return when (leagueType) {
            LeagueType.SINGLES -> R.drawable.ic_league_singles
            LeagueType.DOUBLES -> R.drawable.ic_league_doubles
            else -> R.drawable.ic_league_singles
        }
    }

}
