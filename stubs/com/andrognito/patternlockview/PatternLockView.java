/*
 * Stand-in for the PatternLockView library (com.andrognito.patternlockview), which no registry
 * serves: a 3x3 grid of dots that records the dots a finger passes over, draws the path, and
 * tells its listeners when a pattern starts, grows, completes or is cleared.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static final int SIZE = 3;
    /** View modes: the pattern as right, as drawn, as wrong. */
    public static final int CORRECT = 0, AUTO_DRAW = 1, WRONG = 2;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = AUTO_DRAW;
    private int normalColor = Color.WHITE;
    private int correctColor = Color.WHITE;
    private int wrongColor = Color.RED;

    public PatternLockView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the XML attributes, so the colours and the 3x3 size keep the fields'
     * defaults, unlike the library, which reads them from the layout.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setCorrectStateColor(int color) {
        correctColor = color;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = AUTO_DRAW;
        invalidate();
        for (PatternLockViewListener listener : listeners) listener.onCleared();
    }

    /** The dot under the point, or null between dots. */
    Dot dotAt(float x, float y) {
        float cellW = getWidth() / (float) SIZE;
        float cellH = getHeight() / (float) SIZE;
        int column = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (column < 0 || row < 0 || column >= SIZE || row >= SIZE) return null;
        float dx = x - (column + 0.5f) * cellW;
        float dy = y - (row + 0.5f) * cellH;
        float hit = Math.min(cellW, cellH) * 0.35f;
        return dx * dx + dy * dy <= hit * hit ? new Dot(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = AUTO_DRAW;
                for (PatternLockViewListener listener : listeners) listener.onStarted();
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDot(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) listener.onComplete(complete);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * When a move jumps over a dot, as from row 0 column 0 to row 0 column 2, this stub adds only
     * the two ends. The library also adds the skipped middle dot.
     */
    private void addDot(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot == null || pattern.contains(dot)) return;
        pattern.add(dot);
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) listener.onProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) SIZE;
        float cellH = getHeight() / (float) SIZE;
        int pathColor = viewMode == CORRECT ? correctColor : viewMode == WRONG ? wrongColor : normalColor;
        paint.setStrokeWidth(Math.min(cellW, cellH) * 0.04f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            paint.setColor(pathColor);
            canvas.drawLine((a.column + 0.5f) * cellW, (a.row + 0.5f) * cellH,
                    (b.column + 0.5f) * cellW, (b.row + 0.5f) * cellH, paint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(pattern.contains(new Dot(row, column)) ? pathColor : normalColor);
                canvas.drawCircle((column + 0.5f) * cellW, (row + 0.5f) * cellH, Math.min(cellW, cellH) * 0.08f, paint);
            }
        }
    }

    public static class Dot {
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * SIZE + column;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Dot && ((Dot) other).row == row && ((Dot) other).column == column;
        }

        @Override
        public int hashCode() {
            return getId();
        }
    }
}
