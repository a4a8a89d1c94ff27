/*
 * Title subscription callback used when sonicRemixEnabled is false. Each subscription registers a
 * new DownloadEventSubscriber on the default event bus, and that registration is tied to the
 * subscriber's lifetime.
 */
package app.bookpage.action;

import dq.d_2;
import rx.Subscriber;

import rx.subscriptions.Subscriptions;
import org.greenrobot.eventbus.EventBus;


class DownloadStateSubscriber implements d_2.a_2 {
    final RemoveFromDeviceAction removeAction;
    final int downloadId;

    DownloadStateSubscriber(RemoveFromDeviceAction removeFromDeviceAction, int documentId) {
        removeAction = removeFromDeviceAction;
        downloadId = documentId;
    }

    @Override
    public void a(Object emitter) {
        // The raw argument is cast to an RxJava 1 Subscriber; any other type would throw
        // ClassCastException.
        subscribe((Subscriber<Object>) emitter);
    }

    public void subscribe(final Subscriber<Object> emitter) {
        Object eventSubscriber = new DownloadEventSubscriber(this, emitter);
        EventBus.getDefault().register(eventSubscriber);

        // unregisters the event subscriber once the emitter is unsubscribed
        emitter.add(Subscriptions.create(new UnregisterRunnable(this, eventSubscriber)));
    }
}
