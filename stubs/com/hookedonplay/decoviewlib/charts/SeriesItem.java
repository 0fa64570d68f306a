/* Stand-in for com.hookedonplay.decoviewlib (not served): one arc series of a DecoView. */
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Only colour, range and current value are kept; the library builder's other settings, such as
 * line width, inset and interpolator, don't exist here.
 */
public class SeriesItem {
    private final int color;
    private final float minValue, maxValue;
    private float currentValue;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.min;
        maxValue = builder.max;
        currentValue = builder.initial;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float value) {
        currentValue = value;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public void notifyProgress(float percentComplete) {
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemAnimationProgress(percentComplete, currentValue);
            listener.onSeriesItemDisplayProgress(percentComplete);
        }
    }

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    public static class Builder {
        final int color;
        float min = 0, max = 100, initial = 0;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
