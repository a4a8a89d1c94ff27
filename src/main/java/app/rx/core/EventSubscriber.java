package app.rx.core;

import app.rx.streams.EventSink;

/**
 * A subscriber that an upstream source signals into.
 */
public interface EventSubscriber extends EventSink {
}
