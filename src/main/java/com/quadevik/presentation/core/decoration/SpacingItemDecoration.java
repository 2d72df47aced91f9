/*
 * Sets per-cell offsets for a grid so that outer edges get the full spacing and inner edges get
 * half from each neighbour, which adds up to the full gap between cells. The row is found from the
 * adapter position and the item count, and the column from the position modulo spanCount. The
 * shorter constructors only chain down to the four-argument one, where the halves are precomputed.
 */
package com.quadevik.presentation.core.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common recyclerview decoration that sets spacing between grid items
 *
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int spacing;
  private final int halfSpacing;
  private final int horizontalSpacing;
  private final int halfHorizontalSpacing;
  private final int spanCount;
  private final int topSpacing;

  public SpacingItemDecoration(int spacing, int spanCount) {
    this(spacing, spacing, spanCount);
  }

  public SpacingItemDecoration(int spacing, int horizontalSpacing, int spanCount) {
    this(spacing, horizontalSpacing, 0, spanCount);
  }

  public SpacingItemDecoration(int spacing, int horizontalSpacing, int topSpacing, int spanCount) {
    this.spacing = spacing;
    // Integer division: an odd spacing of 5 gives halves of 2, so the gap between two neighbours
    // is 4.
    this.halfSpacing = spacing / 2;
    this.horizontalSpacing = horizontalSpacing;
    this.halfHorizontalSpacing = horizontalSpacing / 2;
    this.spanCount = spanCount;
    this.topSpacing = topSpacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    int position = recyclerView.getChildAdapterPosition(view);
    int itemCount = recyclerView.getAdapter().getItemCount();
    int column = position % spanCount;

    int lastIndex = itemCount - 1;

    // In the first row topSpacing replaces spacing only when positive, so the 0 passed by the
    // shorter constructors falls back to spacing.
    if (position < spanCount) { // top edge
      if(topSpacing > 0) {
        outRect.top = topSpacing;
      } else {
        outRect.top = spacing;
      }
      outRect.bottom = halfSpacing;
    } else if ((itemCount % spanCount == 0 && position > (lastIndex - spanCount) && position <= lastIndex)
        || (position > (lastIndex - (itemCount % spanCount)) && position <= lastIndex)) { // bottom edge
      // if items finish on exactly same element, or items are within last row
      outRect.top = halfSpacing;
      // Last row: with 7 items and spanCount 3 only position 6 matches, since 7 % 3 is 1, while
      // with 6 items the first clause picks positions 3 to 5.
      outRect.bottom = spacing;
    } else {
      outRect.top = halfSpacing;
      outRect.bottom = halfSpacing;
    }

    if (column == 0) { // left edge
      outRect.left = horizontalSpacing;
      outRect.right = halfHorizontalSpacing;
    } else if (column == spanCount - 1) { // right edge
      outRect.left = halfHorizontalSpacing;
      outRect.right = horizontalSpacing;
    } else {
      outRect.left = halfHorizontalSpacing;
      outRect.right = halfHorizontalSpacing;
    }
  }
}
