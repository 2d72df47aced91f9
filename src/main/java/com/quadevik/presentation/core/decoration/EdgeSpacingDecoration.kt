package com.quadevik.presentation.core.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The first item gets firstTop above it and the last lastBottom below it; every other edge gets
 * the item spacing.
 */
class EdgeSpacingDecoration(
    private val firstTop: Int,
    private val lastBottom: Int,
    private val itemTop: Int,
    private val itemBottom: Int,
    private val left: Int = 0,
    private val right: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = left
        outRect.right = right
        outRect.top = if (position == 0) firstTop else itemTop
        outRect.bottom = if (position == state.itemCount - 1) lastBottom else itemBottom
    }
}
