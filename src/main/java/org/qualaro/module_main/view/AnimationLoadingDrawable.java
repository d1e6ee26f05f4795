/*
 * Shows a looping loading animation from a single frame and draws the drawable's level over it as
 * a percentage. Setting a level stores it as a fraction in progress. draw() then paints that
 * fraction as centred white text, and draws the frame after it, so the frame sits on top of the
 * text.
 */
package org.qualaro.module_main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import org.qualaro.module_main.R;

public class AnimationLoadingDrawable extends AnimationDrawable {

    private String TAG = AnimationLoadingDrawable.class.getSimpleName();

    /**
     * Fraction from 0 to 1, taken from the last level strictly between 0 and 10000.
     */
    private float progress;

    public AnimationLoadingDrawable(Context context){
       // This one frame is shown for 200 ms and repeats because one-shot is off, so the animation
       // keeps cycling for as long as it runs.
       Drawable drawable=context.getResources().getDrawable(R.drawable.progress);
        addFrame(drawable,200);
        setOneShot(false);

    }

    @Override
    public void addFrame(Drawable frame, int duration) {
        super.addFrame(frame, duration);
    }

    @Override
    public void setOneShot(boolean oneShot) {
        super.setOneShot(oneShot);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Only levels strictly inside 0..10000 update progress, so 0 and 10000 keep the previous
        // fraction. For example, level 2500 gives 0.25.
        if (level <= 0 || level >= 10000) {

        } else {
            progress = level / 10000f;
        }
        Log.d(TAG, "level:" + level + ",p:" + progress);
        return super.onLevelChange(level);
    }

    @Override
    public void draw(Canvas canvas) {
        if (progress > 0 && progress < 10000) {
            // A progress of 0.25 becomes (int) 25.0, which is shown as "25%".
            String mText = (int)(progress * 100) + "%";
            Rect rectBound = getBounds();
            int mXCenter = rectBound.centerX();
            int mYCenter = rectBound.centerY();
            Paint mRingPaint = new Paint();
        /* 设置画笔颜色 */
            mRingPaint.setAntiAlias(true);
            mRingPaint.setColor(Color.WHITE);
        /* 设置画笔样式为空心圆 */
            mRingPaint.setStyle(Paint.Style.STROKE);
        /* 设置文字大小 */
            mRingPaint.setTextSize(30);
        /* 设置文字对齐方式，取中间对齐方式 */
            mRingPaint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            mRingPaint.getTextBounds(mText, 0, mText.length(), bounds);
            // Moving the baseline down by half the text height places the centre-aligned text
            // around the middle of the bounds.
            canvas.drawText(mText, mXCenter, bounds.height() / 2 + mYCenter, mRingPaint);
        }
        super.draw(canvas);
    }
}
