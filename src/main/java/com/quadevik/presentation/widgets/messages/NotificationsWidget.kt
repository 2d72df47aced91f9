/*
 * Shows the newest of a list of notifications in a card, with the total count, and lets the user
 * open it, dismiss it or clear them all. setNotificationsData copies the given list into the
 * widget's own mutable list, and the last element is the one displayed. Each dismiss removes that
 * last element, re-renders with the next one and then tells the listener. Clearing empties the
 * list before notifying. The listener is optional, and its calls are skipped while it is null.
 */
package com.quadevik.presentation.widgets.messages

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.quadevik.domain.datetime.DateTimeHelper
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.domain.entities.notifications.NotificationType
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.widget_notifications.view.*

class NotificationsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    // Assigning this directly does not re-render; the display only refreshes through
    // setNotificationsData or the click handlers.
    var notifications: MutableList<Notification> = mutableListOf()
    var listener: Listener? = null

    interface Listener {
        fun onClearAllNotificationsClick()
        fun onNotificationClick(notification: Notification)
        fun onRemoveNotificationClick(
            notification: Notification,
            notificationsCount: Int
        )
    }

    init {
        View.inflate(context, R.layout.widget_notifications, this)
    }

    // The list is emptied before the listener runs, so at that point no entries remain.
    private fun onClearAllClick() {
        notifications.clear()
        applyEmptyView()
        listener?.onClearAllNotificationsClick()
        Log.d("NotificationsWidget", "clearAll -> notifications.size(): ${notifications.size}")
    }

    fun setNotificationsData(notifications: List<Notification>) {
        // The list is copied, so removals made by the widget do not mutate the caller's list.
        this.notifications = notifications.toMutableList()
        if (notifications.isNotEmpty()) {
            // For example, a list of three shows its third element with the count 3.
            applyNotificationsView(notifications.last(), notifications.size)
        } else {
            applyEmptyView()
        }
    }

    private fun applyNotificationsView(notification: Notification, size: Int) {
        notificationsCountTv.text = context.getString(R.string.placeholder_notifications_count, size)

        // User notifications show the sender's avatar, and every other type shows the calendar
        // icon instead.
        if (notification.type == NotificationType.TYPE_USER) {
            ImageLoader.loadUserAvatar(notification.fromUser?.profile()?.avatarUrl, avatarIv)
            avatarIv.visibility = View.VISIBLE
            calendarIconIv.visibility = View.GONE
        } else {
            avatarIv.visibility = View.GONE
            calendarIconIv.visibility = View.VISIBLE
        }

        titleTv.text = notification.title
        messageTv.text = notification.body
        dateTv.text = DateTimeHelper.getRelativeTimeSpan(notification.createdAt, true)

        // Click handlers are set again on each render, so a click always refers to the
        // notification shown at that time.
        this.setOnClickListener {
            listener?.onNotificationClick(notification)
        }

        clearAllTv.setOnClickListener { onClearAllClick() }
        clearAllIv.setOnClickListener { onClearAllClick() }
        removeIv.setOnClickListener {
            // This guard keeps removeAt from being called with index -1 on an empty list.
            if (notifications.size >= 1) {
                notifications.removeAt(notifications.size - 1)
                if (notifications.isNotEmpty()) {
                    applyNotificationsView(notifications.last(), notifications.size)
                } else {
                    applyEmptyView()
                }
                // This runs after re-rendering. It passes the notification captured by this render
                // and the count after removal, so 3 becomes 2.
                listener?.onRemoveNotificationClick(notification, notifications.size)
                Log.d("NotificationsWidget", "applyNotificationsView -> notifications.size(): ${notifications.size}")
            }
        }
    }

    private fun applyEmptyView() {
    }

}
