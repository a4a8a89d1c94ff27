/*
 * Event bus listener that DownloadStateSubscriber creates for each title subscription. It tells a
 * RemoveFromDeviceAction's listener to refresh when a removed, download or canceled event matches
 * that action's download id. ThreadMode.MAIN makes every handler run on the main thread. Events
 * for other ids are ignored.
 */
package app.bookpage.action;

import app.download.event.DownloadCanceledEvent;
import app.download.event.DownloadEvent;
import app.download.event.DownloadRemovedEvent2;

import rx.Subscriber;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DownloadEventSubscriber {
    final DownloadStateSubscriber subscriber;
    final Subscriber<Object> emitter;

    DownloadEventSubscriber(DownloadStateSubscriber subscriber, Subscriber<Object> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRemovedEvent2 event) {
        if (event.getDocId() == subscriber.downloadId) {
            // The null check skips notification when the action has no listener; all three
            // handlers use the same guard.
            if (subscriber.removeAction.listener != null) {
                subscriber.removeAction.notifyListener();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {

        if (event.getDownloadId() == subscriber.downloadId) {
            if (subscriber.removeAction.listener != null) {
                subscriber.removeAction.notifyListener();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCanceledEvent event) {
        // Canceled events carry a document rather than an id, so the id is read from that
        // document.
        if (event.getDocument().getDocId() == subscriber.downloadId) {
            if (subscriber.removeAction.listener != null) {
                subscriber.removeAction.notifyListener();
            }
        }
    }
}
