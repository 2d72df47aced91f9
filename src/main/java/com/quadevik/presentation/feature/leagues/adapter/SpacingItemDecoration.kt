/*
 * Pads the rows of a LeaguesAdapter laid out in a two-column grid. getItemOffsets makes two
 * passes: the first sets only top and bottom from the row's place, so the first row gets extra
 * topSpacing and the last row extra bottomSpacing; the second sets only left and right from span
 * size and column index. Labels and league or preview cells use separate offset tables, converted
 * from dp once at construction. Any other adapter, or a view with no adapter position, gets zero
 * offsets.
 */
package com.quadevik.presentation.feature.leagues.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quadevik.presentation.support.ScreenUtils

class SpacingItemDecoration(
    context: Context,
    private val topSpacing: Int = 0,
    private val bottomSpacing: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * Fixed at 2 to match the label span in LeaguesAdapter; it is not read from the layout
     * manager.
     */
    private val spanCount = 2
    /**
     * Both tables are indexed left, top, right, bottom (0 to 3), which is the order every apply
     * helper reads.
     */
    private val labelOffsets =
        intArrayOf(
            ScreenUtils.dpToPx(context, 20f).toInt(), // left
            ScreenUtils.dpToPx(context, 16f).toInt(), // top
            ScreenUtils.dpToPx(context, 20f).toInt(), // right
            ScreenUtils.dpToPx(context, 8f).toInt() // bottom
        )

    /**
     * League cells have no top inset, so the vertical gap between rows comes only from the 8dp
     * bottom.
     */
    private val leagueOffsets =
        intArrayOf(
            ScreenUtils.dpToPx(context, 16f).toInt(), // left
            0, // top
            ScreenUtils.dpToPx(context, 16f).toInt(), // right
            ScreenUtils.dpToPx(context, 8f).toInt() // bottom
        )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (parent.adapter is LeaguesAdapter) {
            // Assumes a layout manager is attached; the !! throws otherwise.
            val layoutManager = parent.layoutManager!!
            val itemCount = layoutManager.itemCount
            val adapter = parent.adapter as LeaguesAdapter
            // A view that is being removed reports RecyclerView.NO_POSITION (-1), which falls
            // through to the zero-offset branch.
            val position = parent.getChildAdapterPosition(view)
            if (position >= 0) {
                val viewType = adapter.getItem(position).type
                val spanSize = getSpanSize(parent, position)
                val columnIndex = getColumnIndex(parent, position)

                // First row is tested before last row, so a list that fits in one row gets
                // topSpacing but not bottomSpacing.
                when {
                    isFirstRow(parent, position, spanSize) -> {
                        when (viewType) {
                            LeagueItemType.LABEL ->
                                applyFirstRowOffsets(outRect, labelOffsets)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyFirstRowOffsets(outRect, leagueOffsets)
                            }
                        }
                    }
                    isLastRow(parent, itemCount, position, columnIndex) -> {
                        when (viewType) {
                            LeagueItemType.LABEL -> applyLastRowOffsets(outRect, labelOffsets)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyLastRowOffsets(outRect, leagueOffsets)
                            }
                        }
                    }
                    else -> {
                        when (viewType) {
                            LeagueItemType.LABEL -> applyMiddleRowOffsets(outRect, labelOffsets)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyMiddleRowOffsets(outRect, leagueOffsets)
                            }
                        }
                    }
                }

                when {
                    // A full-width item: a label keeps both 20dp side insets, while a full-width
                    // league cell keeps its left inset and gets a right inset of 0.
                    spanSize == spanCount -> {
                        when (viewType) {
                            LeagueItemType.LABEL ->
                                applyHorizontalOffsets(outRect, labelOffsets)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyHorizontalScaledOffsets(outRect, leagueOffsets, 0f)
                            }
                        }
                    }
                    // Left column: a league cell gets 16dp on the left and 0 on the right; a
                    // label's right inset is halved.
                    columnIndex == 0 -> {
                        when (viewType) {
                            LeagueItemType.LABEL ->
                                applyHorizontalScaledOffsets(outRect, labelOffsets, 0.5f)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyHorizontalScaledOffsets(outRect, leagueOffsets, 0f)
                            }
                        }
                    }
                    // For a one-span item this is column 1, the right column: a league cell gets 0
                    // on the left and 16dp on the right, so two adjacent cells have no gap between
                    // them.
                    columnIndex == spanCount - spanSize -> {
                        when (viewType) {
                            LeagueItemType.LABEL ->
                                applyLastRowColumnOffsets(outRect, labelOffsets, 0.5f)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyLastRowColumnOffsets(outRect, leagueOffsets, 0f)
                            }
                        }
                    }
                    else -> {
                        // With the shown span rules, this branch is reached only when both helpers
                        // return -1, meaning the layout manager is none of the three handled
                        // kinds.
                        when (viewType) {
                            LeagueItemType.LABEL ->
                                applyMiddleRowColumnOffsets(outRect, labelOffsets, 0.5f)
                            LeagueItemType.LEAGUE,
                            LeagueItemType.LEAGUE_PREVIEW -> {
                                applyMiddleRowColumnOffsets(outRect, leagueOffsets, 0f)
                            }
                        }
                    }
                }
            } else {
                resetOffsets(outRect)
            }
        } else {
            resetOffsets(outRect)
        }
    }

    /**
     * True when the item fits in the spans left over by the items before it in the first row. For
     * example, with a label at 0 and a league at 1, spanPoz is 2 and 1 <= 0 fails, so position 1
     * is not in the first row; with two leagues at 0 and 1, 1 <= 1 holds.
     */
    private fun isFirstRow(
        view: RecyclerView,
        position: Int,
        spanSize: Int
    ): Boolean {
        if (position == 0) {
            return true
        }

        val isPreviousRow = position < spanCount
        var spanPoz = 0

        if (isPreviousRow) {
            for (i in 0 until position) {
                spanPoz += getSpanSize(view, i)
            }
        }

        return (isPreviousRow && spanSize <= spanCount - spanPoz)
    }

    private fun isLastRow(
        view: RecyclerView,
        itemCount: Int,
        position: Int,
        columnIndex: Int
    ): Boolean {
        // True when the item and everything after it fit in the columns from columnIndex onward.
        // With a label and six previews (itemCount 7), position 5 at column 0 sums to 2 <= 2 and
        // position 6 at column 1 sums to 1 <= 1, so both are in the last row, while position 4
        // fails the first test.
        val isLastRow = position >= itemCount - spanCount
        var spanPoz = 0

        if (isLastRow) {
            for (i in position until itemCount) {
                spanPoz += getSpanSize(view, i)
            }
        }

        return (isLastRow && spanPoz <= spanCount - columnIndex)
    }

    private fun getSpanSize(
        view: RecyclerView,
        position: Int,
    ): Int {
        // GridLayoutManager extends LinearLayoutManager, so its branch must come first or grid
        // items would all be reported as span 1.
        return when (val layoutManager = view.layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanSizeLookup.getSpanSize(position)
            }
            is StaggeredGridLayoutManager, is LinearLayoutManager -> {
                1
            }
            else -> -1
        }
    }

    private fun getColumnIndex(
        view: RecyclerView,
        position: Int,
    ): Int {
        return when (val layoutManager = view.layoutManager) {
            is GridLayoutManager -> {
                // Uses the fixed spanCount of 2 rather than the layout manager's own count; the
                // same branch order is required as in getSpanSize.
                layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
            }
            is StaggeredGridLayoutManager -> {
                // Column is taken as position modulo 2, so position 5 maps to column 1.
                position % spanCount
            }
            is LinearLayoutManager -> {
                0
            }
            else -> {
                -1
            }
        }
    }

    private fun resetOffsets(rect: Rect) {
        rect.left = 0
        rect.top = 0
        rect.right = 0
        rect.bottom = 0
    }

    private fun applyHorizontalOffsets(rect: Rect, offsets: IntArray) {
        rect.left = offsets[0]
        rect.right = offsets[2]
    }

    /**
     * Left is always the full inset and right is scaled; a scale of 0 drops the right inset
     * entirely.
     */
    private fun applyHorizontalScaledOffsets(
        rect: Rect,
        offsets: IntArray,
        scale: Float,
    ) {
        rect.left = offsets[0]
        rect.right = (offsets[2] * scale).toInt()
    }

    private fun applyFirstRowOffsets(rect: Rect, offsets: IntArray) {
        // topSpacing is added only for items judged to be in the first row.
        rect.top = offsets[1] + topSpacing
        rect.bottom = offsets[3]
    }

    private fun applyMiddleRowOffsets(rect: Rect, offsets: IntArray) {
        rect.top = offsets[1]
        rect.bottom = offsets[3]
    }

    private fun applyLastRowOffsets(rect: Rect, offsets: IntArray) {
        rect.top = offsets[1]
        // bottomSpacing is added only for items judged to be in the last row.
        rect.bottom = offsets[3] + bottomSpacing
    }

    /**
     * The mirror of applyHorizontalScaledOffsets: right is always full and left is scaled, so a
     * label in the right column gets half its 20dp left inset.
     */
    private fun applyLastRowColumnOffsets(
        rect: Rect,
        offsets: IntArray,
        scale: Float,
    ) {
        rect.left = (offsets[0] * scale).toInt()
        rect.right = offsets[2]
    }

    /**
     * Scales both sides equally; a scale of 0 leaves the item with no horizontal inset.
     */
    private fun applyMiddleRowColumnOffsets(
        rect: Rect,
        offsets: IntArray,
        scale: Float,
    ) {
        rect.left = (offsets[0] * scale).toInt()
        rect.right = (offsets[2] * scale).toInt()
    }
}
