/*
 * A player filter panel that inflates its own layout, wires an inverted rating range seekbar and
 * three drop-downs (gender, club, city), and reports each user choice to an optional listener.
 * Callers push data in through setCities, setClubs and setPlayersFilter, and the widget keeps the
 * city and club lists so a picked position can be mapped back to an entity. Position 0 of each
 * drop-down stands for no filter and is reported as null.
 */
package com.quadevik.presentation.widgets.match

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.presentation.R
import com.quadevik.presentation.widgets.DropDownWidget
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener
import kotlinx.android.synthetic.main.widget_players_filter.view.*

class PlayersFilterWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  // When null, every change event is silently dropped.
  var listener: PlayersFilterListener? = null

  // Indexed by drop-down position, so the drop-down items must come from this same list in the
  // same order, as setCities ensures.
  private var cities: List<CityShort> = emptyList()
  private var clubs: List<ClubShort> = emptyList()
  private lateinit var genderList: Array<String>

  init {
    View.inflate(context, R.layout.widget_players_filter, this)

    ratingRangeSeekbar.setOnRangeSeekbarChangeListener(object : OnRangeSeekbarChangeListener {
      override fun valueChanged(minValue: Number, maxValue: Number) {
        // The seekbar runs inverted: ranking = 10 - position
        val minVal = 10 - minValue.toInt()
        // Example: thumb positions 2 and 7 give minVal 8 and maxVal 3, which are shown and passed
        // on in that order.
        val maxVal = 10 - maxValue.toInt()

        ratingRangeTv.text = context.getString(
          R.string.placeholder_digit_with_horizontal_divider,
          minVal,
          maxVal
        )
        listener?.onRankingRangeChanged(
          minRanking = Ranking(minVal.toFloat()),
          maxRanking = Ranking(maxVal.toFloat())
        )
      }
    })

    // Index 0 of this array is the no-filter entry; the other entries are matched against Gender
    // values.
    genderList = resources.getStringArray(R.array.array_gender)
    val items = mutableListOf(*genderList)
    genderDdw.setItems(items)
    genderDdw.setSelectedItemPosition(0)
    genderDdw.setListener(object : DropDownWidget.DropDownListener {

      override fun onEmptyEditText() {
      }

      override fun onChoseItem(item: String, position: Int) {
        // Maps the array string, not the displayed item, through Gender.from.
        val gender = if (position > 0) Gender.from(genderList[position]) else null
        listener?.onGenderSelected(gender)
      }
    })

    clubDdw.setListener(object : DropDownWidget.DropDownListener {
      override fun onEmptyEditText() {
      }

      override fun onChoseItem(item: String, position: Int) {
        val clubSelected = if (position > 0) clubs[position] else null
        listener?.onClubSelected(clubSelected)
      }
    })

    cityDdw.setListener(object : DropDownWidget.DropDownListener {

      override fun onEmptyEditText() {
        // Clearing the city text counts as removing the city filter.
        listener?.onCitySelected(null)
      }

      override fun onChoseItem(item: String, position: Int) {
        cityDdw.getState()
        val citySelected = if (position > 0) cities[position] else null
        listener?.onCitySelected(citySelected)
      }
    })
  }

  // Position 0 is only selected when the list has entries to select from.
  private fun setAllCities() {
    if (cities.isNotEmpty()) {
      cityDdw.setSelectedItemPosition(0)
    }
  }

  private fun setAllClubs() {
    if (clubs.isNotEmpty()) {
      clubDdw.setSelectedItemPosition(0)
    }
  }

  // A null or negative id selects position 0; an id not in the list leaves the current selection
  // unchanged.
  private fun setCity(cityId: CityId?) {
    when {
      cityId != null && cityId.value >= 0 -> {
        for (i in cities.indices) {
          if (cities[i].id == cityId) {
            cityDdw.setSelectedItemPosition(i)
            return
          }
        }
      }

      else -> {
        setAllCities()
      }
    }
  }

  private fun setClub(clubId: ClubId?) {
    when {
      clubId != null && clubId.value >= 0 -> {
        for (i in clubs.indices) {
          if (clubs[i].id == clubId) {
            clubDdw.setSelectedItemPosition(i)
            return
          }
        }
      }

      else -> {
        setAllClubs()
      }
    }
  }

  fun setCities(cities: List<CityShort>, cityId: CityId?) {
    this.cities = cities
    // With zero or one city the list is stored but the drop-down keeps its previous items and
    // selection.
    if (cities.size > 1) {
      val s = cities.map { it.name }
      cityDdw.setItems(ArrayList(s))
      setCity(cityId)
    }
  }

  fun setClubs(clubs: List<ClubShort>, clubId: ClubId?) {
    this.clubs = clubs
    if (clubs.size > 1) {
      val s = clubs.map { it.name }
      clubDdw.setItems(ArrayList(s))
      setClub(clubId)
    }
  }

  fun setPlayersFilter(playersFilter: PlayersFilter) {
    // Converts rankings to seekbar positions, e.g. ranking 3 becomes position 7; a missing min
    // starts at 0 and a missing max at 10, and the gap keeps the thumbs at least 1 apart.
    val minRanking = playersFilter.minRanking?.value?.let { 10 - it.toFloat() } ?: 0f
    val maxRanking = playersFilter.maxRanking?.value?.let { 10 - it.toFloat() } ?: 10f
    ratingRangeSeekbar.setGap(1f).setMinStartValue(minRanking).setMaxStartValue(maxRanking).apply()

    // Matching is case-insensitive and stops at the first hit; a null or unmatched gender leaves
    // the drop-down as it was.
    if (playersFilter.gender != null) {
      for (i in genderList.indices) {
        if (playersFilter.gender?.value()?.equals(genderList[i], ignoreCase = true) == true) {
          genderDdw.setSelectedItemPosition(i)
          return
        }
      }
    }
  }

  // A null argument in any callback means that filter was cleared or set to its first entry.
  interface PlayersFilterListener {
    fun onRankingRangeChanged(minRanking: Ranking?, maxRanking: Ranking?)
    fun onGenderSelected(gender: Gender?)
    fun onCitySelected(cityShort: CityShort?)
    fun onClubSelected(clubShort: ClubShort?)
  }
}
