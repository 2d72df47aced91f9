/*
 * Circular avatar image with a single colored ranking badge drawn in its top-right corner. Every
 * constructor calls initView to size the badge and set up the paints; the setters store the
 * string, measure its height and invalidate, and onDraw paints the badge only when the string is
 * non-empty.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

class PlayerImageView : CircleImageView {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    /**
     * Badge center in view pixels, recomputed in onSizeChanged.
     */
    private var rankingBadgeCenterX = 0f
    private var rankingBadgeCenterY = 0f
    private var rankingBadgeRadius = 0f
    private var rankingTextSize = 0f
    private var rankingTextHeight = 0
    private var rankingBadgeBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rankingBadgeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * An empty string means no badge; the nullable setter maps null to this.
     */
    private var playerRanking = ""

    private fun initView(context: Context) {
        rankingBadgeRadius = ScreenUtils.dpToPx(context, 10f)
        rankingTextSize = ScreenUtils.dpToPx(context, 10f)
        rankingBadgeBgPaint.style = Paint.Style.FILL
        rankingBadgeBgPaint.color = ContextCompat.getColor(context, R.color.colorAppOrange)
        rankingBadgeTextPaint.style = Paint.Style.FILL
        rankingBadgeTextPaint.color = Color.WHITE
        rankingBadgeTextPaint.strokeJoin = Paint.Join.ROUND
        rankingBadgeTextPaint.strokeCap = Paint.Cap.ROUND
        rankingBadgeTextPaint.textSize = rankingTextSize
        rankingBadgeTextPaint.textAlign = Paint.Align.CENTER
        rankingBadgeTextPaint.typeface =
            ResourcesCompat.getFont(context, R.font.museo_sans_500)
    }

    /**
     * The measured height centers the text vertically in onDraw; it is 0 for an empty ranking,
     * which onDraw does not draw.
     */
    private fun updateTextHeight() {
        if (!TextUtils.isEmpty(playerRanking)) {
            val bounds = Rect()
            rankingBadgeTextPaint.textSize = rankingTextSize
            rankingBadgeTextPaint.getTextBounds(playerRanking, 0, playerRanking.length, bounds)
            rankingTextHeight = bounds.height()
        } else {
            rankingTextHeight = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!TextUtils.isEmpty(playerRanking)) {
            canvas.drawCircle(
                rankingBadgeCenterX,
                rankingBadgeCenterY,
                rankingBadgeRadius,
                rankingBadgeBgPaint
            )
            // Center alignment makes x the badge center; the baseline moves down by half the text
            // height, truncated by integer division.
            canvas.drawText(
                playerRanking,
                rankingBadgeCenterX,
                rankingBadgeCenterY + rankingTextHeight / 2,
                rankingBadgeTextPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Places the circle so it touches the top and right edges, e.g. w = 120 and radius 20 give
        // center (100, 20).
        rankingBadgeCenterX = w - rankingBadgeRadius
        rankingBadgeCenterY = rankingBadgeRadius
    }

    /**
     * Sets the badge color before the text, so the single invalidate in setPlayerRanking(String)
     * redraws both.
     */
    fun setPlayerRanking(playerRanking: String?, rankingColorResId: Int) {
        rankingBadgeBgPaint.color = ContextCompat.getColor(context, rankingColorResId)
        setPlayerRanking(playerRanking ?: "")
    }

    /**
     * Changes only the paint; the new color appears on the next redraw.
     */
    fun setPlayerRankingColor(rankingColorResId: Int) {
        rankingBadgeBgPaint.color = ContextCompat.getColor(context, rankingColorResId)
    }

    fun setPlayerRanking(playerRanking: String) {
        this.playerRanking = playerRanking
        updateTextHeight()
        invalidate()
    }
}
