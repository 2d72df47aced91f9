/*
 * Builds and shows the app's custom alert dialogs from inflated layouts rather than the builder's
 * own buttons. The message, two-choice and showDialog variants all funnel into showAlertDialog,
 * passing null for the buttons they leave out; a null or empty label hides that button. Each
 * dialog is already shown when it is returned, and every button dismisses it before calling its
 * listener, if there is one. showAvatarSourceDialog follows the same pattern with a fixed
 * two-button layout.
 */
package com.quadevik.presentation.support;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.quadevik.presentation.R;

public class DialogHelper
{
    public static AlertDialog showMessageDialog(Context context, String title, String message)
    {
        // Shows one OK button with no listener; the dialog stays cancelable, so back or an outside
        // tap also closes it.
        String messagePositive = context.getResources().getString(R.string.action_ok);
        return showDialog(context, title, message, messagePositive, null);
    }

    public static AlertDialog showTwoChoiceDialog(
        Context context,
        String title,
        String message,
        String messageNegative,
        OnClickListener listenerNegative,
        String messageNeutral,
        OnClickListener listenerNeutral,
        boolean isCancelable)
    {
        // The positive slot is left null, so only the negative and neutral buttons can appear;
        // isCancelable here also governs outside taps.
        return showAlertDialog(context, title, message, null, null, messageNeutral, listenerNeutral, messageNegative, listenerNegative, isCancelable);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText, OnClickListener positiveListener)
    {
        return showDialog(context, title, message, positiveText, positiveListener, null, null);
    }

    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, OnClickListener positiveListener,
                                         String neutralText, OnClickListener neutralListener)
    {
        // Cancelable defaults to true, and the negative button is always hidden.
        return showAlertDialog(context, title, message, positiveText, positiveListener, neutralText, neutralListener, null, null, true);
    }

    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, OnClickListener positiveListener,
                                         String neutralText, OnClickListener neutralListener, boolean cancelable)
    {
        return showAlertDialog(context, title, message, positiveText, positiveListener, neutralText, neutralListener, null, null, cancelable);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String positiveText, OnClickListener positiveListener,
                                              String neutralText, OnClickListener neutralListener,
                                              String negativeText, OnClickListener negativeListener, boolean cancelable)
    {
        // Title, message and buttons all come from R.layout.dialog_alert; the builder only
        // supplies the window, so its own title and button slots stay empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);

        TextView titleTv = (TextView) dialogLayout.findViewById(R.id.title_tv);
        TextView messageTv = (TextView) dialogLayout.findViewById(R.id.message_tv);
        TextView neutralBtn = (TextView) dialogLayout.findViewById(R.id.neutral_btn);
        AppCompatButton negativeBtn = (AppCompatButton) dialogLayout.findViewById(R.id.negative_btn);
        AppCompatButton positiveBtn = (AppCompatButton) dialogLayout.findViewById(R.id.positive_btn);

        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        // The same flag drives both back-press cancelling and outside-tap cancelling, so a dialog
        // is either closable both ways or neither.
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelable);
        // The views are filled in after show(); they belong to the layout already set on the
        // dialog, so the changes appear on screen directly.
        alertDialog.show();

        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);

        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // The message is parsed as HTML, and the movement method makes any links in it tappable;
        // an empty or null message is shown blank and its view is hidden.
        messageTv.setText(TextUtils.isEmpty(message) ? "" : Html.fromHtml(message));
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());

        positiveBtn.setText(positiveText);
        positiveBtn.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        // Dismissing first means the listener runs on a dialog that is already closed. The
        // listener always receives 0 as the which argument, so one listener shared between buttons
        // cannot tell them apart by it.
        positiveBtn.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            if (positiveListener != null)
            {
                positiveListener.onClick(alertDialog, 0);
            }
        });

        negativeBtn.setText(negativeText);
        negativeBtn.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        negativeBtn.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            if (negativeListener != null)
            {
                negativeListener.onClick(alertDialog, 0);
            }
        });

        neutralBtn.setText(neutralText);
        neutralBtn.setVisibility(TextUtils.isEmpty(neutralText) ? View.GONE : View.VISIBLE);
        neutralBtn.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            if (neutralListener != null)
            {
                neutralListener.onClick(alertDialog, 0);
            }
        });

        // When only one button is visible, it gets a fixed 140dp width; a message dialog with only
        // OK takes the first branch. If two or more buttons show, the layout's own widths stay.
        if (neutralBtn.getVisibility() == View.GONE && negativeBtn.getVisibility() == View.GONE)
        {
            positiveBtn.getLayoutParams().width = (int) ScreenUtils.dpToPx(context, 140);
        }
        else if (negativeBtn.getVisibility() == View.GONE && positiveBtn.getVisibility() == View.GONE)
        {
            neutralBtn.getLayoutParams().width = (int) ScreenUtils.dpToPx(context, 140);
        }
        else if (neutralBtn.getVisibility() == View.GONE && positiveBtn.getVisibility() == View.GONE)
        {
            negativeBtn.getLayoutParams().width = (int) ScreenUtils.dpToPx(context, 140);
        }

        return alertDialog;
    }

    public static AlertDialog showAvatarSourceDialog(Context context, OnClickListener listenerTake, OnClickListener listenerChoose)
    {
        // Follows the same pattern as showAlertDialog with a fixed layout holding a take button
        // and a choose button. Both listeners are optional and receive 0 as which after the dialog
        // is dismissed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_choose_avatar_source, null);

        Button takeBtn = (AppCompatButton) dialogLayout.findViewById(R.id.take_btn);
        Button chooseBtn = (AppCompatButton) dialogLayout.findViewById(R.id.choose_btn);

        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        takeBtn.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            if (listenerTake != null)
            {
                listenerTake.onClick(alertDialog, 0);
            }
        });

        chooseBtn.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            if (listenerChoose != null)
            {
                listenerChoose.onClick(alertDialog, 0);
            }
        });

        return alertDialog;
    }
}
