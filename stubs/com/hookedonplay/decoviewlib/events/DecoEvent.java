/* Stand-in for com.hookedonplay.decoviewlib (not served): a move of one series to a position. */
package com.hookedonplay.decoviewlib.events;

/**
 * Only moves exist here, lacking the library's other event types such as show, hide or colour
 * change, and its event listener.
 */
public class DecoEvent {
    private final float endPosition;
    private final int index;
    private final long delay, duration;

    DecoEvent(Builder builder) {
        endPosition = builder.endPosition;
        index = builder.index;
        delay = builder.delay;
        duration = builder.duration;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        final float endPosition;
        int index;
        long delay, duration = 1000;

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
