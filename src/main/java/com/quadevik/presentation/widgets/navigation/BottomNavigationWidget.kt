/*
 * Hosts a row of five tab views inflated from a layout, tracks which tab is selected and reports
 * changes or repeat taps to one optional listener. Each tab's click handler routes into
 * setSelectedTab, which compares the request with currentTab. A new tab updates the field,
 * notifies onTabSelected and then redraws the active states, while the same tab only fires
 * onTabClicked. The starting tab comes from a styled XML attribute read during init, while
 * listener is still null, so that first selection notifies nobody. setTabNotificationsCount
 * forwards badge counts to the matching tab view without touching selection.
 */
package com.quadevik.presentation.widgets.navigation

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.view.singleClickListener

class BottomNavigationWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as NONE, so the attribute default in initAttributes is NONE's value, and the first
     * real selection always differs from it.
     */
    private var currentTab: BottomNavigationTab = BottomNavigationTab.NONE
    private var listener: BottomNavigationListener? = null

    init {
        // Must run first, because initAttributes and the click wiring below both look child views
        // up by id, and those views exist only once the layout is inflated into this view.
        View.inflate(context, R.layout.widget_bottom_navigation, this)

        // Runs inside the constructor, before any caller can reach setListener, so an initial tab
        // set here never reaches a listener.
        initAttributes(attrs)

        // Every tab tap goes through setSelectedTab, so tapping the tab that is already active
        // yields onTabClicked rather than onTabSelected.
        findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget)
                .singleClickListener { setSelectedTab(BottomNavigationTab.HOME) }

        findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget)
                .singleClickListener { setSelectedTab(BottomNavigationTab.FEED) }

        findViewById<BottomNavigationTabWidget>(R.id.findTabWidget)
                .singleClickListener { setSelectedTab(BottomNavigationTab.FIND) }

        findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget)
                .singleClickListener { setSelectedTab(BottomNavigationTab.MESSAGES) }

        findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget)
                .singleClickListener { setSelectedTab(BottomNavigationTab.PROFILE) }
    }

    fun setSelectedTab(selectedTab: BottomNavigationTab) {
        setSelectedTab(selectedTab, null)
    }

    /**
     * currentTab is assigned before the listener runs, so getSelectedTab inside the callback
     * already returns the new tab; active states are redrawn only after the callback returns.
     * Example: with HOME held, selecting FEED calls onTabSelected(FEED) and marks FEED active, and
     * selecting FEED again calls only onTabClicked(FEED) with no redraw.
     */
    fun setSelectedTab(selectedTab: BottomNavigationTab, bundle: Bundle?) {
        if (currentTab != selectedTab) {
            currentTab = selectedTab
            listener?.onTabSelected(selectedTab, bundle)
            applySelectedTabIndex()
        } else {
            listener?.onTabClicked(selectedTab, bundle)
        }
    }

    /**
     * A null tab, or any value other than the five named tabs, falls through to else and changes
     * nothing; count is passed on as given.
     */
    fun setTabNotificationsCount(tab: BottomNavigationTab?, count: Int) {
        when (tab) {
            BottomNavigationTab.HOME ->
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget)
                        .setNotificationsCount(count)
            BottomNavigationTab.FEED ->
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget)
                        .setNotificationsCount(count)
            BottomNavigationTab.FIND ->
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget)
                        .setNotificationsCount(count)
            BottomNavigationTab.MESSAGES ->
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget)
                        .setNotificationsCount(count)
            BottomNavigationTab.PROFILE ->
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget)
                        .setNotificationsCount(count)
            else -> Unit
        }
    }

    fun getListener(): BottomNavigationListener? = listener

    fun getSelectedTab(): BottomNavigationTab = currentTab

    fun setListener(l: BottomNavigationListener?) {
        listener = l
    }

    /**
     * For each of the five named tabs, exactly that tab is set active and the other four inactive;
     * any other value, such as NONE, sets all five inactive.
     */
    private fun applySelectedTabIndex() {
        when (currentTab) {
            BottomNavigationTab.HOME -> {
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget).setActiveState(true)
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget).setActiveState(false)
            }
            BottomNavigationTab.FEED -> {
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget).setActiveState(true)
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget).setActiveState(false)
            }
            BottomNavigationTab.FIND -> {
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget).setActiveState(true)
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget).setActiveState(false)
            }
            BottomNavigationTab.MESSAGES -> {
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget).setActiveState(true)
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget).setActiveState(false)
            }
            BottomNavigationTab.PROFILE -> {
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget).setActiveState(true)
            }
            else -> {
                findViewById<BottomNavigationTabWidget>(R.id.homeTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.feedTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.findTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.messagesTabWidget).setActiveState(false)
                findViewById<BottomNavigationTabWidget>(R.id.profileTabWidget).setActiveState(false)
            }
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Reads the XML attributes through this widget's styleable; attrs may be null when the
        // view is built in code.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationWidget)
        try {
            // When the attribute is absent, the default is currentTab's own value, so from
            // receives the value of the tab already held.
            setSelectedTab(BottomNavigationTab.from(
                    typedArray.getInt(R.styleable.BottomNavigationWidget_bnw_selected_tab_index,
                            currentTab.value()))
            )
        } finally {
            // Sits in finally so the TypedArray is released even if reading the attribute or
            // selecting the tab throws.
            typedArray.recycle()
        }
        // Needed because setSelectedTab redraws only when the tab changes; if the attribute
        // resolves to the tab already held, the else branch skips the redraw, and this call still
        // brings the five tab views into line with currentTab.
        applySelectedTabIndex()
    }

    /**
     * onTabSelected fires when the selection moves to a different tab, and onTabClicked fires when
     * the tab already held is requested again; both receive the bundle passed to setSelectedTab,
     * which is null for the single-argument overload and for taps.
     */
    interface BottomNavigationListener {
        fun onTabClicked(currentTab: BottomNavigationTab, bundle: Bundle?)
        fun onTabSelected(selectedTab: BottomNavigationTab, bundle: Bundle?)
    }
}
