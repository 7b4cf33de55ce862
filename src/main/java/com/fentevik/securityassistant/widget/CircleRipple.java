/*
 * Draws circles that grow from the view's centre and fade as they grow, and redraws itself every
 * 30 ms from onDraw. A shared progress counter advances one step per frame, and each circle runs a
 * third of a cycle behind the last. setStopDraw(true) makes onDraw return before it schedules the
 * next frame, which ends the loop.
 */
package com.fentevik.securityassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fentevik.securityassistant.R;

/**
 * 水波纹扩散动画，setStopDraw(true)后停止
 */
public class CircleRipple extends View {

    private static final int CIRCLE_COUNT = 3;  //同时扩散的圆数
    private static final int STEP = 2;          //每帧扩散的进度（共100）

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean stopDraw;

    public CircleRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.color_2084FF));
    }

    public void setStopDraw(boolean stopDraw) {
        this.stopDraw = stopDraw;
        // invalidate restarts the loop when drawing is switched back on, since onDraw only
        // schedules another frame while stopDraw is false.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stopDraw) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            // The three offsets are 0, 33 and 66. At progress 70 the circles sit at 70, 3 and 36
            // percent of maxRadius, and the largest is the faintest.
            int p = (progress + i * 100 / CIRCLE_COUNT) % 100;
            paint.setAlpha(255 * (100 - p) / 100);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p / 100, paint);
        }
        progress = (progress + STEP) % 100;
        postInvalidateDelayed(30);
    }
}
