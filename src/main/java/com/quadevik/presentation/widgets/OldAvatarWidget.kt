/*
 * Draws a circular avatar with up to two small ranking badges, orange for tennis and blue for
 * padel, placed around its upper-right edge. Callers pass a player or user, optionally with a
 * sport id, and the setters choose which ranking strings to show, measure the text height and
 * invalidate. onSizeChanged places both badge centers on a circle inset by the view padding, and
 * onDraw paints each badge whose string is non-empty over the image. Both badges share one text
 * paint and one measured height.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quadevik.domain.entities.players.AnonymousPlayer
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking as tennisRankingText
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.dpToPx
import com.quadevik.scala.data.entities.app.ScalaUser
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class OldAvatarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircleImageView(context, attrs, defStyleAttr) {

    /**
     * Used both as the view padding set in init and as the inset of the circle that the badge
     * centers sit on.
     */
    private val padding = context.dpToPx(8)
    private val rankingBadgeRadius = context.dpToPx(10).toFloat()
    private val rankingTextSize = context.dpToPx(10).toFloat()

    /**
     * Pixel height of the ranking text bounds, shared by both badges to center their text
     * vertically; 0 when neither ranking is set.
     */
    private var rankingTextHeight = 0

    private val rankingBadgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val tennisBadgePoint = Point()
    private val tennisBadgeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var tennisRanking: String? = null

    private val padelBadgePoint = Point()
    private val padelBadgeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var padelRanking: String? = null

    /**
     * Measures the tennis string when present, else the padel one, so with both set the padel text
     * is centered using the tennis height.
     */
    private fun updateTextHeight() {
        rankingTextHeight = when {
            !tennisRanking.isNullOrEmpty() -> {
                tennisRanking!!.updateTextHeight()
            }

            !padelRanking.isNullOrEmpty() -> {
                padelRanking!!.updateTextHeight()
            }

            else -> {
                0
            }
        }
    }

    /**
     * Resets the text size before measuring so the bounds match what onDraw draws with.
     */
    private fun String.updateTextHeight(): Int {
        val padelBounds = Rect()
        rankingBadgeTextPaint.textSize = rankingTextSize
        rankingBadgeTextPaint.getTextBounds(this, 0, this.length, padelBounds)
        return padelBounds.height()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!tennisRanking.isNullOrEmpty()) {
            canvas.drawCircle(
                tennisBadgePoint.x.toFloat(),
                tennisBadgePoint.y.toFloat(),
                rankingBadgeRadius,
                tennisBadgeBgPaint
            )
            // The text paint is center-aligned, so x is the badge center; the baseline drops by
            // half the text height, e.g. a height of 15 gives 15 / 2 = 7 in integer division,
            // putting the glyphs roughly mid-circle.
            canvas.drawText(
                tennisRanking!!,
                tennisBadgePoint.x.toFloat(),
                tennisBadgePoint.y.toFloat() + rankingTextHeight / 2,
                rankingBadgeTextPaint
            )
        }
        if (!padelRanking.isNullOrEmpty()) {
            canvas.drawCircle(
                padelBadgePoint.x.toFloat(),
                padelBadgePoint.y.toFloat(),
                rankingBadgeRadius,
                padelBadgeBgPaint
            )
            canvas.drawText(
                padelRanking!!,
                padelBadgePoint.x.toFloat(),
                padelBadgePoint.y.toFloat() + rankingTextHeight / 2,
                rankingBadgeTextPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val centerX = w / 2
        val centerY = h / 2
        // Badge centers sit on a circle of this radius around the view center, e.g. w = h = 100 px
        // and padding 16 px give radius 34.
        val radius = min(w, h) / 2 - padding
        // Angles are negative because screen y grows downward, so -55 degrees points up and to the
        // right; with the numbers above tennis lands at (69, 22) and padel, at -20 degrees, at
        // (81, 38).
        tennisBadgePoint.x = (cos(Math.toRadians((-55.0))) * radius + centerX).toInt()
        tennisBadgePoint.y = (sin(Math.toRadians((-55.0))) * radius + centerY).toInt()
        padelBadgePoint.x = (cos(Math.toRadians((-20.0))) * radius + centerX).toInt()
        padelBadgePoint.y = (sin(Math.toRadians((-20.0))) * radius + centerY).toInt()
    }

    fun setAnonymousAvatar() {
        setImageResource(R.drawable.placeholder_user_avatar)
    }

    /**
     * Shows the placeholder with a "?" badge: sport id 1 puts it in the tennis badge, any other
     * value including null in the padel badge.
     */
    fun setAnonymousUser(sportId: Int?) {
        setAnonymousAvatar()
        if (sportId == 1) {
            setPlayerRanking("?", null)
        } else {
            setPlayerRanking(null, "?")
        }
    }

    /**
     * Clears both badges by nulling their strings, which onDraw skips.
     */
    fun setInvitedUser() {
        setImageResource(R.drawable.ic_game_invited_user_placeholder)
        padelRanking = null
        tennisRanking = null
    }

    /**
     * With a sport id only that sport's badge is shown (1 is tennis, anything else padel) and its
     * string is used as is; with a null id, setPlayerRanking(IPlayer) shows each badge whose
     * rating reports a ranking. A null player gets the generic avatar and no badges.
     */
    fun setPlayer(player: IPlayer?, sportId: Int?) {
        if (player != null) {
            setPlayerAvatar(player)
            if (sportId != null) {
                when (sportId) {
                    1 -> {
                        setPlayerRanking(player.sportProfile().tennisRankingText().string(), null)
                    }
                    else -> {
                        setPlayerRanking(null, player.sportProfile().padelRating().string())
                    }
                }
            } else {
                setPlayerRanking(player)
            }
        } else {
            setImageResource(R.drawable.ic_avatar)
            padelRanking = null
            tennisRanking = null
        }
    }

    /**
     * Player types other than these two leave the current image unchanged.
     */
    fun setPlayerAvatar(player: IPlayer) {
        when (player) {
            is Player -> {
                ImageLoader.loadUserAvatar(player.profile.avatarUrl, this)
            }
            is AnonymousPlayer -> {
                setAnonymousAvatar()
            }
        }
    }

    /**
     * Stores both strings, remeasures the shared text height and requests a redraw; pass null for
     * a badge to hide it.
     */
    fun setPlayerRanking(tennisRanking: String?, padelRanking: String?) {
        this.tennisRanking = tennisRanking
        this.padelRanking = padelRanking
        updateTextHeight()
        invalidate()
    }

    /**
     * Mirrors setPlayer for ScalaUser, whose ratings are already strings; with a null sport id the
     * avatar loads but the previous rankings stay.
     */
    fun setUser(user: ScalaUser?, sportId: Int?) {
        if (user != null) {
            setUserAvatar(user)
            if (sportId != null) {
                when (sportId) {
                    1 -> {
                        setPlayerRanking(user.tennisRating, null)
                    }
                    else -> {
                        setPlayerRanking(null, user.padelRating)
                    }
                }
            }
        } else {
            setImageResource(R.drawable.placeholder_user_avatar)
            padelRanking = null
            tennisRanking = null
        }
    }

    fun setUserAvatar(user: ScalaUser) {
        ImageLoader.loadUserAvatar(user.avatarUrl, this)
    }

    fun setUserAvatar(user: IUser) {
        ImageLoader.loadUserAvatar(user.profile().avatarUrl, this)
    }

    /**
     * Chooses badges by whether the profile plays each sport, whereas the IPlayer overload checks
     * whether a ranking exists.
     */
    fun setPlayerRanking(user: IUser) {
        if (user.sportProfile().isPlayTennis()) {
            tennisRanking = user.sportProfile().tennisRankingText().string()
        } else {
            tennisRanking = null
        }
        if (user.sportProfile().isPlayPadel()) {
            padelRanking = user.sportProfile().padelRating().string()
        } else {
            padelRanking = null
        }
        updateTextHeight()
        invalidate()
    }

    /**
     * A null sport id makes setUser fall through to setPlayerRanking(IUser), so both sport badges
     * can appear.
     */
    fun setUser(user: IUser?) {
        setUser(user, null)
    }

    fun setUser(user: IUser?, sportId: Int?) {
        if (user != null) {
            setUserAvatar(user)
            if (sportId != null) {
                when (sportId) {
                    1 -> {
                        setPlayerRanking(user.sportProfile().tennisRankingText().string(), null)
                    }
                    else -> {
                        setPlayerRanking(null, user.sportProfile().padelRating().string())
                    }
                }
            } else {
                setPlayerRanking(user)
            }
        } else {
            setImageResource(R.drawable.placeholder_user_avatar)
            padelRanking = null
            tennisRanking = null
        }
    }

    /**
     * For example, a player with a tennis ranking but no padel ranking gets only the orange badge.
     */
    fun setPlayerRanking(player: IPlayer) {
        tennisRanking = if (player.sportProfile().tennisRankingText().hasRanking()) {
            player.sportProfile().tennisRankingText().string()
        } else {
            null
        }
        padelRanking = if (player.sportProfile().padelRating().hasRanking()) {
            player.sportProfile().padelRating().string()
        } else {
            null
        }
        updateTextHeight()
        invalidate()
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so padding and
     * rankingTextSize already hold their pixel values here; moving this block above them would
     * read zeros.
     */
    init {
        tennisBadgeBgPaint.style = Paint.Style.FILL
        tennisBadgeBgPaint.color = ContextCompat.getColor(context, R.color.colorAppOrange)
        padelBadgeBgPaint.style = Paint.Style.FILL
        padelBadgeBgPaint.color = ContextCompat.getColor(context, R.color.colorAppBlue)
        rankingBadgeTextPaint.style = Paint.Style.FILL
        rankingBadgeTextPaint.color = Color.WHITE
        rankingBadgeTextPaint.strokeJoin = Paint.Join.ROUND
        rankingBadgeTextPaint.strokeCap = Paint.Cap.ROUND
        rankingBadgeTextPaint.textSize = rankingTextSize
        rankingBadgeTextPaint.textAlign = Paint.Align.CENTER
        rankingBadgeTextPaint.typeface =
            ResourcesCompat.getFont(context, R.font.museo_sans_500)
        // Uses the same inset that onSizeChanged subtracts from the badge circle radius.
        setPadding(padding, padding, padding, padding)
    }
}
