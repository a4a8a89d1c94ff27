/*
 * Static helper for Dagger member injection that assigns a DownloadManager to the scheduler field
 * of an EverandAudioDownloadService.
 */
package app.audio.download;

import com.solvirel.controller.audioplayer.EverandAudioDownloadService;

import dagger.MembersInjector;

import androidx.media3.exoplayer.offline.DownloadManager;

public abstract class AudioDownloadServiceInjector implements MembersInjector {

    public static void injectDownloadManager(EverandAudioDownloadService instance, DownloadManager downloadManager) {
        instance.scheduler = downloadManager;
    }
}
