/*
 * Provides view id generation plus batch helpers for elevation, visibility and hiding views. Ids
 * come from a shared atomic counter, so concurrent callers never get the same value before the
 * counter wraps.
 */
package com.quadevik.presentation.support;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.quadevik.presentation.R;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils
{
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    // Generate a value suitable for use in View.setId(int)
    public static int generateViewId()
    {
        for (;;)
        {
            // A compare-and-set loop: the current value is returned only if no other thread
            // changed the counter in between; otherwise it retries. Results run from 1 to
            // 0x00FFFFFF, and after 0x00FFFFFF is handed out the counter goes back to 1.
            final int result = nextViewId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (nextViewId.compareAndSet(result, newValue))
            {
                return result;
            }
        }
    }

    public static void setDefaultElevation(Context context, View... views)
    {
        // getDimension already converts the resource to pixels, so the value is passed on with the
        // pixel unit and not scaled again.
        float elevation = context.getResources().getDimension(R.dimen.app_view_elevation);
        setElevation(context, elevation, TypedValue.COMPLEX_UNIT_PX, views);
    }

    public static void setElevationInUnit(Context context, int dimension, View... views)
    {
        setElevation(context, dimension, TypedValue.COMPLEX_UNIT_DIP, views);
    }

    public static void setElevation(Context context, float dimension, int unit, View... views)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            for (View v : views)
            {
                // setZ sets the view's total z (elevation plus translation) rather than its
                // elevation; below Lollipop nothing changes.
                float elevationInPixels = TypedValue.applyDimension(unit, dimension, context.getResources().getDisplayMetrics());
                v.setZ(elevationInPixels);
            }
        }
    }

    public static void setVisibility(int visibility, View... views)
    {
        for (View v : views)
        {
            setVisibility(visibility, v);
        }
    }

    public static void setVisibility(int visibility, View v)
    {
        v.setVisibility(visibility);
    }

    public static void hideViews(View... views)
    {
        for (View v : views)
        {
            hideView(v);
        }
    }

    public static void hideView(View v)
    {
        // Scale and alpha are zeroed as well as the visibility, so showing the view again needs
        // all three restored.
        float scale = 0;
        float alpha = 0;
        hideView(v, scale, alpha);
    }

    public static void hideView(View view, float scale, float alpha)
    {
        view.setVisibility(View.GONE);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(alpha);             // 0 - invisible, 1 - visible
    }

}
