// Stand-in for the RotateLoading library's view (not served by any registry): a spinning arc shown between start() and stop().
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile boolean started;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colour and style are fixed and attrs are not read, unlike RotateLoading, which takes
        // colour and width from layout attributes.
        paint.setColor(0xFF1157BC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        started = true;
        postInvalidate();
    }

    public void stop() {
        started = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) return;
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(oval, angle, 270, false, paint);
        postInvalidateDelayed(40);
    }
}
