/*
 * A round close button that counts down before it can be closed. onDraw draws a ring, then draws
 * the remaining seconds while they are above zero and a cross once they reach zero. tickTask
 * decrements remainingSeconds, redraws and reposts itself every 1000 ms until the count reaches
 * zero. It then makes the view clickable and notifies the CountdownCallback reached through the
 * listener. remainingSeconds and the first post of tickTask are set from outside.
 */
package com.sylavex.cooperativestorelib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import adkit.render.material.close.CountdownCallback;
import adkit.render.material.close.CountdownCloseHandler;

import com.sylavex.cooperativestorelib.R;

import app.sdk.core.view.CloseListener;

public class CountdownCloseView extends View {

    /**
     * 外圈描边颜色
     */
    public int roundStrokeColor;
    /**
     * 内容颜色
     */
    public int contentColor;
    /**
     * 描边宽度
     */
    public float strokeWidth;
    /**
     * 剩余读秒
     */
    public int remainingSeconds;
    public Paint paint = new Paint();
    public CloseListener listener;

    public CountdownCloseView(Context context) {
        this(context, null);
    }

    public CountdownCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both colours default to white and the stroke to 2 pixels; the TypedArray is recycled once
     * the values are read.
     */
    public CountdownCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownCloseView);
        roundStrokeColor = typedArray.getColor(R.styleable.CountdownCloseView_countdownRoundStrokeColor, android.graphics.Color.WHITE);
        contentColor = typedArray.getColor(R.styleable.CountdownCloseView_countdownContentColor, android.graphics.Color.WHITE);
        strokeWidth = typedArray.getDimension(R.styleable.CountdownCloseView_countdownStrokeWidth, 2f);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, so the view is assumed to be square. With width 60 and stroke 2,
        // r = 30 and radius = 29, so the centred stroke stays inside the bounds.
        int size = getWidth();
        int r = size / 2;
        int radius = (int) (r - strokeWidth / 2);

        // 画外圈描边
        paint.setColor(roundStrokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(r, r, radius, paint);


        // 画数字或叉号
        paint.setColor(contentColor);
        if (remainingSeconds > 0) {
            String content = String.valueOf(remainingSeconds);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL);
            // Text size equals r, and the baseline sits r*3/10 below the centre in integer math; r
            // = 30 gives baseline y = 39, and r = 25 gives 32.
            paint.setTextSize(r);
            float w = paint.measureText(content);
            canvas.drawText(content, r - w / 2, r + r * 3 / 10, paint);
        } else {

            // The cross spans from r/2 to 3r/2 on both axes; with r = 30 the lines run
            // (15,15)-(45,45) and (15,45)-(45,15), using the stroke width set above.
            int x1 = r / 2;
            int y1 = x1;
            int x2 = x1 * 3;
            int y2 = x2;

            canvas.drawLine(x1, y1, x2, y2, paint);
            canvas.drawLine(x1, y2, x2, y1, paint);
        }
    }

    /**
     * 每秒递减读秒，读秒结束后可点击并通知回调
     */
    public Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking, so a start value of 3 shows 2, 1, then the cross; a
            // start value of 0 or less ends on the first run.
            CountdownCloseView.this.remainingSeconds--;
            invalidate();
            if (CountdownCloseView.this.remainingSeconds <= 0) {
                setClickable(true);
                if (listener != null) {
                    // A listener that is set must be a CountdownCloseHandler, or the cast throws;
                    // its owner's callback receives the handler's target.
                    CountdownCloseHandler handler = (CountdownCloseHandler) listener;
                    CountdownCallback callback = handler.owner.callback;
                    if (callback != null) {
                        callback.onCountdownEnd(handler.target);
                    }
                }
                // Returning here before postDelayed is what ends the chain of ticks.
                return;
            }
            postDelayed(this, 1000);
            if (listener != null) {
                CountdownCloseHandler handler = (CountdownCloseHandler) listener;
            }
        }
    };

}
