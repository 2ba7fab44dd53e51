// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members that this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

/** Draws one plain bar per entry, its height the value on the left axis' range, with its label. */
public class BarChart extends View {
    public final YAxis axisLeft = new YAxis();
    public final YAxis axisRight = new YAxis();
    public BarData data;
    public String description = "";
    public float phase = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** The stand-in neither zooms nor scrolls. */
    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Grows the bars from the axis' minimum to their values over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only bars, values, labels and the description are drawn here; MPAndroidChart's BarChart
        // also draws axes, grid lines and a legend by default.
        if (data == null || data.dataSet.entries.isEmpty()) {
            return;
        }
        float text = paint.getTextSize();
        float bottom = getHeight() - 2 * text;
        float slot = (float) getWidth() / data.xLabels.size();
        float range = axisLeft.axisMaximum - axisLeft.axisMinimum;
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry entry : data.dataSet.entries) {
            float left = entry.xIndex * slot;
            float top = bottom - (bottom - 2 * text) * phase * (entry.value - axisLeft.axisMinimum) / range;
            paint.setColor(data.dataSet.colors.get(0));
            canvas.drawRect(left + slot / 8, top, left + slot * 7 / 8, bottom, paint);
            paint.setColor(data.dataSet.valueTextColor);
            canvas.drawText(String.valueOf((int) entry.value), left + slot / 2, top - text / 2, paint);
            canvas.drawText(data.xLabels.get(entry.xIndex), left + slot / 2, bottom + text * 1.5f, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        // The description sits at the top right here, while MPAndroidChart places it at the bottom
        // right by default.
        canvas.drawText(description, getWidth(), text, paint);
    }
}
