/*
 * Custom layout that pairs a search field with a city list backed by CityAdapter. Typed text
 * filters the adapter locally and is also reported through Callback. render re-applies the current
 * query to each new city list from the host. Item clicks become Callback events only when the item
 * carries a City, and any event fired while callback is still null is dropped.
 */
package com.quadevik.presentation.feature.city

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.places.City
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.city.adapter.CityAdapter
import com.quadevik.presentation.feature.city.adapter.CityItem
import com.quadevik.presentation.feature.city.adapter.CitySpacingDecoration
import com.quadevik.presentation.view.dpToPx
import kotlinx.android.synthetic.main.view_city_pick.view.*

class PickCityView : ConstraintLayout, CityAdapter.CityItemListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    var callback: Callback? = null
    var adapter: CityAdapter = CityAdapter()

    // Inflation must come first, because the synthetic citiesRv and citySearchView references
    // resolve against the inflated children.
    init {
        View.inflate(context, R.layout.view_city_pick, this)

        adapter.setListener(this)
        citiesRv.adapter = adapter
        citiesRv.layoutManager = LinearLayoutManager(context)
        citiesRv.addItemDecoration(
                CitySpacingDecoration(
                        ContextCompat.getColor(context, R.color.colorSeparator),
                        context.dpToPx(1)
                )
        )
        citySearchView.setOnQueryTextListener(QueryListener())
        // transitionName is only available from API 21.
        if(Build.VERSION.SDK_INT >= 21) {
            citySearchView.transitionName = "SEARCH"
        }
        // Replaces the close button's default handling. Setting an empty query also runs
        // onQueryTextChange, which resets the list and reports an empty query, before focus is
        // dropped and onSearchDismissed is reported.
        citySearchView.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener(ClearClickListener())
        citySearchView.requestFocus()
        // Posted: the host can only set the callback once the constructor has returned.
        post { callback?.onSearchFocused() }
    }

    private inner class QueryListener: SearchView.OnQueryTextListener {

        override fun onQueryTextChange(newText: String): Boolean {
            // Empty text restores the full list instead of filtering by an empty string.
            if(TextUtils.isEmpty(newText)){
                adapter.resetItems()
            }else{
                adapter.filter.filter(newText)
            }
            callback?.onQueryChanged(newText)
            return true
        }

        /**
         * Submitting filters once more, drops focus and reports both the dismissal and the final
         * query. It returns true so the event counts as handled.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            adapter.filter.filter(query)
            citySearchView.clearFocus()
            callback?.onSearchDismissed()
            callback?.onQueryChanged(query)
            return true
        }

    }

    private inner class ClearClickListener : View.OnClickListener{
        override fun onClick(view: View?) {
            citySearchView.setQuery("", true)
            citySearchView.clearFocus()
            callback?.onSearchDismissed()
        }
    }

    // Each new city list is filtered by whatever is typed now, so incoming data does not undo the
    // search. A null query is passed as an empty string.
    fun render(model: CitiesSource) {
        val cities = model.cities
        val query = citySearchView.query
        adapter.filterItems(cities, query?.toString() ?: "")
    }

    // Items without a City are ignored. The placeId is forwarded even when it is null.
    override fun onSuggestionClick(cityItem: CityItem) {
        val city  = cityItem.city
        if (city != null) {
            callback?.onCityItemClicked(cityItem.placeId, city)
        }
    }

    override fun onCityClick(cityItem: CityItem) {
        val city = cityItem.city
        if(city != null) {
            callback?.onCitySelected(city)
        }
    }

    interface Callback {

        fun onSearchDismissed()
        fun onCitySelected(city: City)
        fun onQueryChanged(query: String)
        fun onSearchFocused()
        fun onCityItemClicked(placeId: String?, city: City)

    }

}
