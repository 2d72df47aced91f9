/*
 * Hosts the multi-step account creation form, connecting the CreateAccountView stepper, the
 * toolbar and the gender, birthday and rating dialogs to CreateAccountViewModel. User edits travel
 * one way, from the view's callbacks into viewModel.dispatchAction as CreateAccountAction values,
 * while state comes back through liveState into createAccountView.render. One-off outcomes arrive
 * on the effects stream and lead to a toast, a rewind to the first step with an error, a closing
 * info dialog, or a launch of MainActivity. City and club picks return through onActivityResult
 * and are set on the view directly, not through the view model. The knltbproduction flavor turns
 * on the association field and swaps the privacy policy link.
 */
package com.quadevik.presentation.feature.account.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.dialog.birthday.BirthdayPickerDialog
import com.quadevik.presentation.dialog.gender.GenderDialog
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.feature.account.steps.AccountDetailsState
import com.quadevik.presentation.feature.account.steps.LocationState
import com.quadevik.presentation.feature.account.steps.PersonalDetailsState
import com.quadevik.presentation.feature.account.steps.SportState
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.support.EmailIntentHelper
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_create_account.*
import kotlinx.android.synthetic.main.view_create_account.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Create account screen
 */

class CreateAccountActivity : BaseActivity(),
    ToolbarView.Callback,
    CreateAccountView.CreateAccountCallback,
    GenderDialog.OnDialogListener,
    BirthdayPickerDialog.OnDialogListener,
    ChooseRatingDialog.OnDialogListener {

    /**
     * Koin supplies this lazily, and it is retained across configuration changes like any
     * ViewModel.
     */
    private val viewModel: CreateAccountViewModel by viewModel()

    /**
     * Callers start the screen with CreateAccountActivity.launcher.start(context), which sends an
     * Intent with no extras.
     */
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, CreateAccountActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_account)

        // analytics
        val initialBundle = Bundle().apply {
            // The bundle is keyed by the event's toString() and holds its label as the value.
            putString(
                AnalyticsEvent.reg_screen_open.toString(),
                AnalyticsEvent.reg_screen_open.label
            )
        };
        // Logged once for each onCreate call, so recreating the activity logs the registration
        // screen again.
        AnalyticsLogger.logEvent(
            this,
            AnalyticsScreen.Registration.label,
            initialBundle
        )

        // callbacks
        toolbarView.callback = this
        createAccountView.callback = this

        // The association field is shown only for the knltbproduction build flavor; in every other
        // flavor it is gone, so users cannot type into it.
        if (BuildConfig.FLAVOR == "knltbproduction") {
            associationIw.visible()
        } else {
            associationIw.gone()
        }

        // Builds the privacy line with its colored, clickable tail before the user can interact
        // with the screen.
        setupPrivacyPolicyText()

        // The floating support button opens an email composer through EmailIntentHelper, with a
        // fixed support address and a localized subject and body.
        floating_support.setOnClickListener {
            EmailIntentHelper.sendEmail(
                this,
                "service@support.example",
                this.getString(R.string.please_help),
                this.getString(R.string.contact_support_body)
            )
        }

        // Each edit of the email field, including clearing it, asks the stepper view to show its
        // next-step button again.
        emailIw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                createAccountView.showNextStepButton()
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // nothing
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // nothing
            }
        })

        // The association text is passed to the view on every change as a String; with an empty
        // field that is the empty string.
        associationIw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                createAccountView.setAssociationId(editable.toString())
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // nothing
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // nothing
            }
        })

        // Each state the view model emits is handed whole to the view, which redraws from it.
        observe(this, viewModel.liveState) {
            createAccountView.render(it)
        }

        observe(this, viewModel.effects) {
            // Only these four effect types are handled; any other effect is ignored.
            if (it is CreateAccountEffect.ShowToast) {
                showToastText(this, it.message)
            } else if (it is CreateAccountEffect.CancelFormCompletion) {
                // cancel events
                createAccountView.cancelStepperSubmit()
                // go back to step 0
                createAccountView.stepperView.goToStep(0, true)
                // The account-exists error is raised after the pending submit is cancelled and the
                // stepper has been moved back to step 0, so the user returns to the first step
                // with the error code shown.
                createAccountView.showAccountExistsError(it.code)
            } else if (it is CreateAccountEffect.CompleteCreateAccount) {
                // registration was successful & completed

                // show info dialog
                val dialog = InfoDialog.Factory.newInstance(it.message, R.drawable.ic_info)
                // The activity closes only when the success dialog is dismissed, so the user sees
                // the message before leaving.
                dialog.setOnDismissListener {
                    finish()
                }
                tryToShowDialog(this, dialog)
            } else if (it is CreateAccountEffect.Dismiss) {
                // MainActivity is started on top; this activity is not finished on this path.
                MainActivity.launcher.start(this)
            }
        }
    }

    /**
     * TermsAndPolicy
     */

    private fun setupPrivacyPolicyText() {
        // The default link is replaced for knltbproduction; the clickable span captures the
        // variable and reads the final value when tapped.
        var url = "https://www.company.example/privacypolicy"
        if (BuildConfig.FLAVOR == "knltbproduction") {
            url =
                "https://www.association.example/privacy-statement/"
        }
        val ssb = SpannableStringBuilder("")
        // The text is the start string, one space, then the end string. With a start of length 10
        // and an end of length 6 it has length 17, and the color covers indices 11 to 17, where
        // the +1 skips the space.
        val spannable = SpannableString(
            getString(R.string.privacy_policy_start) + " " + getString(R.string.privacy_policy_end)
        )
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_royal)),
            getString(R.string.privacy_policy_start).length + 1,
            getString(R.string.privacy_policy_start).length + 1 + getString(R.string.privacy_policy_end).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The click range is counted back from the end: 17 - 6 = 11 to 17 in the same example,
        // matching the colored range. A failure to open the link, such as no app to handle
        // ACTION_VIEW, is printed instead of crashing the screen.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    val u = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_VIEW, u))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, spannable.length - getString(R.string.privacy_policy_end).length, spannable.length, 0)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        privacyPolicyTxtV.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the color and click spans on the displayed text.
        privacyPolicyTxtV.setText(spannable, TextView.BufferType.SPANNABLE)
    }


    /**
     * ToolbarView
     */

    override fun onToolbarActionClick() { }

    override fun onToolbarBackClick() {
        // The toolbar back arrow behaves the same as the system back button.
        onBackPressed()
    }

    /**
     * CreateAccountView
     */

    override fun onCreateAccountRequested() {
        viewModel.dispatchAction(CreateAccountAction.Idle)
    }

    // stepper
    override fun onPersonalDetailsChanged(personalDetailsState: PersonalDetailsState) {
        // The stepper callbacks below each wrap their step's state unchanged in a matching
        // CreateAccountAction for the view model.
        viewModel.dispatchAction(
            CreateAccountAction.OnPersonalDetailsStepUpdated(
                personalDetailsState
            )
        )
    }

    // stepper
    override fun onSportChanged(sportState: SportState) {
        viewModel.dispatchAction(CreateAccountAction.OnSportStepUpdated(sportState))
    }

    // stepper
    override fun onLocationChanged(locationState: LocationState) {
        viewModel.dispatchAction(
            CreateAccountAction.OnLocationStepUpdated(locationState)
        )
    }

    // stepper
    override fun onAccountDetailsChanged(accountDetailsState: AccountDetailsState) {
        viewModel.dispatchAction(
            CreateAccountAction.OnYourAccountStepUpdated(
                accountDetailsState
            )
        )
    }

    // stepper
    override fun onLoginRequested() {
        // Going to login simply closes this screen and returns to whatever activity is beneath it
        // in the back stack.
        finish()
    }


    /**
     * GenderDialog
     */

    override fun onGenderSelected(gender: Gender) {
        // The gender and birthday dialogs report back here, and their values are written straight
        // into the form view; the birth date arrives already formatted as a String.
        createAccountView.setGender(gender)
    }


    /**
     * BirthdayPickerDialog
     */

    override fun onBirthDateSelected(birthDate: String) {
        createAccountView.setBirthDate(birthDate)
    }


    /**
     * ChooseRatingDialog.OnDialogListener
     */

    override fun onRatingChangeRequested(sportType: SportType, rating: Double, reliability: Float) {
        // nothing
    }

    override fun onRatingSaved(sportType: SportType, rating: Double) {
        // nothing
    }

    /**
     * Of the rating dialog callbacks, only onRatingPicked changes the form. The other two do nothing.
     */
    override fun onRatingPicked(sportType: SportType, rating: Double) {
        this.createAccountView.setSport(sportType, rating)
    }


    /**
     * ActivityResult
     */

    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        // Every result is logged with its request and result codes before it is dispatched.
        userSession.logDebug(TAG, "onActivityResult - $requestCode $resultCode")
        // Request code 1013 carries a picked city and 1014 a picked club; any other code is passed
        // to the superclass. A result is used only when it is RESULT_OK with data.
        if (requestCode == 1013) {
            // finder cities
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The city id and name are both required; if either extra is missing, the result
                // is dropped without changing the form.
                if (data.hasExtra("com.quadevik.scala.EXTRA_CITY_ID")
                    && data.hasExtra("com.quadevik.scala.EXTRA_CITY_NAME")) {
                    // valid
                    val cityId:Int = data.getIntExtra("com.quadevik.scala.EXTRA_CITY_ID", -1)
                    // The id is read with a -1 default, which is used only if the extra exists but
                    // is not an Int.
                    val name = data.getStringExtra("com.quadevik.scala.EXTRA_CITY_NAME")
                    var cityLocation:Location? = null
                    // Coordinates are optional: both latitude and longitude must be present,
                    // otherwise the city has a null location.
                    if (data.hasExtra("com.quadevik.scala.LOCATION_LATITUDE")
                        && data.hasExtra("com.quadevik.scala.LOCATION_LONGITUDE")) {
                        // valid lat long values
                        val latitude:Double = data.getDoubleExtra("com.quadevik.scala.LOCATION_LATITUDE", 0.0)
                        val longitude:Double = data.getDoubleExtra("com.quadevik.scala.LOCATION_LONGITUDE", 0.0)
                        // A Location is built only when both coordinates were present in the
                        // result.
                        cityLocation = Location(latitude, longitude)
                    }
                    // update UI
                    createAccountView.setCity(
                        City(
                            id = CityId(cityId),
                            placeId = cityId.toString(),
                            name = name,
                            location = cityLocation
                        )
                    )
                }
            }
        } else if (requestCode == 1014) {
            // finder clubs
            if (resultCode == Activity.RESULT_OK && data != null) {
                // As with cities, a club needs both its id and name extras; a club carries no
                // location.
                if (data.hasExtra("com.quadevik.scala.EXTRA_CLUB_ID")
                    && data.hasExtra("com.quadevik.scala.EXTRA_CLUB_NAME")) {
                    // valid
                    val clubId = data.getIntExtra("com.quadevik.scala.EXTRA_CLUB_ID", -1)
                    // The club's placeId is its numeric id as text, so id 42 gives placeId "42";
                    // the city above is built the same way.
                    val name = data.getStringExtra("com.quadevik.scala.EXTRA_CLUB_NAME")
                    createAccountView.setClub(
                        Club(
                            id = ClubId(clubId),
                            placeId = clubId.toString(),
                            name = name
                        )
                    )
                }
            }
        } else {
            // Results for other request codes are left to the base activity.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
