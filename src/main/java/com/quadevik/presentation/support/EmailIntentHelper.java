/*
 * Opens a chooser of apps that handle mailto links, prefilled with the address, subject and body.
 */
package com.quadevik.presentation.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EmailIntentHelper
{
    public static void sendEmail(Activity activity, String emailAddress, String subject, String body)
    {
        // Subject and body are percent-encoded so spaces and ampersands survive; the address is
        // inserted as given.
        Uri uri = Uri.parse("mailto:" + emailAddress
            + "?subject=" + Uri.encode(subject)
            + "&body=" + Uri.encode(body));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        activity.startActivity(Intent.createChooser(intent, "Send Email"));
    }
}
