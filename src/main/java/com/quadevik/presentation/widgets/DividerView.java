/*
 * Draws a single dashed line through the middle of the view, either horizontal or vertical. The
 * constructor reads dash gap, length, thickness, color and orientation from XML attributes into
 * one stroke Paint. onSizeChanged places the line's endpoints and onDraw strokes it.
 */
package com.quadevik.presentation.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quadevik.presentation.R;

public class DividerView extends View {

    private Paint mPaint;
    /**
     * Orientation is compared only against ORIENTATION_HORIZONTAL, so any other attribute value
     * draws vertically.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private int orientation;
    float startX, startY, stopX, stopY;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividerView,
                0, 0);

        // The defaults 5, 5 and 3 are raw pixels, not dp, because getDimensionPixelSize returns
        // its default unchanged.
        int dashGap, dashLength, dashThickness, color;
        try {
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            color = a.getColor(R.styleable.DividerView_color, Color.BLACK);
            orientation = a.getInt(R.styleable.DividerView_orientation, ORIENTATION_HORIZONTAL);

        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading an
            // attribute throws.
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // The interval array is {on, off}: with the defaults, that is a 5 px dash followed by a 5
        // px gap, repeating from phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division centers the line. For h = 5, startY and stopY are both 2, and the line
        // runs from x = 0 to x = w.
        if (orientation == ORIENTATION_HORIZONTAL) {
            this.startX = 0;
            this.startY = h / 2;
            this.stopX = w;
            this.stopY = h / 2;
        } else {
            this.startX = w / 2;
            this.startY = 0;
            this.stopX = w / 2;
            this.stopY = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
