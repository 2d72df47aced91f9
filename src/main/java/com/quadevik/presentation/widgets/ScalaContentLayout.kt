/*
 * A MotionLayout that paints its own background shape behind its children: a filled rectangle
 * whose top edge is either flat or a cubic curve rising from the left side to the top-right
 * corner. The shape lives in backgroundPath. calculateBackgroundPath rebuilds it when the size
 * changes or when setClear switches modes, and onDraw fills it with backgroundPaint. The colour
 * starts as a white default and can be replaced by the scl_background_color attribute, so the
 * defaults must be set before the attributes are read.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.constraintlayout.motion.widget.MotionLayout
import com.quadevik.presentation.R

class ScalaContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MotionLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * When true the path is the plain full rectangle; only calculateBackgroundPath reads it, so
     * changing it requires a path rebuild.
     */
    private var clear = false
    /**
     * When true, onDraw marks all six curve points with circles; it also decides whether
     * pointPaint gets configured, so it must hold its value before initDefaultConfiguration runs.
     */
    private var debugView = false
    private var backgroundPath = Path()
    private val backgroundPaint = Paint()
    private val pointPaint = Paint()
    private var pointRadius = 15f
    private var aPoint1 = Point()
    private var aPoint2 = Point()
    private var point1 = Point()
    private var point2 = Point()
    private var point3 = Point()
    private var point4 = Point()

    /**
     * All curve heights derive from the width, not the height: for width 1000, curveHeight is 150,
     * point1 sits at y 75, both anchors at y 135, and the anchors sit at x 150 and 600.
     */
    private val curveHeightCoefficient = 0.15f
    private val curvePoint1HeightCoefficient = 0.5f
    private val curveAnchorPointsHeightCoefficient = 0.9f
    private val curveAnchorPoint1XPositionCoefficient = 0.15f
    private val curveAnchorPoint2XPositionCoefficient = 0.6f

    init {
        // ViewGroups skip onDraw by default; without this the background path would never be
        // painted.
        setWillNotDraw(false)
        initDefaultConfiguration()
        // Runs after the defaults so that an XML colour overrides the white set there.
        initAttributes(attrs)
    }

    /**
     * Uses the current width and height; before the first layout both are 0, so the path stays
     * degenerate until onSizeChanged recomputes it.
     */
    fun setClear(enable: Boolean) {
        this.clear = enable
        calculateBackgroundPath(width, height)
        invalidate()
    }

    //Paths
    private fun calculateBackgroundPath(w: Int, h: Int) {
        // The four lines are not closed explicitly; filling a path closes it implicitly.
        if (clear) {
            backgroundPath.reset()
            backgroundPath.moveTo(0f, 0f)
            backgroundPath.lineTo(w.toFloat(), 0f)
            backgroundPath.lineTo(w.toFloat(), h.toFloat())
            backgroundPath.lineTo(0f, h.toFloat())
        } else {
            // Rectangle whose top edge is a cubic curve from the left side up to the top-right corner
            val curveHeight = (w * curveHeightCoefficient).toInt()
            // Y grows downward, so the left edge starts below the top-right corner, which sits at
            // y 0.
            point1.set(0, (curveHeight * curvePoint1HeightCoefficient).toInt())
            point2.set(w, 0)
            point3.set(w, h)
            point4.set(0, h)

            aPoint1.set(
                (w * curveAnchorPoint1XPositionCoefficient).toInt(),
                (curveHeight * curveAnchorPointsHeightCoefficient).toInt()
            )
            aPoint2.set(
                (w * curveAnchorPoint2XPositionCoefficient).toInt(),
                (curveHeight * curveAnchorPointsHeightCoefficient).toInt()
            )

            backgroundPath.reset()
            // Traces from the top-right corner down the right edge, along the bottom, and up the
            // left side to point1, then curves back to the start.
            backgroundPath.moveTo(point2.x.toFloat(), point2.y.toFloat())
            backgroundPath.lineTo(point3.x.toFloat(), point3.y.toFloat())
            backgroundPath.lineTo(point4.x.toFloat(), point4.y.toFloat())
            backgroundPath.lineTo(point1.x.toFloat(), point1.y.toFloat())
            // Both control points lie deeper (0.9 of curveHeight) than point1 (0.5), so the edge
            // first dips below point1 before rising to the top-right corner.
            backgroundPath.cubicTo(
                aPoint1.x.toFloat(),
                aPoint1.y.toFloat(),
                aPoint2.x.toFloat(),
                aPoint2.y.toFloat(),
                point2.x.toFloat(),
                point2.y.toFloat()
            )
        }
    }

    //Init
    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ScalaContentLayout)
            try {
                // Without this check the default white set in initDefaultConfiguration is kept.
                if (typedArray.hasValue(R.styleable.ScalaContentLayout_scl_background_color)) {
                    backgroundPaint.color = typedArray.getColor(
                        R.styleable.ScalaContentLayout_scl_background_color,
                        backgroundPaint.color
                    )
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading the colour
                // throws.
                typedArray.recycle()
            }
        }
    }

    private fun initDefaultConfiguration() {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.white)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.strokeCap = Paint.Cap.ROUND

        if (debugView) {
            pointPaint.color = ContextCompat.getColor(context, R.color.red)
            pointPaint.isAntiAlias = true
            pointPaint.style = Paint.Style.FILL
            pointPaint.strokeJoin = Paint.Join.ROUND
            pointPaint.strokeCap = Paint.Cap.ROUND
        }
    }

    //Lifecycle
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Children are drawn later in dispatchDraw, so this shape always sits underneath them.
        canvas.drawPath(backgroundPath, backgroundPaint)
        if (debugView) {
            canvas.drawCircle(point1.x.toFloat(), point1.y.toFloat(), pointRadius, pointPaint)
            canvas.drawCircle(point2.x.toFloat(), point2.y.toFloat(), pointRadius, pointPaint)
            canvas.drawCircle(point3.x.toFloat(), point3.y.toFloat(), pointRadius, pointPaint)
            canvas.drawCircle(point4.x.toFloat(), point4.y.toFloat(), pointRadius, pointPaint)
            canvas.drawCircle(aPoint1.x.toFloat(), aPoint1.y.toFloat(), pointRadius, pointPaint)
            canvas.drawCircle(aPoint2.x.toFloat(), aPoint2.y.toFloat(), pointRadius, pointPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is the first place the path is built; until it runs the path is empty and nothing
        // is painted.
        calculateBackgroundPath(w, h)
    }

}
