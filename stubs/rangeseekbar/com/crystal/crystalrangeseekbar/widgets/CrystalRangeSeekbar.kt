// Stand-in for crystalrangeseekbar's two-thumb range bar (the library is not served by Maven Central).
// It holds a selected min and max between the bar's bounds, at least `gap` apart (in values) and
// snapped to `steps`; dragging moves the nearer thumb. The bounds come from the layout attributes
// min_value, max_value and steps (declared by the app, as in the library), defaulting to 0, 100
// and 1. The listener gets the selection when set, on apply() and on every change.
package com.crystal.crystalrangeseekbar.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener
import kotlin.math.abs
import kotlin.math.roundToInt

class CrystalRangeSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var minValue = 0f
    private var maxValue = 100f
    private var steps = 1f
    private var gap = 0f
    private var minStart = 0f
    private var maxStart = 100f
    private var listener: OnRangeSeekbarChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 12 * resources.displayMetrics.density
    private var dragging: Boolean? = null

    var selectedMinValue = 0f
        private set
    var selectedMaxValue = 100f
        private set

    init {
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            val value = attrs!!.getAttributeValue(i)?.toFloatOrNull() ?: continue
            // Only these three attributes are read. Any others set in the layout, such as colours,
            // are ignored here, unlike the library, which styles the bar from its attributes.
            when (attrs.getAttributeName(i)) {
                "min_value" -> minValue = value
                "max_value" -> maxValue = value
                "steps" -> steps = value
            }
        }
        minStart = minValue
        maxStart = maxValue
        apply()
    }

    fun setOnRangeSeekbarChangeListener(listener: OnRangeSeekbarChangeListener?) {
        this.listener = listener
        notifyChange()
    }

    fun setGap(gap: Float) = also { this.gap = gap }
    fun setMinStartValue(value: Float) = also { minStart = value }
    fun setMaxStartValue(value: Float) = also { maxStart = value }

    fun apply() {
        selectedMinValue = snap(minStart).coerceIn(minValue, maxValue - gap)
        selectedMaxValue = snap(maxStart).coerceIn(selectedMinValue + gap, maxValue)
        notifyChange()
        invalidate()
    }

    private fun snap(value: Float) = if (steps > 0) minValue + ((value - minValue) / steps).roundToInt() * steps else value

    private fun notifyChange() = listener?.valueChanged(selectedMinValue, selectedMaxValue)

    private fun xOf(value: Float) = radius + (width - 2 * radius) * (value - minValue) / (maxValue - minValue)

    private fun valueAt(x: Float) = snap(minValue + (x - radius) / (width - 2 * radius) * (maxValue - minValue)).coerceIn(minValue, maxValue)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val value = valueAt(event.x)
        if (event.action == MotionEvent.ACTION_DOWN) {
            dragging = abs(value - selectedMinValue) <= abs(value - selectedMaxValue)
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        val min = dragging ?: return false
        val before = selectedMinValue to selectedMaxValue
        if (min) selectedMinValue = value.coerceAtMost(selectedMaxValue - gap).coerceAtLeast(minValue)
        else selectedMaxValue = value.coerceAtLeast(selectedMinValue + gap).coerceAtMost(maxValue)
        if (before != selectedMinValue to selectedMaxValue) {
            notifyChange()
            invalidate()
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) dragging = null
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    /**
     * The bar and thumbs are always drawn in fixed grays with a 12dp thumb radius. The library
     * would take colours and thumb images from attributes or setters.
     */
    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.strokeWidth = radius / 3
        paint.color = Color.LTGRAY
        canvas.drawLine(radius, y, width - radius, y, paint)
        paint.color = Color.DKGRAY
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint)
        canvas.drawCircle(xOf(selectedMinValue), y, radius, paint)
        canvas.drawCircle(xOf(selectedMaxValue), y, radius, paint)
    }
}
