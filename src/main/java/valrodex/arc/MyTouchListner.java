/*
 * Feeds every touch on a view into a GestureDetector and maps a single tap to onClick and a long
 * press to onLongClick. Both are empty hooks for subclasses to override.
 */
package valrodex.arc;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Turns a view's touches into onClick and onLongClick; getRawX/getRawY give where the finger is. */
public class MyTouchListner implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private float rawX, rawY;

    public MyTouchListner(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down claims the gesture, so the detector sees the rest of it
                // and can report taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongClick();
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stored before dispatch, so inside onClick or onLongClick getRawX and getRawY give the
        // screen position of the event that triggered them.
        rawX = event.getRawX();
        rawY = event.getRawY();
        return gestureDetector.onTouchEvent(event);
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public void onClick() {
    }

    public void onLongClick() {
    }
}
