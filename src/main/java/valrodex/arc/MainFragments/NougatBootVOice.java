/*
 * Draws four dots on a circle whose radius is a third of the smaller bound. While running, it
 * redraws every 16 ms through scheduleSelf, turning π radians, or half a revolution, per second.
 * start records the start time and schedules the first frame. stop clears the flag and
 * unschedules, after which draw puts the dots back at their rest angles.
 */
package valrodex.arc.MainFragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A busy indicator: four coloured dots turning around the centre. */
public class NougatBootVOice extends Drawable implements Animatable {
    private static final int[] COLORS = {Color.parseColor("#4285F4"), Color.parseColor("#EA4335"),
            Color.parseColor("#FBBC05"), Color.parseColor("#34A853")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long start;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            // Rescheduling only while running lets the loop end after stop.
            if (running) scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    };

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 3f;
        // Bounds of 300×300 give a circle radius of 100 and a dot radius of 25.
        float dot = radius / 4f;
        double turn = running ? (SystemClock.uptimeMillis() - start) / 1000.0 * Math.PI : 0;
        for (int i = 0; i < COLORS.length; i++) {
            // Dots sit a quarter turn apart: 0, π/2, π and 3π/2 plus the current turn.
            double angle = turn + i * Math.PI / 2;
            paint.setColor(COLORS[i]);
            canvas.drawCircle(bounds.exactCenterX() + (float) (radius * Math.cos(angle)),
                    bounds.exactCenterY() + (float) (radius * Math.sin(angle)), dot, paint);
        }
    }

    @Override
    public void start() {
        // Ignoring a repeated start keeps the original start time and avoids running two frame
        // loops.
        if (running) return;
        running = true;
        start = SystemClock.uptimeMillis();
        scheduleSelf(frame, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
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
