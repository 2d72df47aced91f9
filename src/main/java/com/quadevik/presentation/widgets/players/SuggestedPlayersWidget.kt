/*
 * A frame holding a horizontal RecyclerView of suggested players. It forwards data, removals and
 * the click listener straight to a SuggestedPlayersAdapter, whose cards are sized from
 * ScreenUtils.dpToPx(context, 188f) in both directions. The inner ItemDecoration adds the spacing
 * around each card.
 */
package com.quadevik.presentation.widgets.players

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ScreenUtils
import kotlinx.android.synthetic.main.widget_suggested_players.view.*

class SuggestedPlayersWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // This is declared above the init block so that it already exists when init hands it to the
    // RecyclerView, since Kotlin runs initializers in declaration order.
    private val adapter: SuggestedPlayersAdapter =
            SuggestedPlayersAdapter(
                ScreenUtils.dpToPx(context, 188f).toInt(),
                ScreenUtils.dpToPx(context, 188f).toInt()
            )

    init {
        inflate(context, R.layout.widget_suggested_players, this)
        suggestedPlayersRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        suggestedPlayersRv.addItemDecoration(ItemDecoration())
        suggestedPlayersRv.adapter = adapter
    }

    fun removeSuggestedConnection(suggestedConnection: IUser) {
        adapter.removeItem(suggestedConnection)
    }

    fun setListener(listener: SuggestedPlayersAdapter.Listener) = adapter.setListener(listener)

    fun setSuggestedPlayers(scalaUsers: List<IUser>) =
            adapter.setSuggestedPlayers(scalaUsers)

    inner class ItemDecoration : RecyclerView.ItemDecoration() {

        private val regularSpace = ScreenUtils.dpToPx(this@SuggestedPlayersWidget.context, 4f).toInt()
        private val edgeSpace = ScreenUtils.dpToPx(this@SuggestedPlayersWidget.context, 16f).toInt()

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // For example, with five items, item 0 gets 16 on the left and 4 on the right, item 4
            // gets 4 and 16, and items 1 to 3 get 4 on each side, so neighbouring cards sit 8
            // apart. These figures are the values passed to dpToPx. A single item takes only the
            // first branch, so its right side gets 4.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.right = regularSpace
                outRect.left = edgeSpace
            } else if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                outRect.right = edgeSpace
                outRect.left = regularSpace
            } else {
                outRect.left = regularSpace
                outRect.right = regularSpace
            }
            outRect.bottom = regularSpace
            outRect.top = regularSpace
        }
    }
}
