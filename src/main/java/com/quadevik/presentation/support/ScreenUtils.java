/*
 * Helpers for the soft keyboard and for display metrics, including the dp-to-pixel conversion used
 * for the fixed dialog button widths.
 */
package com.quadevik.presentation.support;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils
{
    public static void hideKeyboard(Activity activity)
    {
        // The null checks make this return quietly for a null activity or one without a window.
        // Using the decor view's token hides the keyboard whichever view holds focus.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public static void showKeyboard(Activity activity, View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null)
        {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null)
        {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }

    public static int getScreenWidth(Context context)
    {
        DisplayMetrics metrics = getDisplayMetrics2(context);
        // Returns the width in pixels from the resources' display metrics.
        return metrics.widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context)
    {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context)
    {
        DisplayMetrics metrics = getDisplayMetrics2(context);
        return metrics.density;
    }

    // px = dp * (dpi / 160)
    public static float dpToPx(Context context, float dpValue)
    {
        float density = getDensity(context);
        float densityTo = density;
        // Adding 0.5 makes a later int cast round to the nearest pixel. At density 1.5, 15dp gives
        // 22.5 + 0.5 = 23.0, which is 23px; DialogHelper's 140dp at density 2.0 gives 280.5, cast
        // to 280.
        return (dpValue * densityTo + 0.5f);
    }
}
