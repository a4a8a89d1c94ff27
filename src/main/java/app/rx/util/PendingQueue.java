package app.rx.util;

import java.util.ArrayDeque;

import app.rx.streams.EventSink;

/**
 * Signals that arrived while another thread was emitting, in arrival order, for that thread to
 * deliver.
 */
public final class PendingQueue {
    private final ArrayDeque<Object> signals;

    public PendingQueue(int capacity) {
        signals = new ArrayDeque<>(capacity);
    }

    public void add(Object signal) {
        signals.addLast(signal);
    }

    /**
     * Puts the signal ahead of everything queued, so it is delivered next.
     */
    public void setFirst(Object signal) {
        signals.addFirst(signal);
    }

    /**
     * Delivers the queued signals in order, stopping after a terminal one; true when one was
     * delivered.
     */
    public boolean accept(EventSink sink) {
        for (Object signal : signals) {
            if (Signals.accept(signal, sink)) {
                return true;
            }
        }
        return false;
    }
}
