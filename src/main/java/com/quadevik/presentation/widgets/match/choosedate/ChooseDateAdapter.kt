/*
 * Displays a list of date options, inflating a today, day or more layout for each item according
 * to its type, and highlights at most one position at a time. The adapter and its inner view
 * holders share selectedDate and previousDate: binding reads them to choose the highlighted or
 * plain style, and a click updates them, rebinds only the old and new rows, then tells the
 * listener. setCurrentDate scans the current items, so it only gives a useful selection once the
 * items are in place.
 */
package com.quadevik.presentation.widgets.match.choosedate

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quadevik.presentation.R
import com.quadevik.presentation.core.adapters.BaseAdapter

import kotlinx.android.synthetic.main.item_choose_date_day.view.*
import kotlinx.android.synthetic.main.item_choose_date_more.view.*
import kotlinx.android.synthetic.main.item_choose_date_today.view.*

class ChooseDateAdapter : BaseAdapter<DateOption, RecyclerView.ViewHolder>() {

    var listener: AdapterListener? = null
    // Holds an index into items when a date is selected. It is -1 when nothing has been chosen and
    // -2 when no current date was supplied; neither value matches a row position, so no row is
    // highlighted.
    var selectedDate = -1
    // Remembers the selection that came before the latest change, so that setPreviousSelectedDate
    // can restore it.
    var previousDate = -1

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal serves as the view type, and onCreateViewHolder matches against the
        // same ordinals, so the two stay consistent even if the enum order changes.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TodayItemViewHolder -> holder.setData(getItem(position), position)
            is DayItemViewHolder -> holder.setData(getItem(position), position)
            is MoreItemViewHolder -> holder.setData(getItem(position), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            DateOptionType.TYPE_TODAY.ordinal -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose_date_today, parent, false)
                return TodayItemViewHolder(root)
            }
            DateOptionType.TYPE_DAY.ordinal -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose_date_day, parent, false)
                return DayItemViewHolder(root)
            }
            DateOptionType.TYPE_MORE.ordinal -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose_date_more, parent, false)
                return MoreItemViewHolder(root)
            }
            else -> throw RuntimeException("$TAG: unknown viewType: $viewType")
        }
    }

    // The date text is matched case-insensitively against every non-more option. For example, with
    // items [today, Mon, Tue, more] and currentDate "tue", the selection becomes 2. With "xyz" it
    // falls back to 3. A null or empty date gives -2, and an empty item list gives -1.
    fun setCurrentDate(currentDate: String?, currentDateMs: Long?) {
        if (!TextUtils.isEmpty(currentDate)) {
            selectedDate = -1
            for ((i, option) in items.withIndex()) {
                if (option.type != DateOptionType.TYPE_MORE && option.value.equals(currentDate, true)) {
                    selectedDate = i
                    previousDate = i
                    break
                }
            }

            // No matching day: select the last ("more") item
            if (selectedDate == -1) {
                selectedDate = itemCount - 1
                previousDate = itemCount - 1
            }
        } else {
            selectedDate = -2
            previousDate = -2
        }

        // The whole list is refreshed here because any row may have gained or lost the highlight.
        notifyDataSetChanged()
    }

    // Restores the earlier selection and then clears previousDate to -1. For example, after a
    // click moves the selection from 2 to 3, calling this restores 2. Calling it a second time
    // sets the selection to -1, leaving nothing selected.
    fun setPreviousSelectedDate() {
        selectedDate = previousDate
        previousDate = -1
        notifyDataSetChanged()
    }

    inner class TodayItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setData(dateOption: DateOption, position: Int) {
            // An unavailable option is dimmed to half opacity and disabled, which stops it from
            // receiving clicks.
            itemView.isEnabled = dateOption.isAvailable
            itemView.alpha = if (dateOption.isAvailable) 1f else 0.5f

            if (selectedDate == position) {
                itemView.todayTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.setBackgroundResource(R.drawable.bg_primary_circle)
            } else {
                itemView.todayTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorText))
                itemView.setBackgroundResource(R.drawable.bg_white_circle_selector)
            }


            // The selected row has its click listener removed, so tapping it again does not call
            // the listener a second time.
            if (selectedDate == position) {
                itemView.setOnClickListener(null)
            } else {
                itemView.setOnClickListener {
                    // The handler uses the position captured at bind time. It moves the old
                    // selection into previousDate, and the two notifyItemChanged calls rebind both
                    // rows so their styles swap.
                    previousDate = selectedDate
                    selectedDate = position

                    // Negative markers such as -1 or -2 are not rows, so they are never passed to
                    // notifyItemChanged.
                    if (previousDate >= 0) {
                        notifyItemChanged(previousDate)
                    }
                    notifyItemChanged(selectedDate)

                    listener?.onDateItemClick(dateOption, position)
                }
            }
        }
    }

    inner class DayItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setData(dateOption: DateOption, position: Int) {
            itemView.isEnabled = dateOption.isAvailable
            itemView.alpha = if (dateOption.isAvailable) 1f else 0.5f

            itemView.weekDayTv.text = dateOption.dayOfWeek
            itemView.monthDayTv.text = dateOption.dayOfMonth

            if (selectedDate == position) {
                itemView.weekDayTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.monthDayTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.setBackgroundResource(R.drawable.bg_primary_circle)
            } else {
                itemView.weekDayTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorText))
                itemView.monthDayTv.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorText))
                itemView.setBackgroundResource(R.drawable.bg_white_circle_selector)
            }


            // The same rule as the today row applies here: a selected day has no click listener,
            // and any other day selects itself when clicked.
            if (selectedDate == position) {
                itemView.setOnClickListener(null)
            } else {
                itemView.setOnClickListener {
                    previousDate = selectedDate
                    selectedDate = position

                    if (previousDate >= 0) {
                        notifyItemChanged(previousDate)
                    }
                    notifyItemChanged(selectedDate)

                    listener?.onDateItemClick(dateOption, position)
                }
            }
        }
    }

    inner class MoreItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setData(dateOption: DateOption, position: Int) {
            // Unlike the other rows, the more item ignores isAvailable and always stays enabled.
            if (selectedDate == position) {
                itemView.moreIv.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white_86_opacity), PorterDuff.Mode.SRC_ATOP)
                itemView.setBackgroundResource(R.drawable.bg_primary_circle)
            } else {
                itemView.moreIv.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorText), PorterDuff.Mode.SRC_ATOP)
                itemView.setBackgroundResource(R.drawable.bg_white_circle_selector)
            }

            // The listener is attached even when this item is already selected, so every tap opens
            // the date picker through onPickDateItemClick.
            itemView.setOnClickListener {
                previousDate = selectedDate
                selectedDate = position

                if (previousDate >= 0) {
                    notifyItemChanged(previousDate)
                }
                notifyItemChanged(selectedDate)

                listener?.onPickDateItemClick()
            }
        }
    }

    // onDateItemClick reports a chosen today or day option together with its position.
    // onPickDateItemClick reports a tap on the more item.
    interface AdapterListener {
        fun onDateItemClick(dateOption: DateOption, position: Int)
        fun onPickDateItemClick()
    }
}
