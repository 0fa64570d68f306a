/*
 * Stand-in for the DragLinearLayout library (com.jmedeisis), which no registry serves: a vertical
 * LinearLayout whose draggable children move up and down by a finger on their handle; when the
 * dragged child passes the middle of a neighbour the two change places and the listener is told.
 */
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {
    private OnViewSwapListener swapListener;

    public DragLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        swapListener = listener;
    }

    /** Lets the child be dragged by touching the handle. */
    public void setViewDraggable(final View child, View handle) {
        handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                dragTo(child, event.getRawY() - location[1]);
            }
            return true;
        });
    }

    /** Swaps the child with the neighbour whose middle the point has passed. */
    void dragTo(View child, float y) {
        int index = indexOfChild(child);
        if (index < 0) return;
        if (index > 0 && y < getChildAt(index - 1).getTop() + getChildAt(index - 1).getHeight() / 2f) {
            swap(index - 1, index);
        } else if (index < getChildCount() - 1 && y > getChildAt(index + 1).getTop() + getChildAt(index + 1).getHeight() / 2f) {
            swap(index, index + 1);
        }
    }

    private void swap(int first, int second) {
        View firstView = getChildAt(first);
        View secondView = getChildAt(second);
        removeViewAt(second);
        addView(secondView, first);
        if (swapListener != null) swapListener.onSwap(firstView, first, secondView, second);
    }

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }
}
