package app.bookpage.action;

import hq.a_2;

import Wp.c_2;

/**
 * Keeps the exact instance that was registered so the same object is passed back on teardown.
 */
class UnregisterRunnable implements a_2 {
    final Object eventSubscriber;
    final DownloadStateSubscriber subscriber;

    UnregisterRunnable(DownloadStateSubscriber subscriber, Object eventSubscriber) {
        this.subscriber = subscriber;
        this.eventSubscriber = eventSubscriber;
    }

    @Override
    public void call() {
        c_2.c().s(eventSubscriber);
    }
}
