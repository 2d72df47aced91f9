package com.quadevik.presentation.support

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onLoadMore once the last visible item comes within visibleThreshold of the end. With the
 * primary constructor, layoutManager stays null, the count stays 0 and nothing is loaded.
 */
abstract class EndlessScrollListener(
    private var visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var layoutManager: RecyclerView.LayoutManager? = null

    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts true so the first batch of items counts as already loaded rather than requested.
     */
    private var loading = true
    private var startingPageIndex = 0

    constructor(visibleThreshold: Int, layoutManager: LinearLayoutManager) : this(visibleThreshold) {
        this.layoutManager = layoutManager
    }

    constructor(visibleThreshold: Int, layoutManager: GridLayoutManager) : this(visibleThreshold) {
        this.layoutManager = layoutManager
        // The threshold counts rows, so 5 with 3 spans becomes 15 items.
        this.visibleThreshold = visibleThreshold * layoutManager.spanCount
    }

    constructor(visibleThreshold: Int, layoutManager: StaggeredGridLayoutManager) : this(visibleThreshold) {
        this.layoutManager = layoutManager
        this.visibleThreshold = visibleThreshold * layoutManager.spanCount
    }

    /**
     * Returns the largest position across all spans, or 0 for an empty array.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0

        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }

        return maxSize
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = layoutManager?.itemCount ?: 0

        // GridLayoutManager extends LinearLayoutManager, so it is matched before the Linear
        // branch.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager
                // Passing null lets the manager allocate one entry per span.
                val lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null)
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }

            is GridLayoutManager -> {
                val gridLayoutManager = layoutManager as GridLayoutManager
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
            }

            is LinearLayoutManager -> {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            }
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // While the list is empty, loading stays true, so nothing is requested until items
            // appear.
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // If it’s still loading, we check to see if the view has finished loading more items.
        if (loading && totalItemCount > previousTotalItemCount) {
            // The first growth in item count after a request ends the loading state.
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            // Example: threshold 5, 20 items, last visible 16. Since 21 > 20, page 1 is requested
            // with a total of 20.
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            // Blocks further requests until the item count grows.
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
