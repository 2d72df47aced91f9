/*
 * Lets the user choose a city and returns it to the calling activity as a result. Toolbar and
 * PickCityView events become PickCityViewModel actions. The view model's state is rendered into
 * the view, and its one-off effects become toasts, snackbars, a city-creation dialog or the actual
 * back navigation. Both observers are attached before LoadCities is dispatched, and any picked or
 * newly created city ends the screen through setCityResult.
 */
package com.quadevik.presentation.feature.city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quadevik.domain.entities.places.City
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.feature.city.create.CreateCityDialog
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_city_pick.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity to pick a City with location awareness.
 *
 */
class PickCityActivity : BaseActivity(), ToolbarView.Callback, PickCityView.Callback {

    private val viewModel: PickCityViewModel by viewModel()

    companion object launcher {

        // Starts the screen for a result under request code 1013, so the caller's onActivityResult
        // must match that code to read the extras.
        fun launch(activity: Activity){
            activity.startActivityForResult(Intent(activity, PickCityActivity::class.java),
                1013)
        }

    }

    /**
     * The coordinate extras are written only when the city has a location, so readers must treat
     * them as optional. Calling finish right after setResult delivers RESULT_OK to the caller.
     */
    private fun setCityResult(city: City){
        val intent = Intent()
        intent.putExtra("com.quadevik.scala.EXTRA_CITY_ID", city.id.value)
        intent.putExtra("com.quadevik.scala.EXTRA_CITY_NAME", city.name)
        city.location?.apply {
            intent.putExtra("com.quadevik.scala.LOCATION_LATITUDE", latitude)
            intent.putExtra("com.quadevik.scala.LOCATION_LONGITUDE", longitude)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onSearchDismissed() {
        ScreenUtils.hideKeyboard(this)
    }

    /**
     * Back only dispatches an action. The screen closes when a NavigateBack effect calls
     * super.onBackPressed, which bypasses this override, so it cannot loop.
     */
    override fun onBackPressed() {
        viewModel.dispatchAction(PickCityAction.BackPressed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_city_pick)
        toolbarView.callback = this
        pickCityView.callback = this

        // Observe the state
        observe(viewModel.liveState){ state ->
            pickCityView.render(state)
        }

        // Observe the effects
        observe(viewModel.effects){ effect ->
            when(effect){
                is PickCityEffect.ShowToast -> showToastText(effect.message)
                is PickCityEffect.ShowSnackBar -> showSnackBar(effect.message)
                is PickCityEffect.ShowCreateCityDialog -> {
                    val createCityFragment = CreateCityDialog.newInstance(effect.placeId)
                    // A city created in the dialog is returned the same way as one picked from the
                    // list.
                    createCityFragment.cityCallback = { city ->
                        setCityResult(city)
                    }
                    tryToShowDialog(createCityFragment)
                }
                is PickCityEffect.NavigateBack -> super.onBackPressed()
            }
        }

        viewModel.dispatchAction(PickCityAction.LoadCities)
    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    override fun onToolbarActionClick() {}

    override fun onCitySelected(city: City) {
        setCityResult(city)
    }

    /**
     * The city argument is not used here, and a null placeId does nothing.
     */
    override fun onCityItemClicked(placeId: String?, city: City) {
        placeId?.apply {
            viewModel.dispatchAction(PickCityAction.OnSuggestedPlaceClick(placeId))
        }
    }

    override fun onQueryChanged(query: String) {
        viewModel.dispatchAction(PickCityAction.OnQueryTextChange(query))
    }

    override fun onSearchFocused() {
        ScreenUtils.toggleKeyboard(this)
    }

}
