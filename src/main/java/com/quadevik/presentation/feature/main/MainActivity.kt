/*
 * Hosts the app's bottom-tab screens and routes launch intents into the main view model. Selecting
 * a tab swaps the matching fragment into the main content layout and restyles the status bar. Home
 * first asks for calendar access, then finishes its setup either at once or in the permission
 * callback, with the bundle kept in pendingBundle between the two. In onCreate the view model's
 * state drives the Messages badge, and its one-off effects become toasts, dialogs and navigation.
 * Each incoming intent, from onCreate or onNewIntent, either becomes a view-model action or opens
 * an object directly, and the companion builds the intents that carry those extras.
 */
package com.quadevik.presentation.feature.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.agenda.AgendaTab
import com.quadevik.presentation.feature.main.feed.FeedFragment
import com.quadevik.presentation.feature.main.find.FindFragment
import com.quadevik.presentation.feature.main.home.HomeFragment
import com.quadevik.presentation.feature.main.messages.MessagesFragment
import com.quadevik.presentation.feature.main.profile.ProfileFragment
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.support.ChatType2
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToast
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.widgets.navigation.BottomNavigationTab
import com.quadevik.presentation.widgets.navigation.BottomNavigationWidget
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity :
    BaseNotificationActivity(),
    BottomNavigationWidget.BottomNavigationListener,
    MainFragment.OnFragmentListener,
    MessagesFragment.OnNotificationClickedListener {
    // Fragments shown through showFragment are placed in this container, the same frame the
    // snackbar is anchored to.
    override fun getContainerId(): Int = R.id.mainContentLayout
    // The cast throws a ClassCastException if the layout's mainContentLayout view is not a
    // FrameLayout.
    override fun getRootView2(): View =
        findViewById<View?>(R.id.mainContentLayout) as FrameLayout

    // Built on first access, which happens in onCreate after the content view is set; no qualifier
    // or parameters are passed to the resolver.
    private val viewModel by lazy(MainViewModelInitializer(this, null, null))

    @Suppress("UseCheckOrError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before bottomNavigationWidget is touched, since the synthetic
        // view lookups read from it.
        setContentView(R.layout.activity_main)
        bottomNavigationWidget.setListener(this)
        // Shows the fragment for whichever tab the widget reports as selected, with no bundle, so
        // a screen appears before any tap.
        onTabSelected(bottomNavigationWidget.getSelectedTab(), null)

        // Each new state updates the unread badge on the Messages tab with state.count.
        observe(viewModel.liveState) { state ->
            bottomNavigationWidget.setTabNotificationsCount(
                tab = BottomNavigationTab.MESSAGES,
                count = state.count,
            )
        }
        // Maps one-off effects to UI work. ShowMatchInfo reuses onMatchSelected, and both dialogs
        // are built with no arguments.
        observe(viewModel.effects) { effect ->
            when (effect) {
                is MainEffect.ShowToast -> showToastText(effect.message)
                is MainEffect.ShowMatchDialog ->
                    tryToShowDialog(MatchInfoDialog.newInstance())

                is MainEffect.CreateMatch -> navigator.openCreateMatch(this)
                is MainEffect.NavigateToLeague -> navigator.openLeague(this, effect.leagueId)
                is MainEffect.ShowMatchInfo -> onMatchSelected(effect.match)
                is MainEffect.ShowUserProfile -> showDialog(UserDialog.newInstance())
            }
        }
        // The observers above are registered before InitAction is dispatched, so the activity is
        // already subscribed when the view model answers it; the launch intent is handled last.
        viewModel.dispatchAction(MainAction.InitAction)
        handleIntent(intent = intent)
    }

    // Intents delivered to an already running instance go through the same routing as the launch
    // intent.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logger.logDebug(TAG, "onNewIntent...")
        handleIntent(intent)
    }

    // Checks the extras in a fixed order. An action extra wins over an object type/id pair, and an
    // intent with neither is passed on whole for dynamic-link checking. The object case opens its
    // target here and yields null, so it dispatches no further action.
    private fun handleIntent(intent: Intent) {
        logger.logDebug(TAG, "handleActivityIntent...")

        val action =
            when {
                intent.hasExtra(EXTRAS_ACTION) -> {
                    val chatType = ChatType2.fromValue(intent.getStringExtra(EXTRAS_ACTION))
                    // targetId stays null when the extra is absent; when the extra is present but
                    // not stored as an int, getIntExtra yields -1.
                    val targetId =
                        if (intent.hasExtra(EXTRAS_ACTION_TARGET_ID)) {
                            intent.getIntExtra(EXTRAS_ACTION_TARGET_ID, -1)
                        } else {
                            null
                        }
                    MainAction.CheckDynamicLinkAction(chatType, targetId)
                }

                // Both extras must be present, as createObjectIntent writes them; a type without
                // an id falls through to the dynamic-link branch.
                intent.hasExtra(EXTRAS_OBJECT_TYPE) && intent.hasExtra(EXTRAS_OBJECT_ID) -> {
                    val objectType = intent.getStringExtra(EXTRAS_OBJECT_TYPE)
                    val objectId = intent.getIntExtra(EXTRAS_OBJECT_ID, -1)

                    logger.logDebug(TAG, "handleActivityIntent -> objectType: $objectType, objectId: $objectId")
                    openObject(objectType, objectId, isForceRefresh = false)

                    null
                }
                else -> {
                    MainAction.CheckDynamicLinkIntent(intent)
                }
            }

        // Only a non-null action reaches the view model.
        action?.let(viewModel::dispatchAction)
    }

    // Holds the Home bundle across the calendar permission request, because
    // onRequestPermissionsResult does not receive it. Each Home selection overwrites it.
    private var pendingBundle: Bundle? = null

    @Suppress("ComplexMethod")
    override fun onTabSelected(
        selectedTab: BottomNavigationTab,
        bundle: Bundle?,
    ) {
        // FEED, FIND, MESSAGES and PROFILE show their fragment at once, while HOME may wait for
        // the permission dialog before setupHomeScreen runs. PROFILE ignores the bundle.
        when (selectedTab) {
            BottomNavigationTab.HOME -> {
                // Saved before the check so the permission callback can finish the Home setup with
                // the same bundle.
                pendingBundle = bundle
                checkPermissionsAndSetup(bundle)
            }
            BottomNavigationTab.FEED -> {
                showFragment(FeedFragment.newInstance(bundle))
                if ("partnerproduction" == "partnerproduction") {
                    // Drops translucency, lets the window paint the status bar, and colours it app
                    // green; the same three steps follow every tab and setupHomeScreen.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAppGreen))
                } else {
                    launcher.applyStatusBarStyle(activity = this, homeBackground = true)
                }
            }
            BottomNavigationTab.FIND -> {
                showFragment(FindFragment.newInstance(bundle))
                if ("partnerproduction" == "partnerproduction") {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAppGreen))
                } else {
                    launcher.applyStatusBarStyle(activity = this, homeBackground = true)
                }
            }
            BottomNavigationTab.MESSAGES -> {
                showFragment(MessagesFragment.newInstance(bundle))
                if ("partnerproduction" == "partnerproduction") {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAppGreen))
                } else {
                    launcher.applyStatusBarStyle(activity = this, homeBackground = true)
                }
            }
            BottomNavigationTab.PROFILE -> {
                showFragment(ProfileFragment.create())
                if ("partnerproduction" == "partnerproduction") {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAppGreen))
                } else {
                    launcher.applyStatusBarStyle(activity = this, homeBackground = true)
                }
            }
            else -> {
                // Nothing
            }
        }
    }

    // When the container holds no fragment yet, the first one is added plainly; later ones go
    // through the add with animation enabled.
    private fun showFragment(fragment: MainFragment) {
        if (!hasCurrentFragment()) {
            addFragment(fragment)
        } else {
            addFragmentWithAnimation(
                fragment = fragment,
                isAnimationEnabled = true,
            )
        }
    }

    @Suppress("SameParameterValue")
    fun showSnackbar(message: String) {
        // Anchored to the main content frame for the long duration. The text view is looked up by
        // the Material library's snackbar_text id so it can be centred and coloured white on the
        // black background.
        val snackbar = Snackbar.make(findViewById(R.id.mainContentLayout), message, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(Color.BLACK)
        val textView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER
        snackbar.show()
    }

    override fun onTabClicked(
        currentTab: BottomNavigationTab,
        bundle: Bundle?,
    ) {
        // Nothing
    }

    // Has three outcomes. If the permission is already granted, Home is set up now. If it is not
    // granted and no rationale is advised, the system request for both calendar permissions is
    // shown. If it is not granted but a rationale is advised, the request is skipped and Home is
    // set up without it.
    @Suppress("MagicNumber")
    private fun checkPermissionsAndSetup(bundle: Bundle?) =
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_CALENDAR,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_CALENDAR,
                )
            ) {
                // The request code must match the one checked in onRequestPermissionsResult, which
                // resumes setup with pendingBundle. After a permanent denial the rationale check
                // is also false, so this request comes back denied and the callback still sets up
                // Home.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                    103,
                )
            } else {
                setupHomeScreen(bundle)
            }
        } else {
            setupHomeScreen(bundle)
        }

    @Suppress("SameParameterValue")
    private fun openObject(
        objectType: String,
        objectId: Int,
        isForceRefresh: Boolean,
    ) {
        // The types the messaging service sends: a match or result opens the match's details, a
        // user the user's sheet; any other type stays on Home.
        when (objectType) {
            "match", "result" -> viewModel.dispatchAction(MainAction.OpenMatchAction(MatchId(objectId)))
            "user" -> viewModel.dispatchAction(MainAction.OpenUserAction(UserId(objectId)))
        }
    }

    // Shows Home and applies the same green status bar as the other tabs. It runs either directly
    // from the permission check or from the permission callback.
    private fun setupHomeScreen(bundle: Bundle?) {
        showFragment(HomeFragment.newInstance(bundle))
        if ("partnerproduction" == "partnerproduction") {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAppGreen))
        } else {
            launcher.applyStatusBarStyle(activity = this, homeBackground = true)
        }
    }

    // Opens suggested players through the navigator rather than switching tabs.
    override fun onNotificationsOpened() {
        navigator.openSuggestedPlayers(this)
    }

    // Selects the FIND tab in the bottom bar, with no bundle.
    override fun onChatTabSelected() {
        bottomNavigationWidget
            .setSelectedTab(BottomNavigationTab.FIND, null)
    }

    override fun openAgendaPage(page: AgendaTab) {
        bottomNavigationWidget
            .setSelectedTab(BottomNavigationTab.HOME, null)
    }

    override fun onMatchSelected(match: IMatch) {
        navigator.openMatchDetails(this)
    }

    @Suppress("MagicNumber")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Other request codes are ignored. Only the first result is read, which is WRITE_CALENDAR
        // given the order of the request; an empty array, as when the request is cancelled, counts
        // as denied. Both paths end in setupHomeScreen, so Home appears either way.
        if (requestCode == 103) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted: continue with the home setup
                logger.logDebug(TAG, "RECREATED")
                setupHomeScreen(pendingBundle)
            } else {
                // Permission denied: inform the user and still set up the home screen
                showToast(R.string.unable_to_grant_permission)
                setupHomeScreen(pendingBundle)
            }
        }
    }

    // Holds the intent extra keys and the launch helpers. start, startForObject and
    // startWithAction each finish the calling activity after starting this one.
    companion object launcher {
        /**
         * handleIntent reads these keys back, and each helper writes the keys that select one of
         * its branches.
         */
        private const val EXTRAS_ACTION = "com.quadevik.scala.ACTION"
        private const val EXTRAS_ACTION_TARGET_ID = "com.quadevik.scala.EXTRAS_ACTION_TARGET_ID"
        private const val EXTRAS_OBJECT_TYPE = "com.quadevik.scala.EXTRAS_OBJECT_TYPE"
        private const val EXTRAS_OBJECT_ID = "com.quadevik.scala.EXTRAS_OBJECT_ID"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }

        fun startForObject(
            activity: Activity,
            objectType: String,
            objectId: Int,
        ) {
            val intent = createObjectIntent(activity, objectType, objectId)
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * Writes only the action keys, so handleIntent takes its first branch. A null targetId
         * leaves the id extra out and arrives as a null target.
         */
        fun startWithAction(
            activity: Activity,
            action: String,
            targetId: Int?,
        ) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(EXTRAS_ACTION, action)
            targetId?.let {
                intent.putExtra(EXTRAS_ACTION_TARGET_ID, it)
            }

            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * Writes both object keys, which handleIntent requires together. FLAG_ACTIVITY_CLEAR_TOP
         * clears any activities above an existing MainActivity in the task.
         */
        fun createObjectIntent(
            context: Context,
            objectType: String,
            objectId: Int,
        ) = Intent(context, MainActivity::class.java).apply {
            putExtra(EXTRAS_OBJECT_TYPE, objectType)
            putExtra(EXTRAS_OBJECT_ID, objectId)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        /**
         * Does nothing below Lollipop. With homeBackground true the status bar is transparent over
         * the home_background drawable; with false it is white over the light background colour.
         */
        fun applyStatusBarStyle(
            activity: Activity,
            homeBackground: Boolean,
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                if (homeBackground) {
                    val backgroundDrawable = activity.resources.getDrawable(R.drawable.home_background)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = activity.resources.getColor(android.R.color.transparent)
                    window.setBackgroundDrawable(backgroundDrawable)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = activity.resources.getColor(R.color.white)
                    window.setBackgroundDrawableResource(R.color.colorBackgroundLight)
                }
                // Each assignment replaces the whole flag set, dropping any flags set earlier on
                // the decor view. Traced: false ends with LIGHT_NAVIGATION_BAR or
                // LIGHT_STATUS_BAR, so both bars get dark icons. True passes through 0 and ends
                // with LIGHT_NAVIGATION_BAR alone, which leaves the status icons light over the
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window.decorView.systemUiVisibility =
                        if (!homeBackground) {
                            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        } else {
                            0
                        }
                    if (homeBackground) {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                }
            }
        }
    }
}
