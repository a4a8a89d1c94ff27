/*
 * Unsubscribe action, added by DownloadStateSubscriber, that unregisters one
 * DownloadEventSubscriber from the default event bus so it stops receiving download events.
 */
package app.bookpage.action;

import rx.functions.Action0;
import org.greenrobot.eventbus.EventBus;


class UnregisterRunnable implements Action0 {
    final Object eventSubscriber;
    final DownloadStateSubscriber subscriber;

    UnregisterRunnable(DownloadStateSubscriber subscriber, Object eventSubscriber) {
        this.subscriber = subscriber;
        this.eventSubscriber = eventSubscriber;
    }

    @Override
    public void call() {
        EventBus.getDefault().unregister(eventSubscriber);
    }
}
