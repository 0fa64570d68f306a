/*
 * Stand-in for recyclerview-fastscroll (com.futuremind.recyclerviewfastscroll), which no registry
 * serves: a handle beside a RecyclerView; dragging it scrolls the list to the same share of its
 * length and shows the adapter's section title in a bubble beside the finger.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * XML attributes are not read: the handle is a fixed 12-pixel bar, coloured grey until the setters
 * change it.
 */
public class FastScroller extends LinearLayout {
    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        bubble = new TextView(context);
        bubble.setVisibility(INVISIBLE);
        bubble.setPadding(24, 12, 24, 12);
        bubble.setBackground(new GradientDrawable());
        handle = new View(context);
        handle.setBackground(new GradientDrawable());
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(handle, new LayoutParams(12, LayoutParams.MATCH_PARENT));
        setBubbleColor(Color.GRAY);
        setHandleColor(Color.GRAY);
    }

    public void setBubbleColor(int color) {
        ((GradientDrawable) bubble.getBackground()).setColor(color);
    }

    public void setHandleColor(int color) {
        ((GradientDrawable) handle.getBackground()).setColor(color);
    }

    public void setBubbleTextAppearance(int style) {
        bubble.setTextAppearance(style);
    }

    /**
     * Only stores the list; no scroll listener is added, so unlike the library the handle never
     * follows scrolling of the list.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            bubble.setVisibility(INVISIBLE);
            return true;
        }
        int count = recyclerView.getAdapter().getItemCount();
        float share = Math.max(0f, Math.min(1f, event.getY() / Math.max(getHeight(), 1)));
        int position = Math.min((int) (share * count), count - 1);
        recyclerView.scrollToPosition(position);
        if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
            bubble.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
            bubble.setVisibility(VISIBLE);
            bubble.setY(event.getY());
        }
        return true;
    }
}
