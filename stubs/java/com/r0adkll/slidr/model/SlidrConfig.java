package com.r0adkll.slidr.model;

/**
 * Stand-in for the Slidr library: how a slide to close starts and whom it tells.
 */
public class SlidrConfig {
    boolean edgeOnly;
    float edgeSize = 0.18f;
    SlidrListener listener;

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public SlidrListener getListener() {
        return listener;
    }

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder edge(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public Builder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public Builder listener(SlidrListener listener) {
            config.listener = listener;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
