package app.player;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

import app.playback.Audiobook;

public interface NotificationBuilder {

    String getChannelId();

    int getNotificationId();

    /**
     * Takes the MediaSessionCompat token along with the id and busy flag on each call.
     */
    Notification buildNotification(Audiobook audiobook, int id, boolean isBusy, MediaSessionCompat.Token token);
}
