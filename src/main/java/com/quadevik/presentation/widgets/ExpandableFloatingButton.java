/*
 * A floating button with an icon and a label that animates between its full laid-out width and a
 * 56 dp square, by long press or by direct calls. It starts expanded. The full width is captured
 * from the first non-zero size change as mWidthMax. collapse shrinks to mWidthMin and fades the
 * label out, and expand grows back and fades it in. mIsAnimating blocks overlapping animations,
 * and mIsExpanded changes only when an animation ends, so calls made mid-animation are ignored
 * instead of queued.
 */
package com.quadevik.presentation.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quadevik.presentation.R;
import com.quadevik.presentation.support.ScreenUtils;
import com.quadevik.presentation.support.ViewAnimations;
import com.quadevik.presentation.support.ViewUtils;

public class ExpandableFloatingButton extends ConstraintLayout {

    private int ANIM_DURATION = 600;

    /**
     * Height and collapsed width are 56 times the screen density in pixels, so a density of 3
     * gives 168 px.
     */
    private int mHeight;
    private int mWidthMin;
    /**
     * Zero until onSizeChanged first reports a non-zero width, and never changed after that.
     */
    private int mWidthMax;
    private boolean mIsExpanded;
    private boolean mIsAnimating;
    protected ImageView mIconIv;
    protected TextView mTextTv;

    public ExpandableFloatingButton(Context context) {
        this(context, null, 0);
    }

    public ExpandableFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initAttributes, because the attributes are written into the child views
     * that init finds.
     */
    public ExpandableFloatingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
        initAttributes(attrs);
    }

    protected void init() {
        inflate(getContext(), R.layout.widget_expandable_floating_button, this);
        mIconIv = findViewById(R.id.expandable_floating_button_icon_iv);
        mTextTv = findViewById(R.id.expandable_floating_button_text_tv);
        // After the children get generated ids, the layout ids no longer find them. Later code has
        // to go through mIconIv and mTextTv.
        mIconIv.setId(ViewUtils.generateViewId());
        mTextTv.setId(ViewUtils.generateViewId());

        mIsExpanded = true;
        mHeight = (int)(56 * ScreenUtils.getDensity(getContext()));
        mWidthMin = (int)(56 * ScreenUtils.getDensity(getContext()));
        // The long press returns false while animating, so the press is not consumed. Otherwise it
        // toggles between states.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mIsAnimating)
                    return false;
                if (mIsExpanded)
                    collapse();
                else
                    expand();
                return true;
            }
        });
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableFloatingButton);

        try {
            String text = a.getString(R.styleable.ExpandableFloatingButton_efb_text);
            mTextTv.setText(text);

            Drawable drawable = a.getDrawable(R.styleable.ExpandableFloatingButton_efb_icon);
            mIconIv.setImageDrawable(drawable);

            // One tint, white by default, colors both the icon through a MULTIPLY filter and the
            // label text.
            int tintColor = a.getColor(R.styleable.ExpandableFloatingButton_efb_tint_color, Color.WHITE);
            mIconIv.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
            mTextTv.setTextColor(tintColor);

        } finally {
            a.recycle();
        }
    }

    /**
     * The delayed call runs on the main looper and passes through the same guard. If the button is
     * already collapsed or animating at that moment, nothing happens.
     */
    public void collapse(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            collapse();
        }, delayMillis);
    }

    public void collapse() {
        if (mIsAnimating || !mIsExpanded)
            return;
        mIsAnimating = true;
        // One background is shown during the resize and another is restored when it ends, in both
        // directions.
        setBackgroundResource(R.drawable.bg_blue_corners_36dp);
        ViewAnimations.resizeView(this, mWidthMin, mHeight, ANIM_DURATION, new ViewAnimations.AnimationStartEndListener() {
            @Override
            public void onAnimationEnd() {
                setBackgroundResource(R.drawable.btn_blue_corners_36dp);
                mIsAnimating = false;
                mIsExpanded = false;

                // The final width is written into the layout params, so later layout passes keep
                // it instead of the previous width.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = mWidthMin;
                setLayoutParams(layoutParams);
            }
            @Override
            public void onAnimationStart() {
                // The label starts fading from 1 to 0 as soon as the resize begins, with a delay
                // argument of 0.
                ViewAnimations.fadeAlphaFull(mTextTv, 1f, 0f, 200, 0L, null);
            }
        });
    }

    public void expand() {
        if (mIsAnimating || mIsExpanded)
            return;
        mIsAnimating = true;
        setBackgroundResource(R.drawable.bg_blue_corners_36dp);
        ViewAnimations.resizeView(this, mWidthMax, mHeight, ANIM_DURATION, new ViewAnimations.AnimationStartEndListener() {
            @Override
            public void onAnimationEnd() {
                setBackgroundResource(R.drawable.btn_blue_corners_36dp);
                mIsAnimating = false;
                mIsExpanded = true;

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = mWidthMax;
                setLayoutParams(layoutParams);
            }
            @Override
            public void onAnimationStart() {
                // The fade-in goes from 0 to 1 with a delay argument of 400, unlike collapse,
                // which starts its fade at once.
                ViewAnimations.fadeAlphaFull(mTextTv, 0f, 1f, 200, 400L, null);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mWidthMax is set only while it is zero. Later size changes, including the collapse to
        // mWidthMin, cannot overwrite the expanded width.
        if (mWidthMax == 0)
            mWidthMax = w;
    }
}
