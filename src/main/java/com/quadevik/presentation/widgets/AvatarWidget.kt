/*
 * Draws a circular avatar image with up to two coloured badges on its upper-right edge, one
 * holding a tennis ranking string and one a padel rating string. The public setters load the image
 * through ImageLoader or a drawable resource and fill the two strings. onSizeChanged places the
 * badge centres on the image circle, and onDraw paints a badge only when its string is non-empty,
 * so null or empty hides it. One measured text height, refreshed whenever rankings change through
 * setPlayerRanking, positions the text in both badges.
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
import com.quadevik.domain.player.tennisRanking
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.view.dpToPx
import com.quadevik.scala.data.entities.app.ScalaUser
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.cos
import kotlin.math.sin

class AvatarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CircleImageView(context, attrs, defStyleAttr) {

  private val padding = dpToPx(context, 0)
  /**
   * Badge radius and text size are both 10 dp, converted once at construction.
   */
  private val rankingBadgeRadius = dpToPx(context, 10).toFloat()
  private val rankingTextSize = dpToPx(context, 10).toFloat()
  // -- Badge for tennis ranking
  private var tennisBadgePoint = Point()
  private var tennisBadgeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  // -- Badge for padel ratings
  private var padelBadgePoint = Point()
  private var padelBadgeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  // -- Texts
  private var rankingBadgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * onDraw reads these directly, and null or empty hides the matching badge.
   */
  private var tennisRanking: String? = null
  private var padelRanking: String? = null
  /**
   * Pixel height of the ranking text, added to the badge centre so the baseline sits lower and the
   * glyphs look vertically centred.
   */
  private var rankingTextHeight: Int = 0

  private fun updateTextHeight() {
    // The tennis string is measured if present, else the padel one, and that one value serves both
    // badges; with neither it is 0.
    rankingTextHeight = when {
      !tennisRanking.isNullOrEmpty() -> updateTextHeight(tennisRanking!!)
      !padelRanking.isNullOrEmpty() -> updateTextHeight(padelRanking!!)
      else -> 0
    }
  }

  init {
    setPadding(padding, padding, padding, padding)

    tennisBadgeBgPaint.color = ContextCompat.getColor(context, R.color.colorAppOrange)
    tennisBadgeBgPaint.style = Paint.Style.FILL

    padelBadgeBgPaint.color = ContextCompat.getColor(context, R.color.colorAppBlue)
    padelBadgeBgPaint.style = Paint.Style.FILL

    // Ranking text
    rankingBadgeTextPaint.apply {
      style = Paint.Style.FILL
      color = Color.WHITE
      strokeJoin = Paint.Join.ROUND
      strokeCap = Paint.Cap.ROUND
      textSize = rankingTextSize
      // CENTER alignment makes drawText's x the badge centre, so only the vertical offset needs
      // computing.
      textAlign = Paint.Align.CENTER
      typeface = ResourcesCompat.getFont(context, R.font.museo_sans_500)
    }
  }

  override fun onDraw(canvas: Canvas) {
    // Badges are drawn after the image so they sit on top of it.
    super.onDraw(canvas)
    if (!tennisRanking.isNullOrEmpty()) {
      canvas.drawCircle(
        /* cx = */ tennisBadgePoint.x.toFloat(),
        /* cy = */ tennisBadgePoint.y.toFloat(),
        /* radius = */ rankingBadgeRadius,
        /* paint = */ tennisBadgeBgPaint
      )

      canvas.drawText(
        /* text = */ tennisRanking!!,
        /* x = */ tennisBadgePoint.x.toFloat(),
        /* y = */ tennisBadgePoint.y.toFloat() + rankingTextHeight / 2,
        /* paint = */ rankingBadgeTextPaint
      )
    }

    if (!padelRanking.isNullOrEmpty()) {
      canvas.drawCircle(
        /* cx = */ padelBadgePoint.x.toFloat(),
        /* cy = */ padelBadgePoint.y.toFloat(),
        /* radius = */ rankingBadgeRadius,
        /* paint = */ padelBadgeBgPaint
      )

      canvas.drawText(
        /* text = */ padelRanking!!,
        /* x = */ padelBadgePoint.x.toFloat(),
        /* y = */ padelBadgePoint.y.toFloat() + rankingTextHeight / 2,
        /* paint = */ rankingBadgeTextPaint
      )
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val cx = w / 2
    val cy = h / 2
    // radius is the image circle's radius, so badge centres lie on its edge.
    val radius = Math.min(w, h) / 2 - padding

    // Screen y grows downward, so negative angles point above the 3 o'clock direction. For a
    // 200×200 view with radius 100, tennis at -55° lands at (157, 18) and padel at -20° at (193,
    // 65), each truncated by toInt.
    tennisBadgePoint.x = (cx + radius * cos(Math.toRadians(-55.0))).toInt()
    tennisBadgePoint.y = (cy + radius * sin(Math.toRadians(-55.0))).toInt()

    padelBadgePoint.x = (cx + radius * cos(Math.toRadians(-20.0))).toInt()
    padelBadgePoint.y = (cy + radius * sin(Math.toRadians(-20.0))).toInt()
  }

  fun setAnonymousAvatar() {
    setImageResource(R.drawable.placeholder_user_avatar)
  }

  fun setAnonymousUser(sportId: Int?) {
    setAnonymousAvatar()

    // sportId 1 puts the "?" placeholder in the tennis badge; any other value, null included, puts
    // it in padel.
    if (sportId == 1)
      setPlayerRanking("?", null)
    else
      setPlayerRanking(null, "?")
  }

  fun setInvitedUser() {
    setImageResource(R.drawable.ic_avatar)

    // Remove rankings
    tennisRanking = null
    padelRanking = null
  }

  fun setPlayer(player: IPlayer?, sportId: Int?) {
    if (player != null) {
      setPlayerAvatar(player)

      // A non-null sportId shows only that sport's badge, using string() without checking
      // hasRanking; a null sportId fills each badge only if hasRanking is true.
      if (sportId != null) {
        if (sportId == 1)
          setPlayerRanking(player.sportProfile().tennisRanking().string(), null)
        else
          setPlayerRanking(null, player.sportProfile().padelRating().string())
      } else
        setPlayerRanking(player)

    } else {
      setImageResource(R.drawable.ic_avatar)

      // Remove rankings
      tennisRanking = null
      padelRanking = null
    }
  }

  fun setPlayerAvatar(player: IPlayer) {
    // Any other IPlayer type leaves the current image unchanged.
    if (player is Player)
      ImageLoader.loadUserAvatar(player.profile.avatarUrl, this)
    else if (player is AnonymousPlayer)
      setAnonymousAvatar()
  }

  /**
   * Stores both strings, re-measures the text height and requests a redraw; the other ranking
   * setters end with the same two calls.
   */
  fun setPlayerRanking(tennisRanking: String?, padelRanking: String?) {
    this.tennisRanking = tennisRanking
    this.padelRanking = padelRanking

    updateTextHeight()
    invalidate()
  }

  fun setPlayerRanking(player: IPlayer) {
    if (player.sportProfile().tennisRanking().hasRanking()) this.tennisRanking =
        player.sportProfile().tennisRanking().string()
    else this.tennisRanking = null

    if (player.sportProfile().padelRating().hasRanking()) this.padelRanking =
        player.sportProfile().padelRating().string()
    else this.padelRanking = null

    updateTextHeight()
    invalidate()
  }

  fun setUser(user: IUser?) {
    setUser(user, null)
  }

  /**
   * Same flow as setPlayer, except that with a null sportId the badges depend on isPlayTennis and
   * isPlayPadel rather than hasRanking.
   */
  fun setUser(user: IUser?, sportId: Int?) {
    if (user != null) {
      setUserAvatar(user)

      if (sportId != null) {
        if (sportId == 1)
          setPlayerRanking(user.sportProfile().tennisRanking().string(), null)
        else
          setPlayerRanking(null, user.sportProfile().padelRating().string())
      } else
        setPlayerRanking(user)

    } else {
      setImageResource(R.drawable.placeholder_user_avatar)

      // Remove rankings
      tennisRanking = null
      padelRanking = null
    }
  }

  fun setUserAvatar(user: ScalaUser) {
    ImageLoader.loadUserAvatar(user.avatarUrl, this)
  }

  fun setUserAvatar(user: IUser) {
    ImageLoader.loadUserAvatar(user.profile().avatarUrl, this)
  }

  /**
   * With a null sportId this overload loads the avatar but leaves both ranking strings as they
   * were.
   */
  fun setUser(user: ScalaUser?, sportId: Int?) {
    if (user != null) {
      setUserAvatar(user)

      if (sportId != null) {
        if (sportId == 1)
          setPlayerRanking(user.tennisRating, null)
        else
          setPlayerRanking(null, user.padelRating)
      }

    } else {
      setImageResource(R.drawable.placeholder_user_avatar)

      // Remove rankings
      tennisRanking = null
      padelRanking = null
    }
  }

  fun setPlayerRanking(user: IUser) {
    if (user.sportProfile().isPlayTennis())
      this.tennisRanking = user.sportProfile().tennisRanking().string()
    else
      this.tennisRanking = null

    if (user.sportProfile().isPlayPadel())
      this.padelRanking = user.sportProfile().padelRating().string()
    else
      this.padelRanking = null

    updateTextHeight()
    invalidate()
  }

  /**
   * Text size is reset before measuring so the bounds match what onDraw uses; the result is the
   * tight glyph height of this particular string.
   */
  private fun updateTextHeight(ranking: String): Int {
    val rect = Rect()
    rankingBadgeTextPaint.textSize = rankingTextSize
    rankingBadgeTextPaint.getTextBounds(ranking, 0, ranking.length, rect)
    return rect.height()
  }
}
