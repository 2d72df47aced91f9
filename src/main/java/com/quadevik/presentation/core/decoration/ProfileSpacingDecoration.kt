package com.quadevik.presentation.core.decoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The header (first item) is followed by headerSpacingDp; items whose width is match_parent get
 * the full-width margins and the others the normal margins.
 */
class ProfileSpacingDecoration(
    private val normalMarginStartEnd: Int,
    private val normalMarginTopBottom: Int,
    private val fullWidthMarginStartEnd: Int,
    private val fullWidthMarginTopBottom: Int,
    private val headerSpacingDp: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = headerSpacingDp
            return
        }
        val isFullWidth = view.layoutParams?.width == ViewGroup.LayoutParams.MATCH_PARENT
        val startEnd = if (isFullWidth) fullWidthMarginStartEnd else normalMarginStartEnd
        val topBottom = if (isFullWidth) fullWidthMarginTopBottom else normalMarginTopBottom
        outRect.set(startEnd, topBottom / 2, startEnd, topBottom / 2)
    }
}
