/*
 * Adds vertical gaps around rows when the adapter is a MessagesAdapter, splitting spacing between
 * neighbours and giving the last row its own bottom gap. With any other adapter, nothing is added.
 */
package com.quadevik.presentation.feature.main.messages

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MessagesSpacingDecoration(
    private val spacing: Int,
    private val lastBottomSpacing: Int
) : RecyclerView.ItemDecoration() {
    
    /**
     * Integer division: spacing 16 gives 8 on each side, so rows sit 16 apart, while 15 gives 7
     * each, 14 apart.
     */
    private var halfSpacing = spacing / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter is MessagesAdapter) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val itemsCount = (parent.adapter as MessagesAdapter).itemCount
            // The last item gets its own bottom spacing
            if (itemPosition == itemsCount - 1) {
                outRect.top = halfSpacing
                outRect.bottom = lastBottomSpacing
            } else {
                outRect.bottom = halfSpacing
                outRect.top = halfSpacing
            }
        }
    }
}
