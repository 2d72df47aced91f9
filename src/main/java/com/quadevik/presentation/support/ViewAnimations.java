/*
 * Small animation helpers for views. Alpha fades are built on ViewCompat's property animator,
 * while rotation, vertical translation, text size, margins and size are driven by plain Animation
 * subclasses. Those subclasses ignore the Transformation and write the view's own properties or
 * layout params in each applyTransformation call, so the values reached stay on the view after the
 * animation finishes. Start callbacks are invoked directly by these methods before the animation
 * begins. End callbacks come either from the animator listener or from the frame where
 * interpolatedTime equals exactly 1.
 */
package com.quadevik.presentation.support;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class ViewAnimations
{
    public interface AnimationEndListener
    {
        void onAnimationEnd();
    }

    public interface AnimationStartEndListener
    {
        void onAnimationStart();
        void onAnimationEnd();
    }

    public static void fadeAlpha(final View view, final float alphaFrom, final float alphaTo)
    {
        // The fade runs 200ms with no delay; fadeAlphaWithListener uses the same defaults.
        int duration = 200;
        long delay = 0;
        fadeAlphaFull(view, alphaFrom, alphaTo, duration, delay, null);
    }

    public static void rotateViewShort(final View view, final float from, final float to)
    {
        rotateView(view, from, to, 200);
    }

    public static void fadeAlphaWithListener(final View view, final float alphaFrom, final float alphaTo, final AnimationEndListener listener)
    {
        int duration = 200;
        long delay = 0;
        fadeAlphaFull(view, alphaFrom, alphaTo, duration, delay, listener);
    }

    public static void fadeAlpha(final View view, final float alphaFrom, final float alphaTo, int duration)
    {
        long delay = 0;
        fadeAlphaFull(view, alphaFrom, alphaTo, duration, delay, null);
    }

    public static void fadeAlphaFull(final View view, final float alphaFrom, final float alphaTo, int duration, long delay, final AnimationEndListener listener)
    {
        // The start alpha and VISIBLE are applied at once, even for a fade to 0. So the view ends
        // invisible but still VISIBLE and taking space, unless the end listener hides it.
        view.setAlpha(alphaFrom);
        view.setVisibility(View.VISIBLE);
        // The animator starts by itself on the next frame, so no start call is needed.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        float floatTo = alphaTo;
        animator.alpha(floatTo);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setListener(new ViewPropertyAnimatorListener()
        {
            @Override
            public void onAnimationCancel(View view)
            {
                // do nothing
            }

            @Override
            public void onAnimationEnd(View view)
            {
                // The drawing cache is switched on only for the duration of the fade.
                view.setDrawingCacheEnabled(false);
                if (listener != null)
                {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(View view)
            {
                view.setDrawingCacheEnabled(true);
            }
        });
    }

    public static void rotateView(final View view, final float from, final float to, long duration)
    {
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // A linear blend over the interpolated time: going from 0 to 180, interpolatedTime
                // 0.5 gives 90.
                view.setRotation(from + ((to - from) * interpolatedTime));
            }
        };

        // startAnimation replaces any animation already set on the view.
        a.setDuration(duration);
        view.startAnimation(a);
    }

    public static void translateY(final View view, final float from, final float to, final long duration, AnimationStartEndListener listener)
    {
        AnimationEndListener listener1 = null;
        translateYFull(view, from, to, duration, listener1, listener);
    }

    public static void translateYFull(final View view, final float from, final float to, final long duration, final AnimationEndListener endListener, final AnimationStartEndListener listener)
    {
        if (listener != null)
        {
            // This is called synchronously here, before the animation is started, not by the
            // animation framework.
            listener.onAnimationStart();
        }
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                view.setTranslationY(from + ((to - from) * interpolatedTime));
                // Exact equality with 1 marks the final frame. Both end methods run there, inside
                // the draw pass, with endListener first.
                if (interpolatedTime == 1f)
                {
                    if (endListener != null)
                    {
                        endListener.onAnimationEnd();
                    }
                    if (listener != null)
                    {
                        listener.onAnimationEnd();
                    }
                }
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }

    public static void animateTextSize(final TextView textView, final float newTextSize, int duration)
    {
        // getTextSize is in pixels, hence COMPLEX_UNIT_PX below. Going from 30px to 60px,
        // interpolatedTime 0.5 sets 45px.
        final float startTextSize = textView.getTextSize();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize + ((newTextSize - startTextSize) * interpolatedTime));
            }
        };

        a.setDuration(duration); // in ms
        textView.startAnimation(a);
    }

    public static void animateLayoutBounds(final View view, final int[] bounds, final int[] newBounds, int duration)
    {
        AnimationEndListener listener = null;
        animateLayoutBoundsWithListener(view, bounds, newBounds, duration, listener);
    }

    public static void animateLayoutBoundsWithListener(final View view, final int[] bounds, final int[] newBounds, int duration, final AnimationEndListener listener)
    {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // bounds and newBounds hold six values each: width, height, then the left, top,
                // right and bottom margins. The view's layout params must be
                // RelativeLayout.LayoutParams, or the cast below throws.
                view.getLayoutParams().width = (int) (bounds[0] + ((newBounds[0] - bounds[0]) * interpolatedTime));
                view.getLayoutParams().height = (int) (bounds[1] + ((newBounds[1] - bounds[1]) * interpolatedTime));

                int left = (int) (bounds[2] + ((newBounds[2] - bounds[2]) * interpolatedTime));
                int top = (int) (bounds[3] + ((newBounds[3] - bounds[3]) * interpolatedTime));
                int right = (int) (bounds[4] + ((newBounds[4] - bounds[4]) * interpolatedTime));
                int bottom = (int) (bounds[5] + ((newBounds[5] - bounds[5]) * interpolatedTime));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(left, top, right, bottom);

                // requestLayout is needed because changing layout params alone does not re-measure
                // the view.
                view.requestLayout();
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }

    public static void resizeView(View view, int newWidth, int newHeight, int duration, AnimationStartEndListener listener)
    {
        // Measured size is 0 for a view that has not been measured yet, so such a view grows from
        // nothing.
        int widthFrom = view.getMeasuredWidth();
        int heightFrom = view.getMeasuredHeight();
        resizeViewTo(view, widthFrom, heightFrom, newWidth, newHeight, duration, listener);
    }

    public static void resizeViewTo(final View view, final int widthFrom, final int heightFrom, final int newWidth, final int newHeight, int duration, final AnimationStartEndListener listener)
    {
        if (listener != null)
        {
            listener.onAnimationStart();
        }
        // The start size is applied and the view made visible before the first frame, so a view
        // that was GONE can grow open.
        view.getLayoutParams().width = widthFrom;
        view.getLayoutParams().height = heightFrom;
        view.setVisibility(View.VISIBLE);

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // The last frame sets the exact target instead of the blended value, so int
                // truncation leaves no gap. Shrinking either side to 0 also sets GONE; for
                // example, a target of 200x0 collapses and hides the view.
                if (interpolatedTime == 1)
                {
                    view.getLayoutParams().width = newWidth;
                    view.getLayoutParams().height = newHeight;
                    view.requestLayout();
                    if (newWidth == 0 || newHeight == 0)
                    {
                        view.setVisibility(View.GONE);
                    }
                    if (listener != null)
                    {
                        listener.onAnimationEnd();
                    }
                }
                else
                {
                    // Width 100 to 300 at interpolatedTime 0.25 gives 150.
                    view.getLayoutParams().width = (int) (widthFrom + ((newWidth - widthFrom) * interpolatedTime));
                    view.getLayoutParams().height = (int) (heightFrom + ((newHeight - heightFrom) * interpolatedTime));
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                // Tells the animation framework that this animation changes the view's layout
                // bounds.
                return true;
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }
}
