/*
 * Fills a right triangle spanning the whole view in one color. The constructors build a paint in
 * the primary color, then XML attributes may override the color and orientation. onSizeChanged
 * stores the new size and rebuilds the path that onDraw fills. Both shapes share the top edge;
 * only the bottom corner differs.
 */
package com.quadevik.presentation.widgets.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadevik.presentation.R;

public class ChatMessageArrowView extends View {

    private int mWidth;
    private int mHeight;

    private int mColor;
    private Paint mPaint;
    private Path mPath;

    /**
     * Values read from the cmav_type attribute; any value other than 2 draws the income shape.
     */
    private final int TYPE_INCOME = 1;
    private final int TYPE_OUTCOME = 2;

    private int mType;

    public ChatMessageArrowView(Context context) {
        this(context, null);
    }

    public ChatMessageArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init must come first: initAttributes uses the primary color already in mColor as its
        // default and recolors the paint that init created.
        init();
        initAttributes(context, attrs);
    }

    private void init(){
        mColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        mPath = new Path();

        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        mType = TYPE_OUTCOME;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatMessageArrowView, 0, 0);
            try {
                mColor = array.getColor(R.styleable.ChatMessageArrowView_cmav_color, mColor);
                mType = array.getInt(R.styleable.ChatMessageArrowView_cmav_type, TYPE_OUTCOME);
            } finally {
                array.recycle();
            }
        }

        mPaint.setColor(mColor);
    }

    /**
     * For a 20x10 outcome view the vertices are (0,0), (20,0), (20,10); an income view gets (0,10)
     * instead, putting the right angle at the top left.
     */
    private void updatePath(){
        mPath.reset();

        mPath.moveTo(0, 0);
        mPath.lineTo(mWidth,0);
        if (mType == TYPE_OUTCOME) {
            mPath.lineTo(mWidth, mHeight);
        } else {
            mPath.lineTo(0, mHeight);
        }


        mPath.lineTo(0,0);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(mPath, mPaint);
    }

    /**
     * The path is built only here, so it stays empty and nothing is drawn until the view is first
     * sized.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;

        updatePath();

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
