package app.audio.download;

import com.solvirel.controller.audioplayer.EverandAudioDownloadService;

import dagger.MembersInjector;

import scheduling.Scheduler;

public abstract class AudioDownloadServiceInjector implements MembersInjector {

    /**
     * Writes the Scheduler straight into the service's public scheduler field.
     */
    public static void injectDownloadManager(EverandAudioDownloadService instance, Scheduler downloadManager) {
        instance.scheduler = downloadManager;
    }
}
