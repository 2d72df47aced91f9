/*
 * Lets the user pick a match date and a start and end time, and reports each change to a
 * ChoseDateListener. A grid adapter shows a fixed row of near days, and a DatePickerDialog covers
 * any other day within an upper limit. A range slider feeds start and end times through
 * DateTimeHelper. The setMatchDraft, setMatch and setGameCreate methods load date and times into
 * the fields, and fillViews then pushes those fields into the label, the grid highlight and the
 * slider.
 */
package com.quadevik.presentation.widgets.match.choosedate

import android.app.DatePickerDialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchDraft
import com.quadevik.presentation.R
import com.quadevik.presentation.core.decoration.SpacingItemDecoration
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.scala.data.entities.app_new.GameCreate
import kotlinx.android.synthetic.main.widget_choose_date.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChooseDateWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ChooseDateAdapter.AdapterListener {
    interface ChoseDateListener {
        fun onMatchDateChanged(date: String)

        fun onMatchTimeChanged(timeStartLocal: String, timeEndLocal: String)
    }

    private lateinit var dateAdapter: ChooseDateAdapter
    /**
     * Capacity 10 matches what initDateAdapter adds: today, eight later days and one TYPE_MORE
     * entry.
     */
    private val dateOptions = ArrayList<DateOption>(10)
    private var listener: ChoseDateListener? = null
    /**
     * Kept as "yyyy-MM-dd"; null or empty means no date has been chosen yet.
     */
    private var date: String? = null
    private var timeStart: String? = null
    private var timeEnd: String? = null

    /**
     * Stays null until setMaxDateTimeMillis is called, and the picker then falls back to a 90-day
     * limit.
     */
    private var maxDateTimeMillis: Long? = null

    init {
        inflate(context, R.layout.widget_choose_date, this)
        initDateAdapter()

        // Slider positions are floats and are truncated to Int before they are turned into time
        // strings.
        timeRangeSeekbar.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            setMatchTime(DateTimeHelper.sliderToTime(minValue.toInt()), DateTimeHelper.sliderToTime(maxValue.toInt()))
        }
    }

    private fun fillViews() {
        // The label is left unchanged when there is no date, but the grid is still told below so
        // it can clear its highlight.
        if (!TextUtils.isEmpty(date)) {
            dateValueTv.text = DateTimeHelper.formatDayLabelWithPattern(date!!, false, false)
        }

        setCurrentDate(date, if (!TextUtils.isEmpty(date)) DateTimeHelper.parseTimestamp(date!!, false) else null)

        // Invalid or reversed values are dropped silently by setTimeRange, so the slider keeps its
        // earlier position.
        setTimeRange(DateTimeHelper.timeToSliderValue(timeStart), DateTimeHelper.timeToSliderValue(timeEnd))
    }

    private fun initDateAdapter() {
        // Truncated to midnight so that each option's dateTimeMs is a day start and can be
        // compared with the maximum in setMaxDateTimeMillis.
        val calendar: Calendar = Calendar.getInstance().apply {
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Locale.US keeps the stored value in ASCII digits, while the day labels below follow the
        // device locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dayOfWeekFormat = SimpleDateFormat("E", Locale.getDefault())
        val dayOfMonthFormat = SimpleDateFormat("d", Locale.getDefault())

        dateOptions.add(DateOption(DateOptionType.TYPE_TODAY, calendar.time.time).apply {
            value = dateFormat.format(calendar.time)
        })
        // Adds the eight days after today, which gives ten cells in total: two full rows in the
        // five-column grid.
        repeat(7 + 1) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            dateOptions.add(DateOption(DateOptionType.TYPE_DAY, calendar.time.time).apply {
                dayOfWeek = dayOfWeekFormat.format(calendar.time)
                dayOfMonth = dayOfMonthFormat.format(calendar.time)
                value = dateFormat.format(calendar.time)
            })
        }
        dateOptions.add(DateOption(DateOptionType.TYPE_MORE))

        dateRv.layoutManager = GridLayoutManager(context, 5)

        val idis = ScreenUtils.dpToPx(context, 8f).toInt()
        val inis = ScreenUtils.dpToPx(context, 8f).toInt()
        dateRv.addItemDecoration(SpacingItemDecoration(idis, inis, 5))

        dateAdapter = ChooseDateAdapter().apply {
            setData(dateOptions)
            this.listener = this@ChooseDateWidget
        }

        dateRv.adapter = dateAdapter
    }

    private fun onPickCustomMatchDateClick(curMatchDate: Date?) {
        // 90 days
        val schedulingRange = 7776000000L

        val currentTimeMs = System.currentTimeMillis()

        val defaultMaxTimeMs: Long = currentTimeMs + schedulingRange

        // A stored maximum counts only while it lies in the future; otherwise the picker allows
        // now plus 90 days.
        if (maxDateTimeMillis != null && maxDateTimeMillis!! > currentTimeMs) {
            onPickCustomMatchDateClick(curMatchDate, currentTimeMs, maxDateTimeMillis!!)
        } else {
            onPickCustomMatchDateClick(curMatchDate, currentTimeMs, defaultMaxTimeMs)
        }
    }

    private fun onPickCustomMatchDateClick(curMatchDate: Date?, minDate: Long, maxDate: Long) {
        val now: Calendar = Calendar.getInstance()
        // The picker opens on the current match date if there is one, otherwise on today.
        if (curMatchDate != null)
            now.time = curMatchDate
        val year: Int = now.get(Calendar.YEAR)
        val month: Int = now.get(Calendar.MONTH)
        val dayOfMonth: Int = now.get(Calendar.DAY_OF_MONTH)

        val dialog: DatePickerDialog = DatePickerDialog(
            context, R.style.MyDatePickerDialogTheme,
            { view, year, monthOfYear, dayOfMonth -> setMatchDate(year, monthOfYear, dayOfMonth) },
            year, month, dayOfMonth)
        // Cancelling makes the adapter go back to its earlier selection, since the grid may
        // already have moved to the "more" cell.
        dialog.setOnCancelListener { setPreviousSelectedDate() }

        try {
            val datePickerDialogField = dialog.javaClass.getDeclaredField("datePicker")
            datePickerDialogField.isAccessible = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The limits are set before show(), so days outside them cannot be picked in the dialog.
        dialog.datePicker.minDate = minDate
        dialog.datePicker.maxDate = maxDate
        dialog.show()

    }

    private fun setCurrentDate(date: String?, dateMillis: Long?) {
        dateAdapter.setCurrentDate(date, dateMillis)
    }

    private fun setMatchDate(year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at 0; month 2 and day 5 become "03" and "05", and both are
        // zero-padded to fit "yyyy-MM-dd".
        var monthStr = (month + 1).toString()
        if (monthStr.length == 1)
            monthStr = "0$monthStr"
        var dayOfMonthStr = dayOfMonth.toString()
        if (dayOfMonthStr.length == 1)
            dayOfMonthStr = "0$dayOfMonthStr"
        setMatchDate("${year}-${monthStr}-${dayOfMonthStr}")

        // Keeps the grid highlight in step with a date chosen from the dialog, which may or may
        // not be one of the listed days.
        setCurrentDate(date, if (!TextUtils.isEmpty(date)) DateTimeHelper.parseTimestamp(date!!, false) else null)
    }

    private fun setMatchDate(date: String) {
        this.date = date
        dateValueTv.text = DateTimeHelper.formatDayLabelWithPattern(date, false, false)
        listener?.onMatchDateChanged(date)
    }

    private fun setMatchTime(start: String?, end: String?) {
        timeStart = start
        timeEnd = end
        timeValueTv.text = context.getString(R.string.placeholder_strings_with_horizontal_divider, timeStart, timeEnd)
        // Null times are sent to the listener as empty strings.
        listener?.onMatchTimeChanged(timeStart.orEmpty(), timeEnd.orEmpty())
    }

    override fun onDateItemClick(dateOption: DateOption, position: Int) {
        // An option without a value yields an empty date string.
        setMatchDate(dateOption.value ?: "")
    }

    override fun onPickDateItemClick() {
        onPickCustomMatchDateClick(if (date != null && date!!.isNotEmpty()) {
            Date(DateUtils2.parseDate(date!!, "yyyy-MM-dd", false).dateTimeMs)
        } else null)

    }

    /**
     * Null input is ignored and leaves the current state unchanged.
     */
    fun setMatchDraft(matchDraft: MatchDraft?) {
        if (matchDraft == null)
            return
        date = matchDraft.date
        timeStart = matchDraft.timeStart
        timeEnd = matchDraft.timeEnd
        fillViews()
    }

    /**
     * Reads from match.date() and reformats its date and times into the same string patterns that
     * fillViews expects.
     */
    fun setMatch(match: IMatch) {
        date = DateUtils2.format(match.date().date, "yyyy-MM-dd")
        timeStart = DateUtils2.format(match.date().startDateTime, "HH:mm")
        timeEnd = DateUtils2.format(match.date().endDateTime, "HH:mm")
        fillViews()
    }

    fun setGameCreate(gameCreate: GameCreate?) {
        if (gameCreate == null)
            return
        date = gameCreate.date
        timeStart = gameCreate.timeStart
        timeEnd = gameCreate.timeEnd
        fillViews()
    }

    fun setListener(listener: ChoseDateListener) {
        this.listener = listener
    }

    private fun setPreviousSelectedDate() {
        dateAdapter.setPreviousSelectedDate()
    }

    /**
     * Only TYPE_DAY cells are checked against the limit; today and the "more" cell stay available.
     */
    fun setMaxDateTimeMillis(maxDateTimeMillis: Long) {
        this.maxDateTimeMillis = maxDateTimeMillis

        for (dateItem in dateOptions) {
            if (dateItem.type == DateOptionType.TYPE_DAY) {
                // Compares each day's midnight timestamp, so a day stays available when its start
                // is not past the limit.
                dateItem.isAvailable = dateItem.dateTimeMs <= maxDateTimeMillis
            }
        }
        dateAdapter.setData(dateOptions)
    }

    fun setTimeRange(left: Int, right: Int) {
        // Both ends must lie within 0..36 and start strictly before end; for example, (10, 10) is
        // ignored.
        if (left in TIME_SEEK_BAR_MIN..TIME_SEEK_BAR_MAX &&
                right in TIME_SEEK_BAR_MIN..TIME_SEEK_BAR_MAX &&
                left < right) {
            timeRangeSeekbar.setGap(2f).setMinStartValue(left.toFloat()).setMaxStartValue(right.toFloat()).apply()
        }
    }

    companion object {
        private val TAG: String = ChooseDateWidget::class.java.simpleName

        private const val TIME_SEEK_BAR_MIN = 0
        private const val TIME_SEEK_BAR_MAX = 36
    }
}
