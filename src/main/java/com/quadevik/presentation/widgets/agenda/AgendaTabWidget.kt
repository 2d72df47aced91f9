/*
 * A tab for the agenda strip that shows either a weekday and month-day pair or an action icon with
 * a label, depending on the agenda_tab_mode XML attribute. Construction inflates the layout,
 * applies the inactive look and then reads the styled attributes. Afterwards, callers switch
 * between three looks with setTabActiveState, setTabDefaultState and setTabInactiveState, and each
 * of them rewrites isActiveState. setDate only fills the two texts and does not change their
 * visibility.
 */
package com.quadevik.presentation.widgets.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewUtils

import kotlinx.android.synthetic.main.widget_agenda_tab.view.*

class AgendaTabWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    // These are matched against agenda_tab_mode, which defaults to modeDate; any other integer
    // leaves the visibilities as the layout inflated them.
    private val modeDate = 0
    private val modeAction = 1

    // Only setTabActiveState sets this to true; both other state methods reset it to false.
    var isActiveState: Boolean = false

    init {
        inflate(context, R.layout.widget_agenda_tab, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // This runs before the attributes are read, so every tab starts in the inactive,
        // non-grayscale look.
        setTabInactiveState(true)

        context.obtainStyledAttributes(attrs, R.styleable.AgendaTabWidget).apply {
            try {
                setMode(getInt(R.styleable.AgendaTabWidget_agenda_tab_mode, modeDate))
                // The check leaves the layout's own weekDayTv text in place when no action label
                // is given in XML.
                if (hasValue(R.styleable.AgendaTabWidget_agenda_tab_action)) {
                    weekDayTv.text = getString(R.styleable.AgendaTabWidget_agenda_tab_action)
                }
            } finally {
                // Recycling in finally returns the TypedArray even if setMode or getString throws.
                recycle()
            }
        }
    }

    private fun setMode(mode: Int) {
        when (mode) {
            modeDate -> {
                actionIv.visibility = View.GONE
                weekDayTv.visibility = View.VISIBLE
                monthDayTv.visibility = View.VISIBLE
            }
            modeAction -> {
                actionIv.visibility = View.VISIBLE
                weekDayTv.visibility = View.VISIBLE
                monthDayTv.visibility = View.GONE
            }
        }
    }

    // In action mode monthDayTv stays GONE, so only the weekday text shows.
    fun setDate(weekDay: String, monthDay: String) {
        weekDayTv.text = weekDay
        monthDayTv.text = monthDay
    }

    // isScheduled picks the coloured or grayscale active background; this state passes 5 to
    // setElevationInUnit, where the other two pass 4.
    fun setTabActiveState(isScheduled: Boolean) {
        isActiveState = true
        ViewUtils.setElevationInUnit(context, 5, this)
        setBackgroundResource(
            if (isScheduled) {
                R.drawable.btn_agenda_tab_active
            } else {
                R.drawable.btn_agenda_tab_active_grayscale
            }
        )
        weekDayTv.setTextColor(ContextCompat.getColor(context, R.color.white))
        monthDayTv.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setTabDefaultState() {
        isActiveState = false
        ViewUtils.setElevationInUnit(context, 4, this)
        setBackgroundResource(R.drawable.btn_agenda_tab)
        weekDayTv.setTextColor(ContextCompat.getColor(context, R.color.colorAgendaText))
        monthDayTv.setTextColor(ContextCompat.getColor(context, R.color.colorAgendaText))
        // Only this state enables multi-line weekday text, and no other method restores these
        // settings, so they persist after switching state.
        weekDayTv.maxLines = 2
        weekDayTv.setSingleLine(false)
    }

    // Like the active state, isScheduled chooses between the coloured and grayscale drawable, but
    // the texts are dimmed with white_66_opacity.
    fun setTabInactiveState(isScheduled: Boolean) {
        isActiveState = false
        ViewUtils.setElevationInUnit(context, 4, this)
        setBackgroundResource(
            if (isScheduled) {
                R.drawable.btn_agenda_tab_inactive
            } else {
                R.drawable.btn_agenda_tab_inactive_grayscale
            }
        )
        weekDayTv.setTextColor(ContextCompat.getColor(context, R.color.white_66_opacity))
        monthDayTv.setTextColor(ContextCompat.getColor(context, R.color.white_66_opacity))
    }
}
