package com.quadevik.presentation.feature.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChatItemDecoration() : RecyclerView.ItemDecoration() {

    private var topFirst: Int = 0
    private var bottomFirst: Int = 0
    private var topLast: Int = 0
    private var bottomLast: Int = 0
    private var bottomOthers: Int = 0

    constructor(topFirst: Int, bottomFirst: Int, topLast: Int, bottomLast: Int, bottomOthers: Int) :
            this() {
        setSpacing(topFirst, bottomFirst, topLast, bottomLast, bottomOthers)
    }

    private fun setSpacing(topFirst: Int, bottomFirst: Int, topLast: Int, bottomLast: Int, bottomOthers: Int) {
        this.topFirst = topFirst
        this.bottomFirst = bottomFirst
        this.topLast = topLast
        this.bottomLast = bottomLast
        this.bottomOthers = bottomOthers
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views of any other adapter keep whatever offsets outRect already holds.
        if (parent.adapter is ChatAdapter) {
            val position = parent.getChildAdapterPosition(view)
            // This is the last index, not the count: 5 items give 4.
            val itemCount = (parent.adapter as ChatAdapter).itemCount - 1
            when (position) {
                // A single-item list matches 0 first, so it gets topFirst and bottomFirst rather
                // than the last-item spacing.
                0 -> {
                    outRect.top = topFirst
                    outRect.bottom = bottomFirst
                }
                itemCount -> {
                    outRect.top = topLast
                    outRect.bottom = bottomLast
                }
                else -> {
                    outRect.top = 0
                    outRect.bottom = bottomOthers
                }
            }
        }
    }
}
