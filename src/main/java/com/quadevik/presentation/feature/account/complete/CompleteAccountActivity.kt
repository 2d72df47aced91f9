/*
 * Runs the account-completion screen: it forwards form and toolbar events to
 * CompleteAccountViewModel as actions, and renders each state the view model emits. One-shot
 * effects from the view model show a toast, open an error dialog that cancels completion, or move
 * to the main or landing screen. Results from the city and club pickers and from the gender,
 * birthday and rating dialogs go straight into CompleteAccountView, which owns the form. Observers
 * are attached before GetAccount is dispatched, so the first state and effects it produces are not
 * missed.
 */
package com.quadevik.presentation.feature.account.complete

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.dialog.birthday.BirthdayPickerDialog
import com.quadevik.presentation.dialog.gender.GenderDialog
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_complete_account.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompleteAccountActivity :
  BaseActivity(),
  ToolbarView.Callback,
  CompleteAccountView.Callback,
  GenderDialog.OnDialogListener,
  BirthdayPickerDialog.OnDialogListener,
  ChooseRatingDialog.OnDialogListener {

  /**
   * Supplied by Koin and scoped to this activity, so it survives configuration changes.
   */
  private val viewModel: CompleteAccountViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_complete_account)

    toolbarView.callback = this
    completeAccountView.callback = this

    observe(viewModel.liveState) { state ->
      completeAccountView.render(state)
    }

    // The effect stream comes from startCollectors(), which is called once per onCreate; a
    // recreated activity subscribes again.
    observe(viewModel.startCollectors()) { effect ->
      when (effect) {
        is CompleteAccountEffect.ShowToast -> showToastText(effect.message)

        is CompleteAccountEffect.CancelFormCompletion -> {
          val dialog = InfoDialog.Factory.newInstance(effect.message, R.drawable.ic_error)
          // The form is rolled back only when the user dismisses the error dialog, not when it
          // first appears.
          dialog.setOnDismissListener { completeAccountView.cancelCompletion() }
          showDialog(dialog)
        }

        is CompleteAccountEffect.UploadCompleted -> MainActivity.start(this)

        is CompleteAccountEffect.LogoutCompleted -> LandingActivity.start(this)
      }
    }

    // Loads the existing account to fill the form; must come after both observe calls above.
    viewModel.dispatchAction(CompleteAccountAction.GetAccount)
  }

  override fun onToolbarActionClick() {
    // The toolbar action button means log out; the LogoutCompleted effect then opens the landing
    // screen.
    viewModel.dispatchAction(CompleteAccountAction.Logout)
  }

  override fun onToolbarBackClick() {
    onBackPressed()
  }

  override fun onSportChanged(sportState: SportState) {
    viewModel.dispatchAction(CompleteAccountAction.OnSportStepUpdated(sportState))
  }

  override fun onLocationChanged(locationState: LocationState) {
    viewModel.dispatchAction(CompleteAccountAction.OnLocationStepUpdated(locationState))
  }

  override fun onPersonalDetailsChanged(personalDetailsState: PersonalDetailsState) {
    viewModel.dispatchAction(CompleteAccountAction.OnPersonalDetailsStepUpdated(personalDetailsState))
  }

  override fun onRatingPicked(sportType: SportType, rating: Double) {
    // A rating picked in the dialog is applied to the view directly, not dispatched to the view
    // model.
    completeAccountView.setSport(sportType, rating)
  }

  override fun onRatingSaved(sportType: SportType, distance: Double) {
  }

  override fun onRatingChangeRequested(sportType: SportType, distance: Double, rating: Float) {
  }

  override fun onAccountCompleted() {
    viewModel.dispatchAction(CompleteAccountAction.CompleteAccount)
  }

  override fun onBackRequested() {
  }

  override fun onGenderSelected(gender: Gender) {
    completeAccountView.setGender(gender)
  }

  override fun onBirthDateSelected(birthDate: String) {
    completeAccountView.setBirthDate(birthDate)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Logs every result code pair, including those later passed to the superclass.
    userSession.logDebug(screenName, "onActivityResult - $requestCode $resultCode")

    when (requestCode) {
      // city picker result
      1013 -> {
        // Both the id and name extras are required; a cancelled result or a missing extra leaves
        // the current city unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("com.quadevik.scala.EXTRA_CITY_ID") && data.hasExtra("com.quadevik.scala.EXTRA_CITY_NAME")) {
          // The -1 default applies only if the extra exists but is not an int.
          val cityId = data.getIntExtra("com.quadevik.scala.EXTRA_CITY_ID", -1)
          val cityName = data.getStringExtra("com.quadevik.scala.EXTRA_CITY_NAME")

          // Coordinates are optional, and both must be present; with only a latitude the city gets
          // a null location.
          val location: Location? = if (data.hasExtra("com.quadevik.scala.LOCATION_LATITUDE") && data.hasExtra("com.quadevik.scala.LOCATION_LONGITUDE")) {
            val latitude = data.getDoubleExtra("com.quadevik.scala.LOCATION_LATITUDE", .0)
            val longitude = data.getDoubleExtra("com.quadevik.scala.LOCATION_LONGITUDE", .0)

            Location(latitude, longitude)
          } else {
            null
          }

          // The numeric id is also used as the string code, so id 42 gives CityId(42) and "42".
          completeAccountView.setCity(City(CityId(cityId), cityId.toString(), cityName, location))
        }
      }
      // club picker result
      1014 -> {
        // Same rule as the city result: a club is set only when both its id and name came back.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("com.quadevik.scala.EXTRA_CLUB_ID") && data.hasExtra("com.quadevik.scala.EXTRA_CLUB_NAME")) {
          val clubId = data.getIntExtra("com.quadevik.scala.EXTRA_CLUB_ID", -1)
          val clubName = data.getStringExtra("com.quadevik.scala.EXTRA_CLUB_NAME")

          completeAccountView.setClub(Club(ClubId(clubId), clubId.toString(), clubName))
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  companion object launcher {
    fun start(activity: Activity) {
      activity.startActivity(Intent(activity, CompleteAccountActivity::class.java))
      // The calling activity is finished, so pressing back from this screen does not return to it.
      activity.finish()
    }
  }
}
