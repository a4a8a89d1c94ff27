package app.bookpage.action;

import dq.d_2;
import dq.j_2;

import sq.e_2;

import Wp.c_2;

class DownloadStateSubscriber implements d_2.a_2 {
    final RemoveFromDeviceAction removeAction;
    final int downloadId;

    /**
     * Event ids are compared against this value, and callers pass the document's download id.
     */
    DownloadStateSubscriber(RemoveFromDeviceAction removeFromDeviceAction, int documentId) {
        removeAction = removeFromDeviceAction;
        downloadId = documentId;
    }

    @Override
    public void a(Object emitter) {
        subscribe((j_2) emitter);
    }

    public void subscribe(final j_2 emitter) {
        // Each subscription gets its own event subscriber, so separate subscriptions register
        // separately.
        Object eventSubscriber = new DownloadEventSubscriber(this, emitter);
        c_2.c().q(eventSubscriber);

        // unregisters the event subscriber once the emitter is unsubscribed
        emitter.e(e_2.a(new UnregisterRunnable(this, eventSubscriber)));
    }
}
