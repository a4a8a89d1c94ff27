/*
 * Fills a PdfDownloadWorker with five dependencies through static setters, one field each. The two
 * CoroutineContext setters cross their names: injectCoroutineContext fills dbDispatcher and
 * injectDispatcher fills ioCoroutineContext. The types cannot tell them apart, so a caller must
 * choose the method by the field it fills.
 */
package download;

import app.api.ApiService;
import app.library.sync.DocumentStore;

import com.solvirel.data.downloadv2.workers.PdfDownloadWorker;

import dagger.MembersInjector;

import app.network.api.ApiConfig;

import kotlin.coroutines.CoroutineContext;

public abstract class PdfDownloadWorkerInjector implements MembersInjector<PdfDownloadWorker> {
  public static void injectStore(PdfDownloadWorker instance, ApiService store) {
    instance.apiRepo = store;
  }

  public static void injectCoroutineContext(PdfDownloadWorker instance,
      CoroutineContext coroutineContext) {
    instance.dbDispatcher = coroutineContext;
  }

  public static void injectNetworkClient(PdfDownloadWorker instance, DocumentStore networkClient) {
    instance.documentRepository = networkClient;
  }

  public static void injectDispatcher(PdfDownloadWorker instance, CoroutineContext dispatcher) {
    instance.ioCoroutineContext = dispatcher;
  }

  public static void injectFileStore(PdfDownloadWorker instance, ApiConfig fileStore) {
    // ApiConfig is kept as netStatus.
    instance.netStatus = fileStore;
  }
}
