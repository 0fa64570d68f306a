/*
 * Stand-in for custom-analog-clock-view (com.tomerrosenfeld.customanalogclockview), which no
 * registry serves: draws the face drawable and the hour and minute hand drawables rotated to the
 * current time, scaled by setScale, and redraws every few seconds while auto-update is on.
 */
package com.tomerrosenfeld.customanalogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class CustomAnalogClock extends View {
    private Drawable face, hourHand, minuteHand;
    private float scale = 1f;
    private boolean autoUpdate;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (autoUpdate) postDelayed(this, 5000);
        }
    };

    public CustomAnalogClock(Context context) {
        super(context);
    }

    public CustomAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores alpha, is24 and hourOnTop, so the hands are always drawn opaque on a
     * 12-hour dial, with the minute hand over the hour hand; the library applies these settings.
     */
    public void init(Context context, int faceRes, int hourRes, int minuteRes, int alpha, boolean is24, boolean hourOnTop) {
        face = context.getDrawable(faceRes);
        hourHand = context.getDrawable(hourRes);
        minuteHand = context.getDrawable(minuteRes);
        invalidate();
    }

    public void setScale(float scale) {
        if (scale <= 0) throw new IllegalArgumentException("scale must be above 0");
        this.scale = scale;
        invalidate();
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        removeCallbacks(tick);
        if (autoUpdate) post(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (face == null) return;
        int size = (int) (Math.min(getWidth(), getHeight()) * scale);
        int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        face.setBounds(left, top, left + size, top + size);
        face.draw(canvas);
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE);
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, hourHand, hours * 30f, left, top, size);
        drawHand(canvas, minuteHand, minutes * 6f, left, top, size);
    }

    private void drawHand(Canvas canvas, Drawable hand, float degrees, int left, int top, int size) {
        canvas.save();
        canvas.rotate(degrees, left + size / 2f, top + size / 2f);
        hand.setBounds(left, top, left + size, top + size);
        hand.draw(canvas);
        canvas.restore();
    }
}
