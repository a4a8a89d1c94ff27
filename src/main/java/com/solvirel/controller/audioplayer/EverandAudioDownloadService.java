/*
 * A media3 DownloadService that takes its DownloadManager from the app's injector and shows
 * download progress in a foreground notification. No Scheduler is given, so the system won't
 * restart the service to resume downloads when their requirements are met while it is stopped.
 */
package com.solvirel.controller.audioplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import java.util.List;

import app.di3.ServiceLocator;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.notifications.SolvirelNotificationChannel;

/**
 * Runs the audio downloads that AudioDownloadManager hands to the download manager, in the
 * foreground with a progress notification.
 */
@UnstableApi
public class EverandAudioDownloadService extends DownloadService {
    private static final int FOREGROUND_NOTIFICATION_ID = 105;

    /** The download manager, set by AudioDownloadServiceInjector. */
    public DownloadManager scheduler;

    public EverandAudioDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID);
    }

    @NonNull
    @Override
    protected DownloadManager getDownloadManager() {
        // Injection runs only while the field is still null, so the manager is looked up on the
        // first request and reused after that.
        if (scheduler == null) {
            ServiceLocator.get().inject(this);
        }
        return scheduler;
    }

    @Nullable
    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @NonNull
    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads, int notMetRequirements) {
        String channelId = SolvirelNotificationChannel.DOWNLOAD_IN_PROGRESS.getChannelId();
        // The channel is created before the notification is built, because from Android 8 a
        // notification can only be posted to a channel that exists.
        SolvirelNotificationChannel.createChannel(SolvirelNotificationChannel.DOWNLOAD_IN_PROGRESS);
        // Tapping the notification opens MainMenuActivity. FLAG_IMMUTABLE is required for pending
        // intents from Android 12.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainMenuActivity.class), PendingIntent.FLAG_IMMUTABLE);
        return new DownloadNotificationHelper(this, channelId).buildProgressNotification(this,
                DrawableIds.notificationIcon, contentIntent,
                getString(AppResourceIds.downloadProgressTitle), downloads, notMetRequirements);
    }
}
