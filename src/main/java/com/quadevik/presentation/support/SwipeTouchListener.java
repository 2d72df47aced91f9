/*
 * Turns horizontal finger movement on a view into one left or right swipe callback per gesture.
 * The start x is taken on down, or on the first move if no down was seen. Each move compares the
 * distance travelled with the threshold. Once a swipe fires, mSwiping blocks further callbacks
 * until up or cancel resets the state.
 */
package com.quadevik.presentation.support;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    private final String TAG = SwipeTouchListener.class.getSimpleName();
    public interface OnSwipeListener {
        void onSwipeRight();
        void onSwipeLeft();
    }

    private Float mStartX;
    private float mLastX;
    private float mDeltaX;

    /**
     * The threshold is a distance in pixels of event x, which is relative to the view.
     */
    private float mSwipeThreshold = 100;
    /**
     * Once a swipe has fired, later moves are ignored until ACTION_UP or ACTION_CANCEL.
     */
    private boolean mSwiping;

    private OnSwipeListener mSwipeListener;

    public SwipeTouchListener() {
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.mSwipeThreshold = swipeThreshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(TAG, "onTouch -> event.getAction(): " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mLastX = event.getX();
                Log.d(TAG, "ACTION_DOWN -> mStartX: " + mStartX + ", mLastX: " + mLastX + ", mDeltaX: " + mDeltaX);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!mSwiping)
                {
                    if (mStartX == null) {
                        mStartX = event.getX();
                    }

                    mLastX = event.getX();
                    // With the default threshold of 100, a down at x=50 and a move to x=160 gives
                    // 110 and fires onSwipeRight once. A later move back to x=40 in the same
                    // gesture fires nothing more.
                    mDeltaX = mLastX - mStartX;
                    Log.d(TAG, "ACTION_MOVE -> mStartX: " + mStartX + ", mLastX: " + mLastX + ", mDeltaX: " + mDeltaX);
                    if (Math.abs(mDeltaX) >= mSwipeThreshold) {
                        if (mDeltaX > 0) {
                            mSwiping = true;
                            if (mSwipeListener != null) {
                                mSwipeListener.onSwipeRight();
                            }
                        } else if (mDeltaX < 0) {
                            mSwiping = true;
                            if (mSwipeListener != null) {
                                mSwipeListener.onSwipeLeft();
                            }
                        }

                        mStartX = null;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mSwiping = false;
                mStartX = null;
                Log.d(TAG, "ACTION_UP -> mStartX: " + mStartX + ", mLastX: " + mLastX + ", mDeltaX: " + mDeltaX);
                break;
        }
        // Returning false leaves every event to the view's own touch handling, so this listener
        // only observes.
        return false;
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.mSwipeListener = swipeListener;
    }
}
