/*
 * Spaces a vertical list by giving each row after the first a top offset, converted from dp to
 * pixels once at construction.
 */
package com.quadevik.presentation.core.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.presentation.view.dpToPx

/**
 * Vertical list spacing: 8dp between items, none above the first.
 */
class ListSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.dpToPx(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view that has no adapter position gets -1 here, so it also gets no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing
        }
    }
}
