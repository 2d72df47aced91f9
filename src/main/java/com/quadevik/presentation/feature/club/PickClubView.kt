/*
 * A search-and-list view for clubs. It inflates its layout, attaches a ClubAdapter with 1dp
 * separators to the RecyclerView, and filters that adapter as the SearchView text changes. Typing,
 * submitting, clearing the query and tapping items are reported to the host through Callback.
 * render() replaces the adapter's data and reapplies the current query text, so a new state keeps
 * whatever filter the user has typed.
 */
package com.quadevik.presentation.feature.club

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.places.Club
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.club.list.ClubAdapter
import com.quadevik.presentation.feature.club.list.ClubItem
import com.quadevik.presentation.feature.club.list.ClubSpacingDecoration
import com.quadevik.presentation.view.dpToPx
import kotlinx.android.synthetic.main.view_club_pick.view.*

class PickClubView : ConstraintLayout, ClubAdapter.ClubClickListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var callback: PickClubView.Callback? = null
    // This instance is attached to clubsRv only in init, and render() and the search filter act on
    // it.
    var adapter = ClubAdapter()


    // Kotlin runs this block in each of the three constructors, after the super call. Callback is
    // still null at this point.
    init {
        View.inflate(context, R.layout.view_club_pick, this)

        adapter.setClickListener(this)
        clubsRv.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        clubsRv.layoutManager = layoutManager

        // Each separator is 1dp thick, converted to pixels, and drawn in colorSeparator.
        val color = ContextCompat.getColor(context, R.color.colorSeparator)
        val divider = context.dpToPx(1)
        val itemDecoration = ClubSpacingDecoration(color, divider)
        clubsRv.addItemDecoration(itemDecoration)

        clubSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {

                // An empty query restores the full list through resetItems() instead of running
                // the filter with empty text.
                if (TextUtils.isEmpty(newText)) {
                    adapter.resetItems()
                } else {
                    adapter.filter.filter(newText)
                }
                // The host hears about every change, including the empty one after clearing, after
                // the adapter has been updated.
                callback?.onQueryChanged(newText)
                return true
            }

            // Submitting filters the list, drops focus and asks the host to hide the keyboard,
            // then reports the query as a change.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                clubSearchView.clearFocus()
                callback?.onCreateClubRequested()
                callback?.onQueryChanged(query)
                return true
            }

        })

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            clubSearchView.transitionName = "SEARCH"
        }
        // setQuery("", true) with empty text fires onQueryTextChange(""), which resets the list
        // and reports an empty query, but it does not fire a submit.
        clubSearchView.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener {
            clubSearchView.setQuery("", true)
            clubSearchView.clearFocus()
            callback?.onCreateClubRequested()
        }

        // Focus is taken right away, and the host's onViewReady then toggles the keyboard for it.
        clubSearchView.requestFocus()

        // Posted: the host can only set the callback once the constructor has returned.
        post { callback?.onViewReady() }

    }

    fun render(model: ClubsState) {


        // Example: with "arc" typed, a new state's clubs are shown already filtered by "arc". A
        // null query is treated as "".
        adapter.updateAndFilter(model.clubs.toMutableList(), clubSearchView.query?.toString() ?: "")

    }

    override fun onClubSelected(clubItem: ClubItem) {
        // Items without a club are ignored.
        val club = clubItem.club ?: return
        callback?.onClubPicked(club)
    }

    override fun onSuggestionSelected(clubItem: ClubItem) {
        val club = clubItem.club ?: return
        // placeId may be null here; the host decides what to do with it.
        callback?.onClubSelected(clubItem.placeId, club)
    }

    interface Callback {
        fun onClubPicked(club: Club)
        fun onQueryChanged(query: String)
        fun onClubSelected(placeId: String?, club: Club)
        fun onCreateClubRequested()
        fun onViewReady()
    }
}
