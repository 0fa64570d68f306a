/*
 * Stand-in for the SlidingUpPanelLayout library (com.sothree.slidinguppanel). The registry serves
 * it, but its classes need the old Android support library, which no registry here serves, so it
 * cannot run. This one holds two children: the main content and a panel that covers it when
 * EXPANDED and, when COLLAPSED, shows only its top panelHeight pixels at the bottom (none by
 * default). An upward swipe that starts on that shown part opens the panel and a downward swipe
 * closes it, while enabled.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState {EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING}

    private PanelState panelState = PanelState.COLLAPSED;
    private int panelHeight;
    private float downY;
    private boolean downOnPanel;
    private final List<PanelSlideListener> listeners = new ArrayList<>();

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        PanelState previous = panelState;
        panelState = state;
        place();
        View panel = getChildAt(1);
        for (PanelSlideListener listener : listeners) {
            listener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        place();
    }

    public void setShadowHeight(int height) {
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    /** Puts the panel where the state says. */
    private void place() {
        View panel = getChildAt(1);
        if (panel == null) return;
        boolean expanded = panelState == PanelState.EXPANDED;
        panel.setVisibility(expanded || panelHeight > 0 ? VISIBLE : GONE);
        panel.setTranslationY(expanded ? 0 : Math.max(getHeight() - panelHeight, 0));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downOnPanel = panelHeight > 0 && downY >= getHeight() - panelHeight;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            float threshold = getHeight() * 0.15f;
            if (dy < -threshold && downOnPanel && panelState != PanelState.EXPANDED) {
                setPanelState(PanelState.EXPANDED);
                return true;
            }
            if (dy > threshold && panelState == PanelState.EXPANDED) {
                setPanelState(PanelState.COLLAPSED);
                return true;
            }
        }
        return false;
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}
