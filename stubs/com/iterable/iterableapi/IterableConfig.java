// Stand-in for the Iterable SDK's configuration (not served).
package com.iterable.iterableapi;

/**
 * Holds the in-app handler that its builder was given.
 */
public class IterableConfig {
    public final IterableInAppHandler inAppHandler;

    private IterableConfig(Builder builder) {
        this.inAppHandler = builder.inAppHandler;
    }

    public static class Builder {
        private IterableInAppHandler inAppHandler;

        public Builder setInAppHandler(IterableInAppHandler inAppHandler) {
            this.inAppHandler = inAppHandler;
            return this;
        }

        public IterableConfig build() {
            return new IterableConfig(this);
        }
    }
}
