/*
 * Declares a component that shows Android Notification objects, reports events to a Listener with
 * no payload, and can be unregistered.
 */
package controllers;

import android.app.Notification;

public interface NotificationController {
    void setListener(Listener listener);

    void show(Notification notification);

    void unregister();

    public interface Listener {
        void onEvent();
    }
}
