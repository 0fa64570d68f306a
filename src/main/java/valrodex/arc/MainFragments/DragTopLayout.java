/*
 * Treats its last child as a top panel that is shown or hidden through visibility alone, and hides
 * it as soon as inflation finishes. Touches are intercepted only once a vertical move from the
 * down point exceeds 15% of the layout's height; from then on that gesture goes to this layout
 * instead of the children.
 */
package valrodex.arc.MainFragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a top view over the content: a downward swipe opens the top view, an upward swipe or
 * closeTopView closes it. onOpen runs each time it opens.
 */
public class DragTopLayout extends FrameLayout {
    private float downY;
    public Runnable onOpen;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The top view is whichever child was added last, so the layout needs at least one child.
     */
    View topView() {
        return getChildAt(getChildCount() - 1);
    }

    public boolean isTopViewOpen() {
        return topView().getVisibility() == VISIBLE;
    }

    public void openTopView(boolean anim) {
        topView().setVisibility(VISIBLE);
        if (onOpen != null) onOpen.run();
    }

    public void closeTopView(boolean anim) {
        topView().setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeTopView(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // At a height of 1000 px, a drag of more than 150 px down opens the panel and more
            // than 150 px up closes it.
            float threshold = getHeight() * 0.15f;
            if (dy > threshold && !isTopViewOpen()) {
                openTopView(true);
                return true;
            }
            if (dy < -threshold && isTopViewOpen()) {
                closeTopView(true);
                return true;
            }
        }
        return false;
    }
}
