/*
 * Serves as the shared base for activities. It lazily injects a Logger and a Navigator through
 * Koin. It sends fragment add and replace calls to FragmentNavigator, against a container id that
 * subclasses supply. On creation it reads optional theme attributes to set the status and
 * navigation bar colors and light flags. isNavigationBarLight and getNavigationBarColor report the
 * themed values only after onCreate has run.
 */
package com.quadevik.presentation.core

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.Navigator
import com.quadevik.presentation.R
import com.quadevik.presentation.support.FragmentNavigator
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity() {

    companion object {
    }

    /**
     * The four bar fields are resolved in onCreate from colorPrimary and the ActivityAttributes
     * theme values; they hold 0 and false until then.
     */
    private var statusBarColor: Int = 0
    private var isLightStatusBar: Boolean = false
    private var navigationBarColor: Int = 0
    private var isLightNavigationBar: Boolean = false
    /**
     * Simple name of the runtime subclass, not of BaseActivity; TAG below holds the same value.
     */
    protected val screenName = this::class.java.simpleName
    protected val userSession: Logger by inject()
    /**
     * Alias of userSession, so both names refer to the one injected Logger.
     */
    protected val logger get() = userSession
    protected val navigator: Navigator by inject()
    protected val TAG: String = javaClass.simpleName

    protected fun addFragment(fragment: Fragment) {
        addFragmentToContainer(fragment, getContainerId())
    }

    protected fun addFragmentWithAnimation(fragment: Fragment, isAnimationEnabled: Boolean) {
        // Passes 0 as fromContainerId and targets the container returned by getContainerId.
        replaceFragment(fragment, getContainerId(), 0, isAnimationEnabled)
    }

    /**
     * Returns -1 unless a subclass overrides it. addFragment, addFragmentWithAnimation,
     * addFragmentToContainerWithAnimation and getCurrentFragment all use this id, so subclasses
     * that host fragments need to return their real container.
     */
    protected open fun getContainerId(): Int = -1

    protected fun getCurrentFragment() = supportFragmentManager.findFragmentById(getContainerId())

    /**
     * Open so subclasses can return a different view; the default goes from the content frame up
     * to the window's root view.
     */
    open fun getRootView(): View = findViewById<View>(android.R.id.content).rootView

    protected fun hasCurrentFragment(): Boolean = getCurrentFragment() != null

    fun isNavigationBarLight() = isLightNavigationBar

    fun getNavigationBarColor() = navigationBarColor

    /**
     * Sets RESULT_OK with the action stored as an Int extra, for the activity that started this
     * one to read from the result intent.
     */
    protected open fun setResultAction(action: Int) {
        val intent = Intent()
        intent.putExtra("com.quadevik.scala.ACTION", action)
        setResult(RESULT_OK, intent)
    }

    protected fun addFragmentToContainer(fragment: Fragment, containerId: Int) {
        // Adds without animation, into the given container rather than getContainerId().
        showFragment(fragment, containerId, false)
    }

    protected fun addFragmentToContainerWithAnimation(fragment: Fragment, containerId: Int, isAnimationEnabled: Boolean) {
        // The given containerId becomes fromContainerId, while the fragment itself is placed into
        // getContainerId().
        replaceFragment(fragment, getContainerId(), containerId, isAnimationEnabled)
    }

    protected fun replaceFragment(fragment: Fragment, containerId: Int, fromContainerId: Int, isAnimationEnabled: Boolean) {
        FragmentNavigator.replaceFragmentWithShortSlide(supportFragmentManager, fragment, containerId, fromContainerId, isAnimationEnabled)
    }

    protected fun showFragment(fragment: Fragment, containerId: Int, isAnimationEnabled: Boolean) {
        FragmentNavigator.addFragmentIfAbsent(supportFragmentManager, fragment, containerId, isAnimationEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // colorPrimary is the default for both bars; theme attributes below may override it.
        statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // Reads the ActivityAttributes values from this activity's theme; each hasValue check
        // keeps the earlier default when the theme leaves that attribute out.
        obtainStyledAttributes(R.styleable.ActivityAttributes).apply {
            try {

                if (hasValue(R.styleable.ActivityAttributes_activity_status_bar_color)) {
                    statusBarColor = getColor(R.styleable.ActivityAttributes_activity_status_bar_color, statusBarColor)
                }

                if (hasValue(R.styleable.ActivityAttributes_activity_is_light_status_bar_color)) {
                    isLightStatusBar = getBoolean(R.styleable.ActivityAttributes_activity_is_light_status_bar_color, isLightStatusBar)
                }

                if (hasValue(R.styleable.ActivityAttributes_activity_navigation_bar_color)) {
                    navigationBarColor = getColor(R.styleable.ActivityAttributes_activity_navigation_bar_color, navigationBarColor)
                }

                if (hasValue(R.styleable.ActivityAttributes_activity_is_light_navigation_bar_color)) {
                    isLightNavigationBar = getBoolean(R.styleable.ActivityAttributes_activity_is_light_navigation_bar_color, isLightNavigationBar)
                }

            } finally {
                // The TypedArray must be recycled even if a read throws, hence the finally.
                recycle()
            }
        }

        // Both colors passed here are non-null, so this path always sets both window bar colors.
        applySystemBarColors(statusBarColor, navigationBarColor, isLightStatusBar, isLightNavigationBar)
    }

    /**
     * A null color leaves that bar's current window color untouched. The decor flags are written
     * four times and later steps overwrite earlier ones. On API 26+ the results are as follows:
     * light status plus light nav gives LIGHT_NAVIGATION_BAR or LIGHT_STATUS_BAR, light status
     * alone gives LIGHT_STATUS_BAR, light nav alone gives LIGHT_NAVIGATION_BAR, and neither gives
     * 0.
     */
    protected open fun applySystemBarColors(statusBarColor: Int?, navigationBarColor: Int?, isLightStatusBar: Boolean, isLightNavigationBar: Boolean) {

        navigationBarColor?.let {
            window.navigationBarColor = it
        }

        window.decorView.apply {
            systemUiVisibility = if (isLightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }
        }

        if (isLightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.apply {
                // Assigns rather than or-ing, so the flag set in the step above is replaced here.
                systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
        }

        statusBarColor?.let {
            window.statusBarColor = it
        }

        window.decorView.apply {
            // With isLightStatusBar false this clears every flag, including a light-navigation
            // flag from above; the next step restores that flag on API 26+.
            systemUiVisibility = if (isLightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }
        }

        if (!isLightStatusBar && isLightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.apply {
                systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
        }

    }

    /**
     * Always 0, and not open, so subclasses cannot change it.
     */
    fun getDefaultOffset(): Int = 0

}
