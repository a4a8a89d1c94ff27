/*
 * Builds one Notification from a Context and an array of download progress entries.
 */
package app.armadillo;

import android.app.Notification;
import android.content.Context;

import app.playback.DownloadProgressInfo;

public interface NotificationFactory {
   Notification createNotification(Context context, DownloadProgressInfo[] downloads);
}
