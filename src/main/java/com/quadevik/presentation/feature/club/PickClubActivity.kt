/*
 * Lets the user pick a club and hands its id and name back to the caller as an activity result.
 * launch() puts a city id and optional coordinates into the intent, and onCreate reads them back
 * and sends GetClubs to the view model. The view model's state goes to PickClubView. Its effects
 * become a toast, a snackbar, a create-club dialog or a real back navigation. PickClubView's
 * callbacks send query changes and suggestion clicks back to the view model. Picking a listed club
 * and creating one in the dialog both end in returnClubResult.
 */
package com.quadevik.presentation.feature.club

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.Club
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.feature.club.create.CreateClubDialog
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_club_pick.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PickClubActivity : BaseActivity(), ToolbarView.Callback, PickClubView.Callback {

    /**
     * Resolved lazily through Koin's viewModel delegate on first access.
     */
    private val viewModel: PickClubViewModel by viewModel()

    override fun onBackPressed() {
        viewModel.dispatchAction(ClubAction.Back)
    }

    // Back presses go through the view model; its NavigateBack effect performs the real one
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_pick)
        toolbarView.callback = this
        pickClubView.callback = this

        // Each emitted state is passed whole to the view, which rebuilds its list from it.
        observe(viewModel.liveState) {
            pickClubView.render(it)
        }

        // startCollectors() is called once per onCreate, so a recreated activity calls it again.
        observe(viewModel.startCollectors()) {
            when (it) {
                is ClubEffect.ShowToast -> showToastText(this, it.message)
                is ClubEffect.ShowSnackBar -> showSnackBar(this, it.message)
                is ClubEffect.ShowSuggestedPlace -> {
                    CreateClubDialog.newInstance(it.cityId, it.placeId)
                        .also {
                            // A club created in the dialog is returned to the caller exactly as if
                            // it had been picked from the list.
                            it.onClubCreated = { club -> returnClubResult(club) }
                        }
                        .also {
                            showDialog(this, it)
                        }
                }
                is ClubEffect.NavigateBack -> {
                    callSuperOnBackPressed()
                }
            }
        }

        // launch() writes the coordinates only for a non-null location, so the city id is read on
        // its own and the location is null when the coordinates are absent.
        if (intent.hasExtra("CITY_ID")) {
            val cityId = intent.getIntExtra("CITY_ID", -1)
            val location = if (intent.hasExtra("LOCATION_LATITUDE") && intent.hasExtra("LOCATION_LONGITUDE")) Location(
                latitude = intent.getDoubleExtra("LOCATION_LATITUDE", 0.0),
                longitude = intent.getDoubleExtra("LOCATION_LONGITUDE", 0.0)
            ) else null
            viewModel.dispatchAction(ClubAction.GetClubs(cityId, location))
        } else {
            // If the intent has no CITY_ID, clubs are requested with neither a city nor a
            // location.
            viewModel.dispatchAction(ClubAction.GetClubs(null, null))
        }
    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    /**
     * The toolbar action does nothing on this screen.
     */
    override fun onToolbarActionClick() {}

    override fun onClubPicked(club: Club) {
        returnClubResult(club)
    }

    /**
     * Only the place id is forwarded and the club argument is not used. A suggestion whose placeId
     * is null does nothing.
     */
    override fun onClubSelected(placeId: String?, club: Club) {
        placeId?.run {
            viewModel.dispatchAction(ClubAction.OnSuggestedPlaceClick(this))
        }
    }

    /**
     * The caller reads these two extras after a RESULT_OK. finish() then closes the picker, so
     * this is the only path that returns a club.
     */
    private fun returnClubResult(club: Club) {
        val resultIntent = Intent()
        resultIntent.putExtra("com.quadevik.scala.EXTRA_CLUB_ID", club.id.value)
        resultIntent.putExtra("com.quadevik.scala.EXTRA_CLUB_NAME", club.name)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onQueryChanged(query: String) {
        viewModel.dispatchAction(ClubAction.OnQueryTextChange(query))
    }

    override fun onViewReady() {
        ScreenUtils.toggleKeyboard(this)
    }

    /**
     * Called on search submit and on the clear button, so in both cases the keyboard is hidden.
     */
    override fun onCreateClubRequested() {
        ScreenUtils.hideKeyboard(this)
    }

    companion object launcher {
        fun launch(
            activity: Activity,
            cityId: CityId,
            location: Location?
        ) {
            val intent = Intent(activity, PickClubActivity::class.java)
            intent.putExtra("CITY_ID", cityId.value)
            location?.run {
                intent.putExtra("LOCATION_LATITUDE", location.latitude)
                intent.putExtra("LOCATION_LONGITUDE", location.longitude)
            }
            // Callers must check for request code 1014 in onActivityResult to receive the club
            // extras.
            activity.startActivityForResult(intent, 1014)
        }
    }
}
