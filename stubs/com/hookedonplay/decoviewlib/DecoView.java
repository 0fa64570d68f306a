/*
 * Stand-in for the DecoView library (com.hookedonplay.decoviewlib), which no registry serves:
 * a view that draws each added series as a ring arc from its minimum to its current position,
 * and moves a series to a new position when an event for it is added.
 */
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a series and returns its index for events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** Moves the event's series to the event's position after its delay, over its duration. */
    public void addEvent(DecoEvent event) {
        final SeriesItem item = series.get(event.getIndex());
        final ValueAnimator animator = ValueAnimator.ofFloat(item.getCurrentValue(), event.getEndPosition());
        animator.setStartDelay(event.getDelay());
        animator.setDuration(event.getDuration());
        animator.addUpdateListener(animation -> {
            item.setCurrentValue((float) animation.getAnimatedValue());
            item.notifyProgress(animation.getAnimatedFraction());
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) * 0.08f;
        RectF bounds = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (SeriesItem item : series) {
            float range = item.getMaxValue() - item.getMinValue();
            float sweep = range == 0 ? 0 : 360f * (item.getCurrentValue() - item.getMinValue()) / range;
            paint.setColor(item.getColor());
            canvas.drawArc(bounds, -90, sweep, false, paint);
        }
    }
}
