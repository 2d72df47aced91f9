/*
 * Shows a dialog for picking one of three playing styles and reports the pick only when Save is
 * pressed. The current style preselects its radio button, and a holder seeded with that style
 * tracks the latest button clicked. So Save with no new click reports the original value
 * unchanged, even if it is null or not one of the three. Cancel, back or an outside tap close the
 * dialog without calling the listener.
 */
package com.quadevik.presentation.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.quadevik.presentation.R;
import com.quadevik.scala.data.holder.Holder;

public class PlayingStyleDialog
{
    /**
     * Receives "left", "right" or "unknown", or the untouched initial style when no button was
     * clicked.
     */
    public interface OnStyleSelectedListener
    {
        void onStyleSelected(String style);
    }

    public static AlertDialog showPlayingStyleDialog(Context context, String playingStyle, OnStyleSelectedListener listener)
    {
        Holder<String> styleHolder = new Holder<>(playingStyle);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.dialog_choose_playing_style, null, false);

        // The first matching state set wins: unchecked buttons are tinted with colorText and
        // checked ones with colorPrimaryDark.
        ColorStateList colors = new ColorStateList(
            new int[][] {
                {-android.R.attr.state_checked},
                {android.R.attr.state_checked},
            },
            new int[] {
                androidx.core.content.ContextCompat.getColor(context, R.color.colorText),
                androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimaryDark)
            }
        );

        RadioButton teamStyle1Rb = (RadioButton) dialogLayout.findViewById(R.id.style_left_rb);
        teamStyle1Rb.setButtonTintList(colors);
        // Clicks, not checked-state changes, update the holder, so preselecting a button in code
        // below does not alter it.
        teamStyle1Rb.setOnClickListener(v -> styleHolder.setValue("left"));

        RadioButton teamStyle2Rb = (RadioButton) dialogLayout.findViewById(R.id.style_right_rb);
        teamStyle2Rb.setButtonTintList(colors);
        teamStyle2Rb.setOnClickListener(v -> styleHolder.setValue("right"));

        RadioButton teamStyle3Rb = (RadioButton) dialogLayout.findViewById(R.id.style_unknown_rb);
        teamStyle3Rb.setButtonTintList(colors);
        teamStyle3Rb.setOnClickListener(v -> styleHolder.setValue("unknown"));

        // Only the three known strings check a button; any other value, empty or not, leaves all
        // three unchecked.
        if (!TextUtils.isEmpty(playingStyle))
        {
            switch (playingStyle)
            {
                case "left":
                    teamStyle1Rb.setChecked(true);
                    break;
                case "right":
                    teamStyle2Rb.setChecked(true);
                    break;
                case "unknown":
                    teamStyle3Rb.setChecked(true);
                    break;
            }
        }

        TextView cancelBtn = (TextView) dialogLayout.findViewById(R.id.cancel_btn);
        Button saveBtn = (AppCompatButton) dialogLayout.findViewById(R.id.save_btn);

        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        cancelBtn.setOnClickListener(view -> alertDialog.dismiss());
        saveBtn.setOnClickListener(view ->
        {
            // The dialog closes before the listener gets the value.
            alertDialog.dismiss();
            if (listener != null)
            {
                listener.onStyleSelected(styleHolder.getValue());
            }
        });

        return alertDialog;
    }
}
