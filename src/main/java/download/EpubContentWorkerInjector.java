/*
 * Fills an EpubContentWorker with six dependencies through static setters, one field each, in the
 * form Dagger's MembersInjector code uses. Two setters take a CoroutineContext, so for those the
 * method chosen, not the type, decides the field: injectDispatcher fills computationContext and
 * injectCoroutineContext fills ioCoroutineContext.
 */
package download;

import app.api.ApiService;
import app.database.DocumentsDbAdapter;
import app.library.sync.DocumentStore;
import app.library.sync.EpubDataFlowBridge;

import com.solvirel.data.downloadv2.workers.EpubContentWorker;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class EpubContentWorkerInjector implements MembersInjector<EpubContentWorker> {
  public static void injectStore(EpubContentWorker instance, ApiService store) {
    // The ApiService lands in the field named downloadManager.
    instance.downloadManager = store;
  }

  public static void injectDispatcher(EpubContentWorker instance, CoroutineContext dispatcher) {
    instance.computationContext = dispatcher;
  }

  public static void injectNetworkClient(EpubContentWorker instance, DocumentStore networkClient) {
    instance.documentRepository = networkClient;
  }

  /**
   * The DocumentsDbAdapter is stored in workerData.
   */
  public static void injectRepository(
      EpubContentWorker instance, DocumentsDbAdapter repository) {
    instance.workerData = repository;
  }

  public static void injectConfig(EpubContentWorker instance, EpubDataFlowBridge config) {
    instance.epubDataFlowBridge = config;
  }

  public static void injectCoroutineContext(
      EpubContentWorker instance, CoroutineContext ioCoroutineContext) {
    instance.ioCoroutineContext = ioCoroutineContext;
  }
}
