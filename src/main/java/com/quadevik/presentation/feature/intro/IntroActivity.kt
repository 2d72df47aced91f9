/*
 * Runs a two-page onboarding pager and then hands off to the screen chosen by the launching
 * intent. The companion start methods pack a destination code and optional action or object extras
 * into the intent and finish the caller. onCreate reads the destination code and shows page 0.
 * Swipes, the back key and the next button then move currentPage, the page indicator and the
 * IntroFragment shown in the container together. Finishing or skipping marks the intro as seen and
 * dispatches on that code.
 */
package com.quadevik.presentation.feature.intro

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.feature.account.complete.CompleteAccountActivity
import com.quadevik.presentation.feature.landing.LandingActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.support.FragmentNavigator
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.support.SwipeTouchListener
import com.quadevik.presentation.widgets.PageIndicatorWidget
import com.quadevik.scala.data.chat.AppPreferences

class IntroActivity: BaseActivity(), SwipeTouchListener.OnSwipeListener {

    /**
     * Navigation specifics
     */

    override fun getContainerId(): Int {
        // The view that receives IntroFragment pages, both for the first page and for every later
        // page.
        return R.id.introLayout
    }


    /**
     * Swipe listener callbacks
     */

    override fun onSwipeLeft() {
        userSession.logDebug(TAG, "onSwipeRight...")

        // Swiping forward never ends the intro. With 2 pages, at page 0 the check 2 > 1 passes and
        // the pager advances, but at page 1 the check 2 > 2 fails, so only the buttons leave the
        // last page.
        if(getPageCount() > currentPage + 1) {
            showNextPageOrFinish()
        }
    }

    override fun onSwipeRight() {
        userSession.logDebug(TAG, "onSwipeLeft...")

        // currentPage and the indicator step back only when a fragment was actually popped, so
        // they stay in line with the page on screen.
        if(supportFragmentManager.popBackStackImmediate()) {
            showPreviousPage()
        }
    }


    override fun onBackPressed() {
        // When nothing is left to pop, the first page is showing, so the default back handling
        // runs.
        if(supportFragmentManager.popBackStackImmediate()) {
            showPreviousPage()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intro)

        // The indicator gets one item per page, so it can stay matched with currentPage.
        findViewById<PageIndicatorWidget>(R.id.pageIndicator).setItemsCount(getPageCount())

        // Use a white status bar with dark icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }

        // Get next activity
        if(intent.hasExtra("com.quadevik.scala.NEXT_ACTIVITY")){
            // A missing extra leaves the default 0, which later opens the landing screen.
            nextActivity = intent.getIntExtra("com.quadevik.scala.NEXT_ACTIVITY", 0)
        }

        userSession.logDebug(TAG, "onCreate -> mNextActivity: $nextActivity")

        // Create detector to detect on swipe events
        val swipeListener = SwipeTouchListener()
        // The swipe distance is a tenth of the screen width, for example 108 px on a 1080 px wide
        // screen.
        swipeListener.setSwipeThreshold(ScreenUtils.getScreenWidth(this) / 10f)
        swipeListener.setSwipeListener(this)

        // Attach detector to the layout to manage swipe events
        findViewById<View>(R.id.introFolding).setOnTouchListener(swipeListener)

        findViewById<TextView>(R.id.skipBtn).setOnClickListener{
            // Skipping jumps straight to the destination from any page, without going through the
            // remaining pages.
            openNextActivity()
        }

        findViewById<TextView>(R.id.nextBtn).setOnClickListener{
            onNextPressed()
        }

        // Show first page
        addFragment(IntroFragment.newInstance(currentPage))
    }

    private fun onNextPressed() {
        showNextPageOrFinish()
    }

    private fun openNextActivity() {
        // Don't show the intro again
        AppPreferences.setShowIntro(this,false)

        // Codes map as 0 to the landing screen, 1 to the main screen built from intent extras, and
        // 2 to account completion; any other value launches nothing.
        when(nextActivity) {
            0 -> {
                LandingActivity.start(this)
            }

            1 -> {
                openTargetFromIntent()
            }

            2 -> {
                CompleteAccountActivity.launcher.start(this)
            }
        }
    }

    private fun openTargetFromIntent() {
        // An action extra takes priority. The object branch is used only when no action is present
        // and both the type and the id are present.
        if(intent.hasExtra("com.quadevik.scala.ACTION")) {
            val action = intent.getStringExtra("com.quadevik.scala.ACTION")
            val targetId = if(intent.hasExtra("com.quadevik.scala.EXTRAS_ACTION_TARGET_ID")) {
                // A null target id means the extra was absent, which is different from the -1
                // default.
                intent.getIntExtra("com.quadevik.scala.EXTRAS_ACTION_TARGET_ID", -1)
            }
            else {
                null
            }

            MainActivity.launcher.startWithAction(this, action, targetId)
        }
        else if(intent.hasExtra("com.quadevik.scala.EXTRAS_OBJECT_TYPE") &&
            intent.hasExtra("com.quadevik.scala.EXTRAS_OBJECT_ID")) {

            val objectType = intent.getStringExtra("com.quadevik.scala.EXTRAS_OBJECT_TYPE")
            val id = intent.getIntExtra("com.quadevik.scala.EXTRAS_OBJECT_ID", -1)

            MainActivity.launcher.startForObject(this, objectType, id)
        }
        else {
            MainActivity.launcher.start(this)
        }
    }

    @Synchronized
    private fun showNextPageOrFinish() {
        // With 2 pages, being at page 0 moves to page 1, and being at page 1 runs the hand-off
        // instead.
        if (currentPage < getPageCount() - 1) {
            // Move to next screen
            currentPage += 1

            // The indicator is advanced before the fragment swap, after currentPage has already
            // been incremented.
            findViewById<PageIndicatorWidget>(R.id.pageIndicator).switchToNextItem()

            FragmentNavigator.replaceFragmentWithLongSlide(
                supportFragmentManager,
                IntroFragment.newInstance(currentPage),
                getContainerId(),
                1,
                true)
        }
        else {
            // We're done here... lets continue
            openNextActivity()
        }
    }

    /**
     * There is no lower bound here. Both callers run this only after a successful back-stack pop.
     */
    @Synchronized
    private fun showPreviousPage() {
        // Move to previous screen
        currentPage -= 1

        findViewById<PageIndicatorWidget>(R.id.pageIndicator).switchToPreviousItem()
    }



    /*
        Private state
     */

    private var currentPage = 0

    // Where do we need to go next
    private var nextActivity = 0


    private fun getPageCount() : Int {
        // Must match the page indices that IntroFragment can render, which are 0 and 1.
        return 2
    }

    companion object {

        /*
            Companion methods
         */
        fun start(
            activity: Activity,
            nextActivity: Int) {

            // Every start method replaces the caller instead of stacking on top of it, because
            // each one calls finish after startActivity.
            val intent = Intent(activity, IntroActivity::class.java)

            // Specify where to go after intro
            intent.putExtra("com.quadevik.scala.NEXT_ACTIVITY", nextActivity)

            // Forward intent to IntroActivity
            activity.startActivity(intent)

            // Close the current activity
            activity.finish()
        }

        fun startWithAction(
            activity: Activity,
            nextActivity: Int,
            action: String,
            actionTargetId: Int?
        ) {

            val intent = Intent(activity, IntroActivity::class.java)

            // Specify where to go after intro
            intent.putExtra("com.quadevik.scala.NEXT_ACTIVITY", nextActivity)

            intent.putExtra("com.quadevik.scala.ACTION", action)

            // In case action requires target
            if(actionTargetId != null) {
                // The target-id extra is only written when there is a value, so
                // openTargetFromIntent can tell a missing id from a present one by hasExtra.
                intent.putExtra("com.quadevik.scala.EXTRAS_ACTION_TARGET_ID", actionTargetId)
            }

            // Forward intent to IntroActivity
            activity.startActivity(intent)

            // Close the current activity
            activity.finish()
        }

        fun startWithObject(
            activity: Activity,
            nextActivity: Int,
            objectType: String,
            objectId: Int) {

            val intent = Intent(activity, IntroActivity::class.java)

            // Specify where to go after intro
            intent.putExtra("com.quadevik.scala.NEXT_ACTIVITY", nextActivity)

            intent.putExtra("com.quadevik.scala.EXTRAS_OBJECT_TYPE", objectType)

            // Writing both the type and the id lets the object branch of openTargetFromIntent
            // apply when no action extra is set.
            intent.putExtra("com.quadevik.scala.EXTRAS_OBJECT_ID", objectId)

            // Forward intent to IntroActivity
            activity.startActivity(intent)

            // Close the current activity
            activity.finish()
        }
    }
}
