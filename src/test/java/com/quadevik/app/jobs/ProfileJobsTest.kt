/*
 * Drives the user-settings screen under Robolectric against a backend started for each test
 * instance, then checks the screens, the backend's stored users, cities, clubs and assets, and its
 * request log. Most tests start with openSettings, which signs in and walks from the Profile tab
 * to the settings screen. The small helpers find widgets and poll with settle until the app has
 * caught up, since loading and saving run asynchronously. returnResult hands a finished screen's
 * result to its caller by hand, and login calls the token endpoint over HTTP to see which password
 * the backend now accepts.
 */
package com.quadevik.app.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.screenText
import com.quadevik.app.AppHarness.settle
import com.quadevik.app.AppHarness.texts
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.settings.UserSettingsActivity
import com.quadevik.presentation.feature.web.WebActivity
import com.quadevik.presentation.widgets.UserInputWidget
import com.quadevik.presentation.widgets.input.InputWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 9-13 and 39: profile and avatar, sport ratings, password, city and club, in-app web pages. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /**
     * A field initializer, so each new test-class instance gets its own backend and seeded state;
     * stop shuts it down after the test.
     */
    private val backend: Backend = AppHarness.startBackend()

    @After
    fun stop() = AppHarness.stop(backend)

    /**
     * Set by openSettings, or directly in a test that skips it; reading it before either has run
     * throws because it is lateinit.
     */
    private lateinit var main: MainActivity

    /** Signs in, opens the Profile tab and its settings screen, and waits for the user's data there. */
    private fun openSettings(email: String = "player1@example.test", name: String = "Anna"): Activity {
        // Waits for the name twice, first on the Profile tab and then on the settings screen, so
        // both screens have loaded the user before any test touches them.
        main = AppHarness.startSignedIn(email)
        click(main.findViewById(R.id.profileTabWidget))
        settle { screenText(main).any { it.contains(name) } }
        click(main.findViewById(R.id.settingsIv))
        val settings = AppHarness.next()
        settle { screenText(settings).any { it.contains(name) } }
        return settings
    }

    /**
     * Only puts text into the widget's edit field; nothing is clicked or saved.
     */
    private fun input(screen: Activity, id: Int, text: String) =
        screen.findViewById<UserInputWidget>(id).getInputText().setText(text)

    /**
     * Polls the fragment manager until a DialogFragment with a created view exists; lastOrNull
     * takes the most recently added one, so a newer sheet is chosen over an older one still
     * attached. The cast fails for a screen that is not a FragmentActivity.
     */
    private fun sheet(screen: Activity): DialogFragment {
        var dialog: DialogFragment? = null
        settle {
            dialog = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()
            dialog?.view != null
        }
        // The non-null assertion relies on settle having seen a dialog with a view.
        return dialog!!
    }

    private fun alert(): View {
        // Requiring positive_btn picks out the app's own alert layout rather than any other dialog
        // that happens to be the latest.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_btn) != null }
        // Returns the whole window's decor view, so texts and findViewById cover every part of the
        // alert.
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Returns the first bound row whose texts contain text, or null if none does.
     */
    private fun row(list: RecyclerView, text: String): View? {
        // Measuring and laying out by hand at 1080 by 4000 pixels makes the RecyclerView bind its
        // children without a real window. Rows that fall below that height are never bound, so
        // they cannot be found.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { row -> texts(row).any { it.contains(text) } }
    }

    /** Saves the settings screen and waits for it to close. */
    private fun save(settings: Activity) {
        click(settings.findViewById(R.id.saveIv))
        // The screen finishes only after the save has gone through, so tests read the backend
        // after this returns.
        settle { settings.isFinishing }
    }

    /** Hands the result the finished [picker] set back to [caller], as the system does. */
    private fun returnResult(caller: Activity, picker: Activity) {
        // The picker's result code and intent are read only once it is finishing, so they are
        // final. The picker's own intent is passed as the request.
        settle { picker.isFinishing }
        shadowOf(caller).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Posts a password grant for the first test user straight to the token endpoint and returns
     * only the HTTP status code.
     */
    private fun login(password: String): Int {
        val http = URL(backend.baseUrl() + "v4/oauth/token").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"grant_type":"password","username":"player1@example.test","password":"$password"}""".toByteArray()) }
        return http.responseCode
    }

    @Test
    fun job9_editProfileAndAvatar() {
        val settings = openSettings()
        input(settings, R.id.firstNameUiw, "Anne")
        input(settings, R.id.bioUiw, "Left-handed lobber")
        // The save icon becomes visible only after an edit, so this confirms that both inputs were
        // registered as changes.
        settle { settings.findViewById<View>(R.id.saveIv).visibility == View.VISIBLE }

        // Grants storage access up front so the avatar chooser goes straight on to the gallery
        // pick.
        shadowOf(settings.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(settings.findViewById(R.id.avatarIv))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_btn))
        val gallery = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, gallery.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        // Encodes a 64 by 64 PNG and registers it under the picked URI, so the app gets real image
        // bytes when it reads the photo.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(settings.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        // Keeps the current LayoutParams object. The settle below waits until a new one is set on
        // the add-photo button, which the test uses as the sign that the avatar was applied.
        val addPhoto = settings.findViewById<View>(R.id.addPhotoBtn).layoutParams
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(photo))
        settle { settings.findViewById<View>(R.id.addPhotoBtn).layoutParams !== addPhoto }
        // The avatar is already stored while the first name is unchanged, so the upload happens on
        // pick and the profile is written only on save.
        val anna = backend.state.users[1]!!
        assertTrue(backend.state.assets[anna.assetId]!!.bytes.isNotEmpty())
        assertEquals("Anna", anna.firstName)

        click(settings.findViewById(R.id.saveIv))
        // Feeding the settings result back to the main screen lets it refresh, and the settle
        // below waits for the new name and bio there.
        returnResult(main, settings)
        assertEquals("Anne", anna.firstName)
        assertEquals("Left-handed lobber", anna.bio)
        // The last three log entries that are asset POSTs or any PUT must be exactly one upload
        // followed by two user PUTs, so the upload comes before the profile writes.
        assertEquals(listOf("POST /api/v4/assets", "PUT /api/v4/user", "PUT /api/v4/user"), backend.log.filter { it.startsWith("POST /api/v4/assets") || it.startsWith("PUT") }.takeLast(3))
        settle { screenText(main).containsAll(listOf("Anne de Vries", "Left-handed lobber")) }
    }

    @Test
    fun job9_avatarFromTheCameraIsSentAsJpeg() {
        val settings = openSettings()
        shadowOf(settings.application).grantPermissions(Manifest.permission.CAMERA)
        // Registers an activity that can handle the capture intent on the shadow package manager.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } }
        shadowOf(settings.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        click(settings.findViewById(R.id.avatarIv))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.take_btn))
        val capture = shadowOf(settings).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The app must have created exactly one file in its pictures folder before starting the
        // camera; single() fails on zero or several. The test then writes a PNG into that file in
        // place of the camera.
        val photo = settings.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Null data: the photo arrives through the file, not the result intent.
        shadowOf(settings).receiveResult(capture.intent, Activity.RESULT_OK, null)
        val anna = backend.state.users[1]!!
        settle { anna.assetId != null }
        val bytes = backend.state.assets[anna.assetId]!!.bytes
        // FF D8 is the JPEG start-of-image marker, so the PNG the test wrote was re-encoded as
        // JPEG before upload.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
    }

    @Test
    fun job9_settingsRefuseABadEmailAClubWithoutCityAndAskBeforeDroppingEdits() {
        // With no city set, the club picker must refuse to open.
        backend.state.users[1]!!.cityId = null
        val settings = openSettings()
        assertEquals(View.INVISIBLE, settings.findViewById<View>(R.id.saveIv).visibility)
        click(settings.findViewById(R.id.clubUsw))
        settle { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.error_city_not_selected) }
        // No screen was started, so the club picker stayed closed.
        assertNull(shadowOf(settings).nextStartedActivity)
        input(settings, R.id.emailUiw, "anna@")
        // The invalid email must stop the save and show the error on the same screen.
        click(settings.findViewById(R.id.saveIv))
        settle { screenText(settings).contains(settings.getString(R.string.error_email_invalid)) }

        // Going back with unsaved edits must ask first; the neutral button then discards them.
        settings.onBackPressed()
        val ask = alert()
        assertTrue(texts(ask).contains(settings.getString(R.string.info_save_profile_changes)))
        click(ask.findViewById(R.id.neutral_btn))
        settle { settings.isFinishing }
        // A discard returns RESULT_CANCELED, and the email stays as it was.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).resultCode)
        assertEquals("player1@example.test", backend.state.users[1]!!.email)
        // The log holds a single user PUT, so neither the rejected save nor the discard sent
        // another one.
        assertEquals(1, backend.log.count { it == "PUT /api/v4/user" })
    }

    @Test
    fun job9_genderAndPlayingStyleFromTheirPickers() {
        val settings = openSettings()
        click(settings.findViewById(R.id.genderUsw))
        click(sheet(settings).requireView().findViewById(R.id.otherBtn))
        click(settings.findViewById(R.id.playingStyleUsw))
        // The playing-style chooser is a plain Dialog rather than a DialogFragment, so it is found
        // through ShadowDialog instead of sheet().
        settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.style_left_rb) != null }
        val styles = ShadowDialog.getLatestDialog()
        click(styles.findViewById(R.id.style_left_rb))
        click(styles.findViewById(R.id.save_btn))
        // The choices appear as labels before saving; the backend gets the stored values only
        // after save.
        settle { screenText(settings).containsAll(listOf(settings.getString(R.string.label_gender_other), settings.getString(R.string.label_playing_style_left))) }
        save(settings)
        assertEquals("other", backend.state.users[1]!!.gender)
        assertEquals("left", backend.state.users[1]!!.playingStyle)
    }

    @Test
    fun job10_setAMissingPadelRating() {
        val settings = openSettings("player2@example.test", "Bram")
        // The action icon inside the padel row opens the rating sheet.
        click(settings.findViewById<View>(R.id.sportPadelUssw).findViewById(R.id.actionIv))
        val dialog = sheet(settings).requireView()
        assertTrue(texts(dialog).contains(settings.getString(R.string.title_choose_sport_rating)))
        // Sets the slider directly; the confirmation text is then formatted with the same 5.
        dialog.findViewById<SeekBar>(R.id.ratingSeekBar).progress = 5
        click(dialog.findViewById(R.id.saveBtn))
        val confirm = alert()
        assertTrue(texts(confirm).contains(settings.getString(R.string.placeholder_set_rating_padel_confirm, 5)))
        click(confirm.findViewById(R.id.positive_btn))
        // ratings[2] is the entry this test reads for the padel row.
        settle { backend.state.users[2]!!.ratings[2] == 5f }
        settle { texts(settings.findViewById(R.id.sportPadelUssw)).contains("5.0") }

        // After a rating change, going back returns RESULT_OK, unlike the cancelled result after a
        // discard.
        settings.onBackPressed()
        settle { settings.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
    }

    @Test
    fun job10_changeARatingByOnePointOrAskForABiggerChange() {
        val settings = openSettings()
        val tennis = settings.findViewById<View>(R.id.sportTennisUssw)
        click(tennis.findViewById(R.id.actionIv))
        var dialog = sheet(settings).requireView()
        // Save stays disabled until the slider has been moved.
        assertFalse(dialog.findViewById<View>(R.id.saveBtn).isEnabled)
        dialog.findViewById<SeekBar>(R.id.ratingSeekBar).progress = 3
        click(dialog.findViewById(R.id.saveBtn))
        assertTrue(texts(alert()).contains(settings.getString(R.string.info_rating_changed)))
        // The backend holds 7 right after the tap, and the confirmation says the rating changed,
        // not that a request was sent.
        assertEquals(7f, backend.state.users[1]!!.ratings[1])
        settle { texts(tennis).contains("7.0") }
        ShadowDialog.getLatestDialog().dismiss()

        click(tennis.findViewById(R.id.actionIv))
        dialog = sheet(settings).requireView()
        // The reopened sheet starts from the new value, 7.
        assertEquals("7", texts(dialog.findViewById(R.id.ratingBadgeTv)).single())
        dialog.findViewById<SeekBar>(R.id.ratingSeekBar).progress = 1
        click(dialog.findViewById(R.id.saveBtn))
        // This change produces a request message instead. Both attempts went to change_rating, and
        // the reopened settings below still show 7.0, so the second one changed nothing.
        assertTrue(texts(alert()).contains(settings.getString(R.string.info_change_rating_request_sent_tennis)))
        assertEquals(2, backend.log.count { it == "POST /api/v4/user/change_rating" })
        ShadowDialog.getLatestDialog().dismiss()
        settings.onBackPressed()
        settle { settings.isFinishing }
        // The settings screen is opened again from the main screen to prove the 7 was kept and was
        // not just shown locally.
        click(main.findViewById(R.id.settingsIv))
        val again = AppHarness.next()
        settle { texts(again.findViewById(R.id.sportTennisUssw)).contains("7.0") }
    }

    @Test
    fun job11_changePasswordAfterAWrongCurrentOne() {
        val settings = openSettings()
        click(settings.findViewById(R.id.changePasswordBtn))
        val screen = AppHarness.next()
        // The current password here does not match the stored one, so the change must fail.
        screen.findViewById<InputWidget>(R.id.currentPasswordIw).text = "password2"
        screen.findViewById<InputWidget>(R.id.newPasswordIw).text = "Newpass123"
        screen.findViewById<InputWidget>(R.id.newPasswordConfirmIw).text = "Newpass123"
        click(screen.findViewById(R.id.changePasswordBtn))
        var info = sheet(screen)
        // The failure is shown in a sheet, and the stored password is left unchanged.
        assertTrue(texts(info.requireView()).contains(screen.getString(R.string.error_password_change_failed)))
        assertEquals("password1", backend.state.users[1]!!.password)
        click(info.requireView().findViewById(R.id.closeBtn))
        // Closing the failure sheet keeps the password screen open for another try.
        settle { info.view == null }
        assertFalse(screen.isFinishing)

        screen.findViewById<InputWidget>(R.id.currentPasswordIw).text = "password1"
        click(screen.findViewById(R.id.changePasswordBtn))
        // With the right current password the backend stores the new one, and closing the success
        // sheet finishes the screen.
        settle { backend.state.users[1]!!.password == "Newpass123" }
        info = sheet(screen)
        assertTrue(texts(info.requireView()).contains(screen.getString(R.string.info_password_changed)))
        click(info.requireView().findViewById(R.id.closeBtn))
        settle { screen.isFinishing }
        // The token endpoint accepts the new password with 200 and rejects the old one with 401.
        assertEquals(200, login("Newpass123"))
        assertEquals(401, login("password1"))
    }

    @Test
    fun job12_addAMissingCityFromPlaces() {
        val settings = openSettings()
        click(settings.findViewById(R.id.cityUsw))
        val picker = AppHarness.next()
        settle { screenText(picker).contains("Haarlem") }
        val list = picker.findViewById<RecyclerView>(R.id.citiesRv)
        // A one-letter query must not list the place yet.
        picker.findViewById<SearchView>(R.id.citySearchView).setQuery("U", false)
        // A settle whose condition is always true, so the absence check below does not wait for
        // any state.
        AppHarness.settle { true }
        assertNull(row(list, "Utrecht"))
        picker.findViewById<SearchView>(R.id.citySearchView).setQuery("Utr", false)
        settle { row(list, "Utrecht") != null }
        // Tapping the place opens a sheet showing its name and country, and its add button creates
        // the city in the backend.
        click(row(list, "Utrecht")!!)
        val create = sheet(picker).requireView()
        settle { texts(create).containsAll(listOf("Utrecht", "Netherlands")) }
        click(create.findViewById(R.id.addToScalaBtn))
        returnResult(settings, picker)
        val utrecht = backend.state.cities.values.single { it.name == "Utrecht" }
        assertEquals("city-utrecht", utrecht.placeId)
        // The picker returns the new city's id in its result extra; -1 would mean it was missing.
        assertEquals(utrecht.id, shadowOf(picker).resultIntent.getIntExtra("com.quadevik.scala.EXTRA_CITY_ID", -1))
        settle { texts(settings.findViewById(R.id.cityUsw)).contains("Utrecht") }

        save(settings)
        // The city reaches the user only through save.
        assertEquals(utrecht.id, backend.state.users[1]!!.cityId)
    }

    @Test
    fun job13_addAMissingClubNearMyCity() {
        val settings = openSettings()
        click(settings.findViewById(R.id.clubUsw))
        val picker = AppHarness.next()
        // The club picker gets the user's city id as an extra.
        assertEquals(1, picker.intent.getIntExtra("CITY_ID", -1))
        settle { screenText(picker).contains("Padel Club Haarlem") }
        val list = picker.findViewById<RecyclerView>(R.id.clubsRv)
        picker.findViewById<SearchView>(R.id.clubSearchView).setQuery("Tennis", false)
        settle { row(list, "Tennisclub Amsterdam Noord") != null }
        // Another club whose name also contains the query is not listed.
        assertNull(row(list, "Tennisvereniging Eindhoven"))
        click(row(list, "Tennisclub Amsterdam Noord")!!)
        val create = sheet(picker).requireView()
        settle { texts(create).contains("Tennisclub Amsterdam Noord") }
        click(create.findViewById(R.id.addToScalaBtn))
        returnResult(settings, picker)
        val club = backend.state.clubs.values.single { it.name == "Tennisclub Amsterdam Noord" }
        // The created club takes the user's city and the web page of the chosen place.
        assertEquals(1, club.cityId)
        assertEquals("https://tc-amsterdam-noord.example", club.webPage)
        settle { texts(settings.findViewById(R.id.clubUsw)).contains("Tennisclub Amsterdam Noord") }

        save(settings)
        assertEquals(club.id, backend.state.users[1]!!.clubId)
    }

    @Test
    fun job39_readTheTermsInApp() {
        val settings = openSettings()
        click(settings.findViewById(R.id.termsConditionsBtn))
        val web = AppHarness.next()
        assertTrue(screenText(web).contains(web.getString(R.string.label_terms_and_conditions)))
        // Checks the WebView's last loaded URL against the url_privacy_policy string resource.
        assertEquals(web.getString(R.string.url_privacy_policy), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun job10_aRatingPromptOpensTheRatingOfTheSportNotYetPlayed() {
        main = AppHarness.startSignedIn("player2@example.test")
        // Launches settings directly with the ACTION extra this test expects to open a rating
        // sheet as soon as the screen starts.
        val intent = Intent(main, UserSettingsActivity::class.java).putExtra("com.quadevik.scala.ACTION", 7000)
        val settings = AppHarness.launch(UserSettingsActivity::class.java, intent)
        val dialog = sheet(settings).requireView()
        // The sheet must name the padel rating for this user.
        settle { texts(dialog).contains(settings.getString(R.string.label_choose_rating_padel)) }
        assertTrue(texts(dialog).contains(settings.getString(R.string.title_choose_sport_rating)))
    }

    @Test
    fun job39_webPagesByType() {
        // Builds the web screen's intent with TYPE, and with TITLE and URL only when they are
        // given.
        fun open(type: Int, title: String? = null, url: String? = null): WebActivity {
            val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("com.quadevik.scala.TYPE", type)
            title?.let { intent.putExtra("com.quadevik.scala.TITLE", it) }
            url?.let { intent.putExtra("com.quadevik.scala.URL", it) }
            return AppHarness.launch(WebActivity::class.java, intent)
        }
        fun loaded(web: WebActivity) = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl

        // Type 101 shows the league-rules title and loads a page bundled in the app's assets,
        // which must exist and not be empty.
        val rules = open(101)
        assertTrue(screenText(rules).contains(rules.getString(R.string.label_league_what_is)))
        assertEquals("file:///android_asset/league_rules.html", loaded(rules))
        assertTrue(rules.assets.open("league_rules.html").use { it.readBytes().isNotEmpty() })

        // Type 102 shows the given title and loads the given URL.
        val page = open(102, "Club news", "https://club1.example/news")
        assertTrue(screenText(page).contains("Club news"))
        assertEquals("https://club1.example/news", loaded(page))

        // Type 0 makes the screen finish at once.
        assertTrue(open(0).isFinishing)
    }
}
