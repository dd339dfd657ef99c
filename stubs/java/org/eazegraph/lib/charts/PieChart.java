// Stand-in for EazeGraph's PieChart (the library is not served by any registry): a View drawing its slices as arcs.
package org.eazegraph.lib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.eazegraph.lib.models.PieModel;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private final List<PieModel> slices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearChart() {
        slices.clear();
        invalidate();
    }

    public void addPieSlice(PieModel slice) {
        slices.add(slice);
    }

    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieModel m : slices) total += Math.max(0, m.getValue());
        if (total <= 0) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        float start = -90;
        for (PieModel m : slices) {
            float sweep = 360 * Math.max(0, m.getValue()) / total;
            paint.setColor(m.getColor());
            // Filled wedges give a solid pie with no inner hole or legend, unlike EazeGraph's
            // PieChart, which by default leaves a hole in the middle and writes the selected
            // slice's legend.
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
