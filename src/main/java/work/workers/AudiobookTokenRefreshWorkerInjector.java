/*
 * Injects an AudiobookTokenRefreshWorker by assigning its two fields directly through static
 * helpers, one for the token fetcher and one for the documents database adapter; the abstract
 * class only groups them.
 */
package work.workers;

import app.audiobook3.AudiobookTokenFetcher;
import app.database.DocumentsDbAdapter;

import com.solvirel.data.worker.AudiobookTokenRefreshWorker;

import dagger.MembersInjector;

public abstract class AudiobookTokenRefreshWorkerInjector implements MembersInjector<AudiobookTokenRefreshWorker> {

  public static void injectAudioTokenService(AudiobookTokenRefreshWorker instance, AudiobookTokenFetcher audioTokenService) {
    instance.audioTokenService = audioTokenService;
  }

  public static void injectTokenRefresher(AudiobookTokenRefreshWorker instance, DocumentsDbAdapter tokenRefresher) {
    instance.tokenRefresher = tokenRefresher;
  }
}
