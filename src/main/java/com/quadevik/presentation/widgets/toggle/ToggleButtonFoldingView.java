/*
 * Draws a rounded thumb, half the inner width, parked inside a padding at the left when unchecked
 * and at the right when checked. setChecked jumps straight to a side, while toggle flips the state
 * and slides the thumb with a CountDownTimer that moves its rectangle on each tick and redraws.
 * mIsAnimating blocks new toggles until the slide ends, when the thumb snaps to its final side and
 * the callback is told. onSizeChanged recalculates the thumb width from the view width.
 */
package com.quadevik.presentation.widgets.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadevik.presentation.R;
import com.quadevik.presentation.support.ScreenUtils;

public class ToggleButtonFoldingView extends View {

    private final String TAG = ToggleButtonFoldingView.class.getSimpleName();

    private Paint mTogglePaint;
    private RectF mButtonBodyRectF;

    private int mWidth;
    private int mHeight;

    private int mButtonWidth;
    private int mButtonHeight;
    private int mButtonRadius;
    private int mButtonPadding;

    private boolean mIsChecked = false;
    private boolean mIsAnimating = false;

    private CountDownTimer mAnimationTimer;

    private long mToggleDuration;

    private ToggleCallback mCallback;

    public ToggleButtonFoldingView(Context context) {
        this(context, null);
    }

    public ToggleButtonFoldingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonFoldingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        setWillNotDraw(false);
    }

    private void calculateButtonBounds(){
        if (mIsChecked) {
            mButtonBodyRectF.set(mWidth - mButtonPadding - mButtonWidth, mButtonPadding, mWidth - mButtonPadding, mButtonPadding + mButtonHeight);
        } else {
            mButtonBodyRectF.set(mButtonPadding, mButtonPadding, mButtonPadding + mButtonWidth, mButtonPadding + mButtonHeight);
        }
    }

    private void init(){
        // The 140dp width holds only until onSizeChanged replaces it; the 18dp radius is half the
        // 36dp height, which gives the thumb round ends.
        mButtonWidth = (int)ScreenUtils.dpToPx(getContext(), 140f);
        mButtonHeight = (int)ScreenUtils.dpToPx(getContext(), 36f);
        mButtonRadius = (int)ScreenUtils.dpToPx(getContext(), 18f);
        mButtonPadding = (int)ScreenUtils.dpToPx(getContext(), 4f);

        mTogglePaint = new Paint();
        mTogglePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mTogglePaint.setAntiAlias(true);
        mTogglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTogglePaint.setStrokeJoin(Paint.Join.ROUND);
        mTogglePaint.setStrokeCap(Paint.Cap.ROUND);

        // Default slide length in milliseconds, changed by setToggleDuration.
        mToggleDuration = 400;

        mButtonBodyRectF = new RectF();
    }

    private void startAnimation(final long duration){
        // Cancels a running timer so two timers never move the same rectangle at once.
        stopAnimation();

        mIsAnimating = true;

        // Distance the thumb travels: in a 300px view with 4px padding the thumb is 146px wide, so
        // it moves 300 - 146 - 8 = 146px.
        final int totalTranslate = (mWidth - mButtonWidth) - mButtonPadding - mButtonPadding;

        mAnimationTimer = new CountDownTimer(duration, 20) {
            @Override
            public void onTick(long l) {
                // The timer counts down, so elapsed time is duration minus l: with 400ms and l =
                // 300 the fraction is 0.25, placing a checking thumb's left edge at 4 + 146 × 0.25
                // = 40.5.
                float percent = (duration - l) * 1f/duration;

                if (mIsChecked) {
                    mButtonBodyRectF.left = mButtonPadding + (totalTranslate * percent);
                } else {
                    mButtonBodyRectF.left = mButtonPadding + mButtonWidth - (totalTranslate * percent);
                }
                mButtonBodyRectF.right = mButtonBodyRectF.left + mButtonWidth;

                invalidate();
            }

            @Override
            public void onFinish() {
                // Ticks come every 20ms and may stop short of the end, so the final position is
                // set exactly here.
                if (mIsChecked) {
                    mButtonBodyRectF.right = mWidth - mButtonPadding;
                    mButtonBodyRectF.left = mButtonBodyRectF.right - mButtonWidth;
                } else {
                    mButtonBodyRectF.left = mButtonPadding;
                    mButtonBodyRectF.right = mButtonPadding + mButtonWidth;
                }

                invalidate();

                mIsAnimating = false;

                if (mCallback != null){
                    mCallback.onToggleFinish();
                }
            }
        }.start();
    }

    private void stopAnimation(){
        if (mAnimationTimer != null) {
            mAnimationTimer.cancel();
            mAnimationTimer = null;

            mIsAnimating = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(mButtonBodyRectF, mButtonRadius, mButtonRadius, mTogglePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;

        // Two paddings and two thumbs fill the width: 300px with 4px padding gives (300 - 8) / 2 =
        // 146px, and a checked thumb then spans 150 to 296.
        mButtonWidth = (mWidth - (mButtonPadding * 2))/2;

        calculateButtonBounds();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCallback(ToggleCallback callback) {
        mCallback = callback;
    }

    /**
     * Moves the thumb at once, with no animation and no callback.
     */
    public void setChecked(boolean checked) {
        mIsChecked = checked;

        calculateButtonBounds();
        invalidate();
    }

    public void setToggleColor(int color) {
        mTogglePaint.setColor(color);
        invalidate();
    }

    public void setToggleDuration(long duration) {
        mToggleDuration = duration;
    }

    /**
     * Calls made while a slide is running are ignored and do not flip the state.
     */
    public void toggle() {
        if (!mIsAnimating) {
            mIsChecked = !mIsChecked;

            startAnimation(mToggleDuration);
        }
    }

    public interface ToggleCallback{
        void onToggleFinish();
    }
}
