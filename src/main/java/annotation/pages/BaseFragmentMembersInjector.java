/*
 * Static Dagger member-injection helpers for AudioChaptersModel, each assigning one dependency to
 * one of its package-visible fields. The method names don't match what they set. injectRepository
 * writes audioAnalytics and injectArmadilloManager writes audioPresenter. injectSettings writes
 * audioStateSync, injectNetworkStatus writes caseToUnlockDocument, and injectBookmarkHelper writes
 * the OfflineManager field. Only injectResources matches its field.
 */
package annotation.pages;

import app.document.state.UnlockDocumentContract;

import android.content.res.Resources;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;

import dagger.MembersInjector;

import app.audioplayer2.StateSynchronizer;
import app.audio4.AudioSessionLogger;
import downloadstate.OfflineManager;

public abstract class BaseFragmentMembersInjector implements MembersInjector<AudioChaptersModel> {
    public static void injectRepository(AudioChaptersModel instance, AudioSessionLogger audioAnalytics) {
        instance.audioAnalytics = audioAnalytics;
    }

    public static void injectArmadilloManager(AudioChaptersModel instance, AudiobookPlaybackController audioPresenter) {
        instance.audioPresenter = audioPresenter;
    }

    public static void injectSettings(AudioChaptersModel instance, StateSynchronizer audioStateSync) {
        instance.audioStateSync = audioStateSync;
    }

    public static void injectNetworkStatus(AudioChaptersModel instance, UnlockDocumentContract caseToUnlockDocument) {
        instance.caseToUnlockDocument = caseToUnlockDocument;
    }

    public static void injectResources(AudioChaptersModel instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectBookmarkHelper(AudioChaptersModel instance, OfflineManager solvirelDownloadManager) {
        instance.solvirelDownloadManager = solvirelDownloadManager;
    }
}
