/*
 * Shows an empty-state or info card with a title, a message, a text link, an action button and up
 * to three icons. Its look is set either from XML attributes at inflation or at runtime through
 * the public setters. setContentType is the main entry point: it stores the type, then calls
 * setCardStyle, setContentInfo and setContentIcons with a fixed set of strings and drawables for
 * that type. Both action views report the stored type to onActionClick, so a listener can tell
 * which case the user acted on. All setters write to the same child views, so whichever runs last
 * decides text gravity and visibility.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible

/**
 * A CardView that inflates its own child layout. Every setter looks those children up by id on
 * each call rather than holding references to them.
 */
class ContentInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Style values are matched in setCardStyle and type values in setContentType. The type values
     * are also what onActionClick receives.
     */
    companion object {
        /**
         * These are the values setCardStyle understands. Any other value falls to its else branch,
         * which looks the same as STYLE_FLAT_APP_BACKGROUND.
         */
        const val STYLE_DEFAULT = 0
        const val STYLE_FLAT_WHITE_BACKGROUND = 1
        const val STYLE_FLAT_APP_BACKGROUND = 2

        /**
         * For TYPE_NONE, setContentType hides every text and icon. The other types are numbered in
         * groups by tens, and each has its own branch in setContentType.
         */
        const val TYPE_NONE = 0

        const val TYPE_NO_GAME_INVITE = 10
        const val TYPE_NO_GAME_INVITE_CLUB = 11
        const val TYPE_NO_GAME_INVITE_CLUB_UNSPECIFIED = 12
        const val TYPE_NO_GAME_INVITE_CITY = 13
        const val TYPE_NO_GAME_INVITE_CITY_UNSPECIFIED = 14

        const val TYPE_NO_GAME_RESULTS = 30
        const val TYPE_NO_GAME_RESULTS_CLUB = 31
        const val TYPE_NO_GAME_RESULTS_CLUB_UNSPECIFIED = 32
        const val TYPE_NO_GAME_RESULTS_CITY = 33
        const val TYPE_NO_GAME_RESULTS_CITY_UNSPECIFIED = 34
        const val TYPE_NO_GAME_RESULTS_GLOBAL = 35

        const val TYPE_LEAGUES_NOT_JOINED = 40
        const val TYPE_LEAGUES_BOX_NO_GAME_RESULTS = 41
        const val TYPE_LEAGUE_NO_JOINED_PLAYERS = 42
        const val TYPE_LEAGUE_NO_JOINED_TEAMS = 43

        const val TYPE_NO_RANKING = 50
        const val TYPE_NO_RANKING_CLUB = 51
        const val TYPE_NO_RANKING_CLUB_UNSPECIFIED = 52
        const val TYPE_NO_RANKING_CITY = 53
        const val TYPE_NO_RANKING_CITY_UNSPECIFIED = 54
        const val TYPE_NO_RANKING_GLOBAL = 55

        const val TYPE_NO_CONNECTIONS = 60
        const val TYPE_NO_CONNECTIONS_SUGGESTION = 61
        const val TYPE_NO_CONNECTIONS_FIND = 62

        const val TYPE_NO_MESSAGES = 70
    }

    /**
     * Holds the last value passed to setCardStyle. initAttributes uses it as the fallback when
     * reading ciw_card_style.
     */
    private var cardStyle: Int = STYLE_DEFAULT
    /**
     * Holds the last value passed to setContentType. It is read when an action view is clicked, so
     * listeners get the type that is current at click time.
     */
    private var contentType: Int = TYPE_NONE

    /**
     * Both actionTv and actionBtn call this with contentType. If it is left null, clicks do
     * nothing.
     */
    var onActionClick: ((type: Int) -> Unit)? = null

    init {
        // Attaches the layout as children of this card. It must run before initAttributes and the
        // findViewById calls below, which would otherwise find no views.
        inflate(context, R.layout.widget_content_info, this)

        initAttributes(attrs)

        // The callback is looked up at click time, so onActionClick may be assigned after
        // construction.
        findViewById<TextView>(R.id.actionTv).singleClickListener {
            onActionClick?.invoke(contentType)
        }
        findViewById<AppCompatButton>(R.id.actionBtn).singleClickListener {
            onActionClick?.invoke(contentType)
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // A widget built from code has no attributes, so nothing is applied here. Icon visibility
        // then stays as the layout defines it until setContentIcons or setContentType runs.
        attrs ?: return

        // The typed array has to be recycled, so the finally block below releases it even if a
        // lookup throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ContentInfoWidget)

        try {
            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_title)) {
                findViewById<TextView>(R.id.titleTv)
                    .text = ta.getString(R.styleable.ContentInfoWidget_ciw_title)
            }

            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_message)) {
                findViewById<TextView>(R.id.messageTv)
                    .text = ta.getString(R.styleable.ContentInfoWidget_ciw_message)
            }

            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_action)) {
                findViewById<AppCompatButton>(R.id.actionBtn)
                    .text = ta.getString(R.styleable.ContentInfoWidget_ciw_action)
            }

            // An icon whose attribute is missing is hidden. Texts behave differently: without an
            // attribute they keep their layout defaults.
            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_small_icon)) {
                findViewById<ImageView>(R.id.smallIconIv)
                    .setImageDrawable(ta.getDrawable(R.styleable.ContentInfoWidget_ciw_small_icon))
                findViewById<ImageView>(R.id.smallIconIv).visible()
            } else {
                findViewById<ImageView>(R.id.smallIconIv).gone()
            }

            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_large_icon)) {
                findViewById<ImageView>(R.id.largeIconIv)
                    .setImageDrawable(ta.getDrawable(R.styleable.ContentInfoWidget_ciw_large_icon))
                findViewById<ImageView>(R.id.largeIconIv).visible()
            } else {
                findViewById<ImageView>(R.id.largeIconIv).gone()
            }

            // Applied before the content type, so a type with its own style replaces it. For
            // example, ciw_card_style set to STYLE_DEFAULT plus content type TYPE_NO_MESSAGES ends
            // up as STYLE_FLAT_WHITE_BACKGROUND.
            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_card_style)) {
                val cardStyle = ta.getInt(R.styleable.ContentInfoWidget_ciw_card_style, cardStyle)
                setCardStyle(cardStyle)
            }

            // Runs last and only when ciw_content_type is given. The texts and icons it sets
            // replace those read from the individual attributes above.
            if (ta.hasValue(R.styleable.ContentInfoWidget_ciw_content_type)) {
                val contentType = ta.getInt(R.styleable.ContentInfoWidget_ciw_content_type, contentType)
                setContentType(contentType)
            }
        } finally {
            ta.recycle()
        }
    }

    /**
     * Sets the container background, corner radius, elevation and actionTv background for one of
     * the STYLE values. The value is stored even when no branch matches it.
     */
    fun setCardStyle(cardStyle: Int) {
        this.cardStyle = cardStyle

        when (cardStyle) {
            // The two raised styles leave title and message gravity as earlier calls set it. Only
            // the flat branches center the text.
            STYLE_DEFAULT -> {
                findViewById<ConstraintLayout>(R.id.containerLayout).setBackgroundColor(Color.TRANSPARENT)
                // getDimensionPixelSize rounds the dimension to whole pixels before it is
                // converted to the float that radius and cardElevation take.
                radius = resources.getDimensionPixelSize(R.dimen.app_card_corner_radius).toFloat()
                cardElevation = resources.getDimensionPixelSize(R.dimen.app_card_elevation).toFloat()

                findViewById<TextView>(R.id.actionTv).setBackgroundResource(
                    R.drawable.btn_white_solid_corners_22dp
                )
            }

            STYLE_FLAT_WHITE_BACKGROUND -> {
                findViewById<ConstraintLayout>(R.id.containerLayout).setBackgroundColor(Color.WHITE)
                radius = resources.getDimensionPixelSize(R.dimen.game_card_corner_radius).toFloat()
                cardElevation = resources.getDimensionPixelSize(R.dimen.game_card_elevation).toFloat()

                findViewById<TextView>(R.id.actionTv).setBackgroundResource(
                    R.drawable.btn_white_solid_corners_22dp
                )
            }

            STYLE_FLAT_APP_BACKGROUND -> {
                findViewById<ConstraintLayout>(R.id.containerLayout).setBackgroundColor(Color.TRANSPARENT)
                // With no rounded corners and no shadow, the card shows only what lies behind it,
                // since the container stays transparent.
                radius = 0f
                cardElevation = 0f

                findViewById<TextView>(R.id.titleTv).gravity = Gravity.CENTER
                findViewById<TextView>(R.id.messageTv).gravity = Gravity.CENTER

                findViewById<TextView>(R.id.actionTv).setBackgroundResource(
                    R.drawable.btn_light_solid_corners_22dp
                )
            }

            else -> {
                // An unlisted style value gets the same look as STYLE_FLAT_APP_BACKGROUND, while
                // the stored cardStyle keeps the unlisted value.
                findViewById<ConstraintLayout>(R.id.containerLayout).setBackgroundColor(Color.TRANSPARENT)
                radius = 0f
                cardElevation = 0f

                findViewById<TextView>(R.id.titleTv).gravity = Gravity.CENTER
                findViewById<TextView>(R.id.messageTv).gravity = Gravity.CENTER

                findViewById<TextView>(R.id.actionTv).setBackgroundResource(
                    R.drawable.btn_light_solid_corners_22dp
                )
            }
        }
    }

    /**
     * Each argument left null hides its ImageView, so one call sets the whole icon state. For
     * example, setContentIcons(largeIconRes = x) shows only the large icon and hides the small and
     * extra large ones.
     */
    fun setContentIcons(
        @DrawableRes smallIconRes: Int? = null,
        @DrawableRes largeIconRes: Int? = null,
        @DrawableRes extraLargeIconRes: Int? = null
    ) {
        // A small icon sits beside the text, so title and message become start-aligned and
        // vertically centered; without one, both are centered. This overwrites any gravity set
        // earlier by setCardStyle or setMessageTextGravity.
        if (smallIconRes != null) {
            findViewById<ImageView>(R.id.smallIconIv).setImageResource(smallIconRes)
            findViewById<ImageView>(R.id.smallIconIv).visible()

            findViewById<TextView>(R.id.titleTv).gravity = Gravity.CENTER_VERTICAL or Gravity.START
            findViewById<TextView>(R.id.messageTv).gravity = Gravity.CENTER_VERTICAL or Gravity.START
        } else {
            findViewById<TextView>(R.id.titleTv).gravity = Gravity.CENTER
            findViewById<TextView>(R.id.messageTv).gravity = Gravity.CENTER
            findViewById<ImageView>(R.id.smallIconIv).gone()
        }

        if (largeIconRes != null) {
            findViewById<ImageView>(R.id.largeIconIv).setImageResource(largeIconRes)
            findViewById<ImageView>(R.id.largeIconIv).visible()
        } else {
            findViewById<ImageView>(R.id.largeIconIv).gone()
        }

        if (extraLargeIconRes != null) {
            findViewById<ImageView>(R.id.extraLargeIconIv).setImageResource(extraLargeIconRes)
            findViewById<ImageView>(R.id.extraLargeIconIv).visible()
        } else {
            findViewById<ImageView>(R.id.extraLargeIconIv).gone()
        }
    }

    /**
     * In this String overload, TextUtils.isEmpty treats null and an empty string alike, so either
     * one hides its view. The arguments control, in order, the title, the message, the text link
     * and the button.
     */
    fun setContentInfo(
        title: String?,
        message: String?,
        actionTv: String?,
        actionBtn: String?
    ) {
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.titleTv).text = title
            findViewById<TextView>(R.id.titleTv).visible()
        } else {
            findViewById<TextView>(R.id.titleTv).gone()
        }

        if (!TextUtils.isEmpty(message)) {
            findViewById<TextView>(R.id.messageTv).text = message
            findViewById<TextView>(R.id.messageTv).visible()
        } else {
            findViewById<TextView>(R.id.messageTv).gone()
        }

        if (!TextUtils.isEmpty(actionTv)) {
            findViewById<TextView>(R.id.actionTv).text = actionTv
            findViewById<TextView>(R.id.actionTv).visible()
        } else {
            findViewById<TextView>(R.id.actionTv).gone()
        }

        if (!TextUtils.isEmpty(actionBtn)) {
            findViewById<AppCompatButton>(R.id.actionBtn).text = actionBtn
            findViewById<AppCompatButton>(R.id.actionBtn).visible()
        } else {
            findViewById<AppCompatButton>(R.id.actionBtn).gone()
        }
    }

    /**
     * In this resource overload, only null hides a view. For example, setContentInfo(null,
     * R.string.info_empty_ranking, null, R.string.action_find_players) hides the title and
     * actionTv and shows the message and the button.
     */
    fun setContentInfo(
        @StringRes titleRes: Int?,
        @StringRes messageRes: Int?,
        @StringRes actionTvRes: Int?,
        @StringRes actionBtnRes: Int?
    ) {
        if (titleRes != null) {
            findViewById<TextView>(R.id.titleTv).setText(titleRes)
            findViewById<TextView>(R.id.titleTv).visible()
        } else {
            findViewById<TextView>(R.id.titleTv).gone()
        }

        if (messageRes != null) {
            findViewById<TextView>(R.id.messageTv).setText(messageRes)
            findViewById<TextView>(R.id.messageTv).visible()
        } else {
            findViewById<TextView>(R.id.messageTv).gone()
        }

        if (actionTvRes != null) {
            findViewById<TextView>(R.id.actionTv).setText(actionTvRes)
            findViewById<TextView>(R.id.actionTv).visible()
        } else {
            findViewById<TextView>(R.id.actionTv).gone()
        }

        if (actionBtnRes != null) {
            findViewById<AppCompatButton>(R.id.actionBtn).setText(actionBtnRes)
            findViewById<AppCompatButton>(R.id.actionBtn).visible()
        } else {
            findViewById<AppCompatButton>(R.id.actionBtn).gone()
        }
    }

    /**
     * Changes only the title and leaves message, actions and icons as they are. An empty or null
     * title hides the view.
     */
    fun setContentInfoTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.titleTv).text = title
            findViewById<TextView>(R.id.titleTv).visible()
        } else {
            findViewById<TextView>(R.id.titleTv).gone()
        }
    }

    /**
     * Stores the type first so that clicks report it, then applies a preset. In each branch
     * setCardStyle runs before setContentIcons, so the gravity set by the icons call is the one
     * that remains.
     */
    fun setContentType(contentType: Int) {
        this.contentType = contentType

        // A value with no branch here still replaces contentType but leaves every view unchanged.
        when (contentType) {
            // The game invite types set no card style, so they keep whatever style the widget
            // already has.
            TYPE_NO_GAME_INVITE -> {
                setContentInfo(null, R.string.info_empty_game_invite, null, R.string.action_create_game)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            TYPE_NO_GAME_INVITE_CLUB -> {
                setContentInfo(null, R.string.info_empty_game_invite_club, R.string.action_create_game, null)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            // This is one of three types that show a title. Its small icon switches the title and
            // message to start alignment beside the icon.
            TYPE_NO_GAME_INVITE_CLUB_UNSPECIFIED -> {
                setContentInfo(
                    R.string.info_empty_club_unspecified,
                    R.string.info_empty_game_invite_club_unspecified,
                    null,
                    R.string.action_set_club
                )
                setContentIcons(smallIconRes = R.drawable.ic_club)
            }

            TYPE_NO_GAME_INVITE_CITY -> {
                setContentInfo(null, R.string.info_empty_game_invite_city, R.string.action_create_game, null)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            TYPE_NO_GAME_INVITE_CITY_UNSPECIFIED -> {
                setContentInfo(
                    R.string.info_empty_city_unspecified,
                    R.string.info_empty_game_invite_city_unspecified,
                    null,
                    R.string.action_set_city
                )
                setContentIcons(smallIconRes = R.drawable.ic_city)
            }

            TYPE_NO_GAME_RESULTS -> {
                // The game result types all use the white flat style. Only the plain and global
                // variants offer the league search button, the unspecified ones offer a set club
                // or set city button, and the club and city ones show no action.
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_game_results, null, R.string.action_find_a_league)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            TYPE_NO_GAME_RESULTS_CLUB -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_game_results_club, null, null)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            TYPE_NO_GAME_RESULTS_CLUB_UNSPECIFIED -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_game_results_club_unspecified, null, R.string.action_set_club)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_club)
            }

            TYPE_NO_GAME_RESULTS_CITY -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_game_results_city, null, null)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            TYPE_NO_GAME_RESULTS_CITY_UNSPECIFIED -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_game_results_city_unspecified, null, R.string.action_set_city)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_city)
            }

            TYPE_NO_GAME_RESULTS_GLOBAL -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_game_results_global, null, R.string.action_find_a_league)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_matches)
            }

            TYPE_LEAGUES_NOT_JOINED -> {
                // The league types here use the app background style, while the joined players and
                // joined teams cases below use the white style.
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_leagues_no_joined, null, R.string.action_league_join)
                setContentIcons(largeIconRes = R.drawable.ic_game_league_60dp)
            }

            TYPE_LEAGUES_BOX_NO_GAME_RESULTS -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_league_box_game_results, null, null)
                setContentIcons(largeIconRes = R.drawable.ic_game_league_60dp)
            }

            TYPE_LEAGUE_NO_JOINED_PLAYERS -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_league_joined_players, null, null)
                setContentIcons(largeIconRes = R.drawable.ic_league_singles)
            }

            TYPE_LEAGUE_NO_JOINED_TEAMS -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_league_joined_teams, null, null)
                setContentIcons(largeIconRes = R.drawable.ic_league_doubles)
            }

            TYPE_NO_RANKING -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_ranking, null, R.string.action_find_players)
                setContentIcons(largeIconRes = R.drawable.ic_users)
            }

            TYPE_NO_RANKING_CLUB -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_ranking_club, null, null)
                setContentIcons(largeIconRes = R.drawable.img_empty_tennis)
            }

            TYPE_NO_RANKING_CLUB_UNSPECIFIED -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_ranking_club_unspecified, null, R.string.action_set_club)
                setContentIcons(largeIconRes = R.drawable.ic_club)
            }

            TYPE_NO_RANKING_CITY -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_ranking_city, null, null)
                setContentIcons(largeIconRes = R.drawable.img_empty_tennis)
            }

            TYPE_NO_RANKING_CITY_UNSPECIFIED -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_ranking_city_unspecified, null, R.string.action_set_city)
                setContentIcons(largeIconRes = R.drawable.ic_city)
            }

            TYPE_NO_RANKING_GLOBAL -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_ranking_global, null, null)
                setContentIcons(largeIconRes = R.drawable.img_empty_tennis)
            }

            TYPE_NO_CONNECTIONS -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_connections, null, R.string.action_find_players)
                setContentIcons(largeIconRes = R.drawable.ic_users_60dp)
            }

            // Besides the two unspecified invite types, this is the only case that shows a title,
            // and it offers no action.
            TYPE_NO_CONNECTIONS_SUGGESTION -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(
                    R.string.info_empty_connections_suggestions_title,
                    R.string.info_empty_connections_suggestions,
                    null, null
                )
                setContentIcons(largeIconRes = R.drawable.ic_users_60dp)
            }

            TYPE_NO_CONNECTIONS_FIND -> {
                setCardStyle(STYLE_FLAT_APP_BACKGROUND)
                setContentInfo(null, R.string.info_empty_friends_list, null, null)
                setContentIcons(largeIconRes = R.drawable.ic_find_friends)
            }

            TYPE_NO_MESSAGES -> {
                setCardStyle(STYLE_FLAT_WHITE_BACKGROUND)
                setContentInfo(null, R.string.info_empty_messages, null, null)
                setContentIcons(extraLargeIconRes = R.drawable.ic_empty_messages)
            }

            TYPE_NONE -> {
                // Empty strings select the String overload, which hides all four texts. Four null
                // literals would not compile, because the call would be ambiguous between the two
                // overloads.
                setContentInfo("", "", "", "")
                // All nulls hide every icon and center the title and message.
                setContentIcons(null, null, null)
            }
        }
    }

    /**
     * Sets only the message gravity. A later setContentIcons call or flat setCardStyle call
     * overwrites it, so call this after those.
     */
    fun setMessageTextGravity(gravity: Int) {
        findViewById<TextView>(R.id.messageTv).gravity = gravity
    }
}
