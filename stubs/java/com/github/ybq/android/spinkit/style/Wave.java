// Stand-in for SpinKit's Wave drawable (the library is not served by any registry): five vertical bars.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Wave extends Drawable {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(0xFF607D8B);
    }

    /**
     * Draws static bars of fixed height with no animation, unlike SpinKit's Wave, whose bars
     * stretch in a running wave.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float slot = b.width() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float inset = b.height() * (i % 2 == 0 ? 0.2f : 0.05f);
            canvas.drawRect(b.left + i * slot + slot * 0.2f, b.top + inset,
                    b.left + (i + 1) * slot - slot * 0.2f, b.bottom - inset, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
