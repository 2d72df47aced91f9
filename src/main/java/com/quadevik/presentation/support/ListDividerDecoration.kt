/*
 * Draws a horizontal divider bar under the rows of a RecyclerView, inset from the padded left and
 * right edges. getItemOffsets reserves dividerHeight pixels below each row that isDividerVisible
 * accepts, and onDrawOver paints a rectangle into that space. By default isDividerVisible returns
 * true for every row, and subclasses override it to skip rows.
 */
package com.quadevik.presentation.support

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ListDividerDecoration(
    color: Int,
    private val dividerHeight: Int,
    private val startInset: Int,
    private val endInset: Int
) : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint = Paint().apply {
        this.color = color
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (isDividerVisible(position, parent)) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // For example, a width of 1080, paddings of 16 and insets of 72 and 0 give a bar from x 88
        // to x 1064.
        val dividerStartX = parent.paddingLeft + startInset
        val dividerEndX = parent.width - parent.paddingRight - endInset
        val size = parent.childCount

        // When the list shows zero or one child, no divider is drawn.
        if (size <= 1) {
            return
        }

        for (i in 0 until size) {
            val child = parent.getChildAt(i)
            if (child != null) {
                if (isDividerVisible(i, parent)) {
                    // The bar starts at the child's bottom edge. For example, a bottom of 200 with
                    // a dividerHeight of 2 paints y from 200 to 202, filling the offset reserved
                    // above.
                    val dividerTopY = child.bottom

                    c.drawRect(
                        dividerStartX.toFloat(),
                        dividerTopY.toFloat(),
                        dividerEndX.toFloat(),
                        (dividerTopY + dividerHeight).toFloat(),
                        dividerPaint
                    )
                }
            }
        }
    }

    open fun isDividerVisible(position: Int, parent: RecyclerView): Boolean {
        return true
    }
}
