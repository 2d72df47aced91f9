/*
 * Edits the user's profile and sport ratings on a screen that sends each user input to
 * UserSettingsViewModel as a SettingsEvent and reacts to two streams coming back. The liveState
 * stream shows or hides the save icon and drives the loading overlay. The effect stream fills the
 * form, opens pickers and dialogs, and ends the screen. City and club picker results arrive in
 * onActivityResult, are rebuilt as City or Club values and dispatched back. Other activity results
 * and permission results go to ImagePicker, and a picked avatar path is dispatched as
 * UpdateAvatar.
 */
package com.quadevik.presentation.feature.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.player.isPlayPadel
import com.quadevik.domain.player.isPlayTennis
import com.quadevik.domain.player.padelRating
import com.quadevik.domain.player.tennisRanking
import com.quadevik.domain.validation2.EmailValidator
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.ImagePicker
import com.quadevik.presentation.dialog.birthday.BirthdayPickerDialog
import com.quadevik.presentation.dialog.gender.GenderDialog
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.feature.account.changepassword.ChangePasswordActivity
import com.quadevik.presentation.feature.city.PickCityActivity
import com.quadevik.presentation.feature.club.PickClubActivity
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.support.PlayingStyleDialog
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.support.ViewUtils
import com.quadevik.presentation.view.TypeLabels
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showSnackBar
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.view.visible
import com.quadevik.presentation.widgets.UserInputWidget
import com.quadevik.scala.data.callback.ErrorListener
import com.quadevik.scala.data.callback.SuccessListener
import com.quadevik.scala.data.error.ApiException
import kotlinx.android.synthetic.main.activity_user_settings.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * Implements the rating, gender and birthday dialog listener interfaces, so this activity is the
 * receiver of those dialogs' callbacks.
 */
class UserSettingsActivity : BaseNotificationActivity(),
    ChooseRatingDialog.OnDialogListener,
    GenderDialog.OnDialogListener,
    BirthdayPickerDialog.OnDialogListener {

    /**
     * Resolved lazily through Koin's viewModel delegate, so it is first created when onCreate
     * touches it.
     */
    private val viewModel: UserSettingsViewModel by viewModel()
    /**
     * Stays null when the launching intent has no EXTRA_ACTION extra. It is sent with every
     * GetUser dispatch, both at start and after an accepted rating change.
     */
    private var actionType: Int? = null

    /**
     * Handles the photo picker dialog, permission results and any activity result that is not a
     * city or club result. Those three steps must all go through this one instance.
     */
    private val activityResultHandler = ImagePicker()

    /**
     * Runs on every ApplyView effect and assigns the click and text listeners again. Because it
     * runs after applyProfile, the first fill of the form happens before any text listener exists,
     * so that fill cannot reach the view model as edit events.
     */
    private fun bindViews() {
        // Only the save icon uses a plain click listener. Every other control uses
        // singleClickListener.
        saveIv.setOnClickListener { saveIfEmailValid() }
        avatarIv.singleClickListener { onAvatarClick() }
        addPhotoBtn.singleClickListener { pickPhoto() }
        changePasswordBtn.singleClickListener { openChangePassword() }
        termsConditionsBtn.singleClickListener { openTermsConditions() }
        // Each text widget reports its full current text on every change, not only the changed
        // part, through a matching SettingsEvent.
        firstNameUiw.listener = object : UserInputWidget.UserInputListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.dispatchAction(SettingsEvent.OnFirstNameChanged(s.toString()))
            }
        }
        lastNameUiw.listener = object : UserInputWidget.UserInputListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.dispatchAction(SettingsEvent.OnLastNameChanged(s.toString()))
            }
        }
        emailUiw.listener = object : UserInputWidget.UserInputListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.dispatchAction(SettingsEvent.OnEmailChanged(s.toString()))
            }
        }
        bioUiw.listener = object : UserInputWidget.UserInputListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.dispatchAction(SettingsEvent.OnBioChanged(s.toString()))
            }
        }

        associationUsw.listener = object : UserInputWidget.UserInputListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.dispatchAction(SettingsEvent.OnAssociationChanged(s.toString()))
            }
        }

        // Each picker row only dispatches an event here. What opens next is chosen by which effect
        // the view model sends back.
        cityUsw.singleClickListener { requestCityPicker() }
        clubUsw.singleClickListener { requestClubPicker() }
        genderUsw.singleClickListener { requestGenderPicker() }
        playingStyleUsw.singleClickListener { requestPlayingStylePicker() }
    }

    private fun observeViewModel() {
        // The save icon follows isUserProfileChanged. It uses invisible rather than gone, so the
        // toolbar layout keeps its space.
        observe(viewModel.liveState) { state ->
            logger.logDebug(TAG, "observeViewModel -> isUserProfileChanged: ${state.isUserProfileChanged}")
            if (state.isUserProfileChanged)
                saveIv.visible()
            else
                saveIv.invisible()

            // The loading overlay follows isLoading, not isUserProfileChanged.
            loadingWidget.applyLoading(state.isLoading)
        }

        // Effects are collected for the activity's lifetime. Any effect not listed falls into the
        // empty else branch and is ignored.
        observe(viewModel.startCollectors()) { effect ->
            when (effect) {
                is SettingsEffect.ShowToast -> showToastText(this, effect.message)
                is SettingsEffect.ApplyView -> {

                    // Profile fields are filled first, then the sport rows, and only then the
                    // listeners are attached.
                    applyProfile(effect.profile)
                    applySportProfile(effect.sportProfile)
                    bindViews()

                }
                is SettingsEffect.UpdateAvatarView -> setAvatar(effect.avatarUrl)
                is SettingsEffect.UpdateSports -> bindSportWidgets(effect.sportProfile)
                is SettingsEffect.CloseScreen -> {
                    // CloseScreen opens the tennis rating dialog with no preset rating. The chosen
                    // value returns through onRatingSaved or onRatingChangeRequested.
                    tryToShowDialog(
                        this@UserSettingsActivity, ChooseRatingDialog.create(
                            com.quadevik.domain.entities.sport.SportType.TENNIS, null
                        )
                    )
                }
                is SettingsEffect.ShowAvatarPicker -> {
                    // ShowAvatarPicker opens the padel rating dialog with no preset rating, the
                    // same way the CloseScreen branch does for tennis.
                    tryToShowDialog(
                        this@UserSettingsActivity, ChooseRatingDialog.create(
                            com.quadevik.domain.entities.sport.SportType.PADEL, null
                        )
                    )
                }
                is SettingsEffect.ShowGenderPicker -> tryToShowDialog(
                    this@UserSettingsActivity,
                    GenderDialog.factory.newInstance(effect.gender)
                )
                is SettingsEffect.ShowPlayingStylePicker -> {
                    // The dialog receives the current style as its string value. The callback
                    // turns the returned string back into a PlayingStyle, shows its label at once
                    // and then dispatches it.
                    PlayingStyleDialog.showPlayingStyleDialog(
                        this@UserSettingsActivity,
                        effect.playingStyle.value(),
                        object : PlayingStyleDialog.OnStyleSelectedListener {
                            override fun onStyleSelected(playingStyle: String) {
                                val style = PlayingStyle.from(playingStyle)
                                playingStyleUsw.setData(TypeLabels.playingStyleLabel(this@UserSettingsActivity, style))

                                viewModel.dispatchAction(
                                    SettingsEvent.OnPlayingStyleChanged(
                                        style
                                    )
                                )
                            }
                        })
                }
                is SettingsEffect.NavigateBack -> PickCityActivity.launch(this@UserSettingsActivity)
                is SettingsEffect.NavigateToPickClub -> PickClubActivity.launch(this@UserSettingsActivity, effect.city.id, effect.city.location)
                is SettingsEffect.NavigateToLogin -> {
                    // NavigateToLogin asks whether to save the changes. Save goes through the same
                    // email check as the save icon. Discard calls the base class onBackPressed,
                    // which skips this class's override and so does not dispatch ConfirmClicked
                    // again.
                    DialogHelper.showDialog(
                        this,
                        getString(R.string.app_name),
                        getString(R.string.info_save_profile_changes),
                        getString(R.string.action_save),
                        { _: DialogInterface?, _: Int -> saveIfEmailValid() },
                        getString(R.string.action_discard),
                        { _: DialogInterface?, _: Int -> super.onBackPressed() },
                        true
                    )
                }
                is SettingsEffect.ShowLoading -> {
                    // ShowLoading leaves with RESULT_OK through the base back handling.
                    setResult(Activity.RESULT_OK)
                    super.onBackPressed()
                }
                is SettingsEffect.NavigateToPickCity -> {
                    // NavigateToPickCity also reports RESULT_OK, but closes the screen with
                    // finish.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> {
                }
            }
        }
    }

    private fun pickPhoto() {
        activityResultHandler.showPickerDialog(this)
    }

    /**
     * Tapping the avatar and the add-photo button both lead to the same picker dialog.
     */
    private fun onAvatarClick() {
        pickPhoto()
    }

    private fun openChangePassword() {
        ChangePasswordActivity.start(this)
    }

    /**
     * The dispatched event is BackClicked. The city picker appears only when the view model
     * answers with NavigateBack.
     */
    private fun requestCityPicker() {
        viewModel.dispatchAction(SettingsEvent.BackClicked)
    }

    /**
     * The dispatched event is SaveProfileClicked. The club picker opens from the
     * NavigateToPickClub effect.
     */
    private fun requestClubPicker() {
        viewModel.dispatchAction(SettingsEvent.SaveProfileClicked)
    }

    private fun openTermsConditions() {
        navigator.openWeb(this, 100)
    }

    /**
     * The dispatched event is DeleteAccountClicked. The gender dialog opens from the
     * ShowGenderPicker effect.
     */
    private fun requestGenderPicker() {
        viewModel.dispatchAction(SettingsEvent.DeleteAccountClicked)
    }

    /**
     * The dispatched event is EditAvatarClicked. The style dialog opens from the
     * ShowPlayingStylePicker effect.
     */
    private fun requestPlayingStylePicker() {
        viewModel.dispatchAction(SettingsEvent.EditAvatarClicked)
    }

    /**
     * Checks the text currently in the email widget, not the view model's state. Only a valid
     * address dispatches RefreshRequested. Otherwise the keyboard is hidden so the snackbar can be
     * seen.
     */
    private fun saveIfEmailValid() {
        if (EmailValidator().isValid(emailUiw.getText())) {
            viewModel.dispatchAction(SettingsEvent.RefreshRequested)
        } else {
            ScreenUtils.hideKeyboard(this)
            val string = getString(R.string.error_email_invalid)
            showSnackBar(this, string)
        }
    }


    /**
     * A null or empty url leaves the add-photo button's layout unchanged, but the loader is still
     * called.
     */
    private fun setAvatar(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // With an avatar present, the button becomes a 44dp square aligned to the parent's
            // right with 16dp margins on every side, converted to pixels for the current screen.
            val margin = ScreenUtils.dpToPx(this, 16f).toInt()
            val size = ScreenUtils.dpToPx(this, 44f).toInt()
            val params: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(size, size).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    setMargins(margin, margin, margin, margin)
                }
            addPhotoBtn.layoutParams = params
        }
        ImageLoader.loadUserAvatar(url, avatarIv)
    }

    override fun getRootView2(): View {
        return rootLayoutt
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request codes 1013 and 1014 are handled here. Every other code goes to ImagePicker
        // and then to the base class.
        when (requestCode) {
            1013 -> {
                // A cancelled result, or one without an intent, leaves the city unchanged.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    if (intent.hasExtra("com.quadevik.scala.EXTRA_CITY_ID") && intent.hasExtra("com.quadevik.scala.EXTRA_CITY_NAME")) {
                        // The -1 default is reached only if the extra exists but is not an Int,
                        // since presence was checked above.
                        val cityId = intent.getIntExtra("com.quadevik.scala.EXTRA_CITY_ID", -1)
                        val cityName = intent.getStringExtra("com.quadevik.scala.EXTRA_CITY_NAME")
                        // The location is built only when both coordinates are present. Otherwise
                        // the city has a null location, and NavigateToPickClub later passes that
                        // null on.
                        val location = if (intent.hasExtra("com.quadevik.scala.LOCATION_LATITUDE") && intent.hasExtra("com.quadevik.scala.LOCATION_LONGITUDE")) {
                            val latitude = intent.getDoubleExtra("com.quadevik.scala.LOCATION_LATITUDE", 0.0)
                            val longitude = intent.getDoubleExtra("com.quadevik.scala.LOCATION_LONGITUDE", 0.0)
                            Location(latitude = latitude, longitude = longitude)
                        } else {
                            null
                        }
                        // The city placeId is the numeric id as text, so id 12 gives placeId "12".
                        val city = City(id = CityId(cityId), placeId = cityId.toString(), name = cityName, location = location)

                        // The row label is updated at once, before the view model hears about the
                        // change.
                        cityUsw.setData(city.name)
                        viewModel.dispatchAction(SettingsEvent.OnCityChanged(city))
                    }
                }
            }
            1014 -> {
                // Works like the city branch, but no location is read, and a club's placeId is
                // also its id as text.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    if (intent.hasExtra("com.quadevik.scala.EXTRA_CLUB_ID") && intent.hasExtra("com.quadevik.scala.EXTRA_CLUB_NAME")) {
                        val clubId = intent.getIntExtra("com.quadevik.scala.EXTRA_CLUB_ID", -1)
                        val clubName = intent.getStringExtra("com.quadevik.scala.EXTRA_CLUB_NAME")
                        val club = Club(id = ClubId(clubId), placeId = clubId.toString(), name = clubName)

                        clubUsw.setData(club.name)
                        viewModel.dispatchAction(SettingsEvent.OnClubChanged(club))

                    }
                }
            }
            else -> {
                activityResultHandler.onActivityResult(
                    this,
                    requestCode,
                    resultCode,
                    intent,
                    onSuccess = object : SuccessListener<String> {
                        override fun onSuccess(t: String?) {
                            // The picked path is asserted non-null. A null value throws a
                            // NullPointerException instead of being dispatched.
                            viewModel.dispatchAction(SettingsEvent.UpdateAvatar(t!!))
                        }
                    },
                    onError = object : ErrorListener {
                        // Shows the exception's message. When the exception is null, the toast
                        // text is null.
                        override fun onError(c: ApiException?) {
                            showToastText(this@UserSettingsActivity, c?.message)
                        }
                    })
                // The base class sees only results that fall through to this branch.
                super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /**
     * Does not close the screen itself. Leaving depends on the view model answering with
     * ShowLoading or NavigateToLogin, whose discard button goes back.
     */
    override fun onBackPressed() {
        viewModel.dispatchAction(SettingsEvent.ConfirmClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any synthetic view below is touched.
        setContentView(R.layout.activity_user_settings)
        // Only when the build flavor equals this exact name are the player-type and association
        // rows shown. In every other flavor they are removed from layout with gone.
        if (BuildConfig.FLAVOR == "knltbproduction") {
            playerTypeUsw.visible()
            associationUsw.visible()
        } else {
            associationUsw.gone()
            playerTypeUsw.gone()
        }
        ViewUtils.setElevationInUnit(
            this@UserSettingsActivity, 8,
            toolbarLayout
        )

        backArrowIv.setOnClickListener { onBackPressed() }

        // A present extra gives its Int value. If the extra exists but is not an Int, the value is
        // -1. An absent extra gives null.
        actionType = if (intent.hasExtra(EXTRA_ACTION)) intent.getIntExtra(
            EXTRA_ACTION,
            -1
        ) else null
        // The observers are attached before GetUser is dispatched, so the effects answering that
        // first request have a collector.
        observeViewModel()

        viewModel.dispatchAction(SettingsEvent.GetUser(actionType))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission results go only to ImagePicker, which continues the photo flow it started.
        activityResultHandler.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    // Shows the display name of the last role, or nothing when that role has none.
    private fun formatUserRoles(profile: Profile): String {
        var roles = ""
        // With roles A then B, the loop overwrites roles twice and returns B's name. A null list
        // or an empty list gives an empty string.
        profile.userRoles?.forEach { roles = it.display_name ?: "" }
        return roles
    }

    private fun applyProfile(profile: Profile) {
        logger.logDebug(TAG, "applyProfile -> $profile")

        setAvatar(profile.avatarUrl)
        // The header joins first and last name through a string resource with a space placeholder.
        nameTv.text =
            getString(R.string.placeholder_strings_with_space, profile.firstName, profile.lastName)
        firstNameUiw.setText(profile.firstName)
        lastNameUiw.setText(profile.lastName)
        emailUiw.setText(profile.email)
        bioUiw.setText(profile.bio)
        cityUsw.setData(profile.city?.name)
        clubUsw.setData(profile.club?.name)
        associationUsw.setText(profile.associationID)
        playerTypeUsw.setData(formatUserRoles(profile))
        // With gender NONE the label is not touched, so any earlier label stays.
        if (profile.gender != Gender.NONE) {
            genderUsw.setData(TypeLabels.genderLabel(this, profile.gender))
        }
    }

    /**
     * Called on first load and again on every UpdateSports effect, so each row's action is set
     * again from the newest profile.
     */
    private fun bindSportWidgets(d: SportProfile) {
        if (d.isPlayTennis) {
            sportTennisUssw.apply {
                // Shows the current tennis ranking as text. The edit action opens the rating
                // dialog preset to that ranking's value.
                setValue(d.tennisRanking().string())
                applyEditAction {
                    tryToShowDialog(
                        this@UserSettingsActivity,
                        ChooseRatingDialog.create(
                            com.quadevik.domain.entities.sport.SportType.TENNIS,
                            d.tennisRanking().value
                        )
                    )
                }
            }
        } else {
            // A user who does not play tennis gets an add action, which dispatches CloseClicked.
            sportTennisUssw.applyAddAction {
                viewModel.dispatchAction(SettingsEvent.CloseClicked)
            }
        }

        if (d.isPlayPadel) {
            sportPadelUssw.apply {
                // Same as the tennis row, using the padel rating.
                setValue(d.padelRating().string())
                applyEditAction {
                    tryToShowDialog(
                        this@UserSettingsActivity,
                        ChooseRatingDialog.create(
                            com.quadevik.domain.entities.sport.SportType.PADEL,
                            d.padelRating().value
                        )
                    )
                }
            }
        } else {
            // A user who does not play padel gets an add action, which dispatches LogoutClicked.
            sportPadelUssw.applyAddAction {
                viewModel.dispatchAction(SettingsEvent.LogoutClicked)
            }
        }
    }

    private fun applySportProfile(profile: SportProfile) {
        logger.logDebug(TAG, "applySportProfile -> $profile")

        bindSportWidgets(profile)
        // The style label is set only here and in the style dialog callback, not on UpdateSports.
        playingStyleUsw.setData(TypeLabels.playingStyleLabel(this, profile.playingStyle))
    }

    override fun onRatingPicked(sportType: com.quadevik.domain.entities.sport.SportType, rating: Double) {
    }

    override fun onRatingSaved(sportType: com.quadevik.domain.entities.sport.SportType, rating: Double) {
        // The dialog's Double rating is narrowed to Float for the event.
        viewModel.dispatchAction(SettingsEvent.OnRatingSaved(sportType, rating.toFloat()))
    }

    override fun onRatingChangeRequested(sportType: com.quadevik.domain.entities.sport.SportType, rating: Double, newRating: Float) {
        // This is a Float minus a Double, so diff is a Double. For example, rating 4.0 and
        // newRating 5.5 give 1.5, which is above 1 and takes the request-sent branch. A newRating
        // of 4.5 gives 0.5.
        val diff = abs(newRating - rating)
        when (sportType) {
            com.quadevik.domain.entities.sport.SportType.TENNIS -> {
                // A gap of exactly 1 is not above 1, so it takes the else branch.
                if (diff > 1) {
                    DialogHelper.showDialog(
                        this,
                        getString(R.string.label_choose_rating_tennis),
                        getString(R.string.info_change_rating_request_sent_tennis),
                        getString(R.string.action_close),
                        null
                    )
                } else {
                    // For a small change the user is fetched again with the same actionType, so
                    // the rows show the new rating, and a confirmation is shown.
                    viewModel.dispatchAction(SettingsEvent.GetUser(actionType))
                    DialogHelper.showDialog(
                        this,
                        getString(R.string.label_choose_rating_tennis),
                        getString(R.string.info_rating_changed),
                        getString(R.string.action_close),
                        null
                    )
                }
            }

            com.quadevik.domain.entities.sport.SportType.PADEL -> {
                if (diff > 1) {
                    DialogHelper.showDialog(
                        this,
                        getString(R.string.label_choose_rating_padel),
                        getString(R.string.info_change_rating_request_sent_padel),
                        getString(R.string.action_close),
                        null
                    )
                } else {
                    // Same as the tennis case, with padel strings.
                    viewModel.dispatchAction(SettingsEvent.GetUser(actionType))
                    DialogHelper.showDialog(
                        this,
                        getString(R.string.label_choose_rating_padel),
                        getString(R.string.info_rating_changed),
                        getString(R.string.action_close),
                        null
                    )
                }
            }
            else -> Unit
        }


    }

    override fun onBirthDateSelected(birthDate: String) {
    }

    override fun onGenderSelected(gender: Gender) {
        // The label updates at once, and the view model receives the same gender.
        genderUsw.setData(TypeLabels.genderLabel(this, gender))

        viewModel.dispatchAction(SettingsEvent.OnGenderChanged(gender = gender))
    }

    companion object launcher {

        private const val EXTRA_ACTION = "com.quadevik.scala.ACTION"

        /**
         * The fragment variant puts no EXTRA_ACTION, so the screen starts with a null actionType.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, UserSettingsActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * The activity variant stores actionType in the intent, and onCreate reads it back from
         * there.
         */
        fun start(activity: Activity, actionType: Int, requestCode: Int) {
            val intent = Intent(activity, UserSettingsActivity::class.java)
            intent.putExtra(EXTRA_ACTION, actionType)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
