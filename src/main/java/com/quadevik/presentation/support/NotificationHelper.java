/*
 * Posts a high-priority notification, creating its channel first on Android O and later.
 * showNotification reads the default channel id, name, description and icon from resources, wraps
 * the intent in a PendingIntent keyed by requestCode, and passes everything to
 * showNotificationOnChannel without sound. The same requestCode is used as the notification id, so
 * posting again with an equal code replaces the earlier notification instead of adding another.
 */
package com.quadevik.presentation.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quadevik.presentation.R;

public class NotificationHelper
{
    public static void showNotification(Context context, String title, String message, int requestCode, Intent intent)
    {
        String channelId = context.getString(R.string.default_notification_channel_id);
        String channelName = context.getString(R.string.default_notification_channel_name);
        String channelDescription = context.getString(R.string.default_notification_channel_description);
        int notificationIconId = R.drawable.ic_notification;
        // The notification id is also the PendingIntent request code, so each notification keeps
        // its own intent, updated to the current extras; FLAG_ONE_SHOT lets the intent be sent once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotificationOnChannel(context, title, message, notificationIconId, channelId, channelName, channelDescription, requestCode, pendingIntent, false);
    }

    public static void showNotificationOnChannel(Context context,
                                                 String title,
                                                 String message,
                                                 int notificationIconId,
                                                 String channelId,
                                                 String channelName,
                                                 String channelDescription,
                                                 int requestCode,
                                                 PendingIntent pendingIntent,
                                                 boolean isSound)
    {
        // Without a notification service, nothing is posted and no error is raised.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
        {
            return;
        }

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // An existing channel is reused as it is. The name, description, importance, light and
            // vibration settings take effect only when this id is first created, because later
            // calls never update the channel.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

            // Create the channel if it doesn't already exist
            if (channel == null)
            {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(channelDescription);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        }
        else
        {
            // Before Android O there are no channels, so the builder takes no id, and the priority
            // set below decides how intrusive the notification is.
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        notificationBuilder.setSmallIcon(notificationIconId);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);                            //message
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);

        // A null intent leaves the notification without a tap action.
        if (pendingIntent != null)
        {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        // Play default notification sound
        if (isSound)
        {
            // On Android O and later the channel's settings decide the sound, so this call only
            // changes behaviour on older versions.
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        Notification notification = notificationBuilder.build();
        notificationManager.notify(requestCode, notification);
    }
}
