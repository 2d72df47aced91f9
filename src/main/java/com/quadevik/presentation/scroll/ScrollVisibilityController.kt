package com.quadevik.presentation.scroll

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.presentation.support.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A controller for changing the elevation of a toolbar based on scrolling behavior.
 *
 * @property toolbar The toolbar view whose elevation changes with scrolling.
 * @property scrollView The [ScrollView] whose scroll position is watched (optional).
 * @property scrollThreshold The threshold of scroll offset in pixels to trigger elevation changes.
 */
class ScrollVisibilityController(
    toolbar: View?,
    recyclerView: RecyclerView? = null,
    scrollView: ScrollView? = null,
    val scrollThreshold: Int
) {
    var toolbar: View? = toolbar
        private set
    private var recyclerView: RecyclerView? = recyclerView
    var scrollView: ScrollView? = scrollView
        private set
    private var scrollOffset: Int = 0
    /**
     * hidden is true while the toolbar has its default elevation and false while it is flat;
     * compareAndSet makes each elevation change run once per crossing of the threshold, not on
     * every scroll event.
     */
    private val hidden = AtomicBoolean(false)

    /**
     * Listener for [RecyclerView] scroll events.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, vertical: Int) {
            super.onScrolled(recyclerView, dx, vertical)
            // The offset is a running sum of deltas from when the listener was attached, e.g.
            // scrolls of 30, 40 and -10 give 60.
            scrollOffset += vertical
            // The comparison is strict, so an offset equal to the threshold keeps the toolbar
            // flat.
            if (scrollOffset > scrollThreshold) {
                if (hidden.compareAndSet(false, true)) {
                    toolbar?.let { view ->
                        ViewUtils.setDefaultElevation(view.context, view)
                    }
                }
            } else {
                if (hidden.compareAndSet(true, false)) {
                    toolbar?.let { view ->
                        ViewUtils.setElevationInUnit(view.context, 0, view)
                    }
                }
            }
        }
    }

    /**
     * Listener for [ScrollView] scroll events.
     */
    private val scrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            // This path reads the absolute scrollY instead of summing deltas as the RecyclerView
            // path does.
            scrollView?.let { scroll ->
                if (scroll.scrollY > scrollThreshold) {
                    if (hidden.compareAndSet(false, true)) {
                        toolbar?.let { view ->
                            ViewUtils.setDefaultElevation(view.context, view)
                        }
                    }
                } else {
                    if (hidden.compareAndSet(true, false)) {
                        toolbar?.let { view ->
                            ViewUtils.setElevationInUnit(view.context, 0, view)
                        }
                    }
                }
            }
        }
    }


    /**
     * Release the resources held by the controller.
     */
    fun release() {
        // Call detach before this, because once these references are cleared detach has no view to
        // remove the listeners from.
        toolbar = null
        recyclerView = null
        scrollView = null
    }

    /**
     * Attach the scroll listeners to the [RecyclerView] and [ScrollView] given to the constructor.
     */
    fun attach() {
        // Either view may be null, and a listener is added only for a view that was given.
        recyclerView?.addOnScrollListener(scrollListener)

        // The view tree observer reports scrolls from any view in the tree, but only scrollView's
        // scrollY is read.
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Detach the scroll listener from the attached [RecyclerView] or [ScrollView].
     */
    fun detach() {
        recyclerView?.removeOnScrollListener(scrollListener)
        scrollView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
    }
}
