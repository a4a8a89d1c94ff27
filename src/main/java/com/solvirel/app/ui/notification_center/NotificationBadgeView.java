/*
 * Defines a badge that can be given a count and shown or hidden. DefaultImpls offers a static
 * helper for calling setVisible with the argument left out. A set bit 0 in the mask makes visible
 * true, and any non-null marker is rejected with an exception.
 */
package com.solvirel.app.ui.notification_center;

public interface NotificationBadgeView {
    void setCount(int count);

    void setVisible(boolean visible);

    abstract class DefaultImpls {
        // Bit 0 of the mask means "visible" was omitted and defaults to true
        public static void setVisible$default(NotificationBadgeView notificationBadgeView, boolean visible, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 1) != 0) {
                    visible = true;
                }
                notificationBadgeView.setVisible(visible);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setVisible");
        }
    }
}
