/*
 * Fills an EpubMetadataWorker with six dependencies through static setters, one field each, as
 * Dagger's MembersInjector code does. Two setters take a CoroutineContext, so the method picks the
 * field: injectDispatcher fills dbDispatcher and injectCoroutineContext fills ioCoroutineContext.
 * Swapping the two calls still compiles but stores each context in the other field.
 */
package download;

import app.api.ApiService;
import app.database.DocumentsDbAdapter;
import app.library.sync.DocumentStore;
import app.library.sync.EpubDataFlowBridge;

import com.solvirel.data.downloadv2.workers.EpubMetadataWorker;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class EpubMetadataWorkerInjector implements MembersInjector<EpubMetadataWorker> {
  public static void injectStore(EpubMetadataWorker instance, ApiService store) {
    instance.apiRepository = store;
  }

  public static void injectDispatcher(EpubMetadataWorker instance, CoroutineContext dispatcher) {
    instance.dbDispatcher = dispatcher;
  }

  public static void injectNetworkClient(
      EpubMetadataWorker instance, DocumentStore networkClient) {
    instance.documentRepository = networkClient;
  }

  public static void injectRepository(
      EpubMetadataWorker instance, DocumentsDbAdapter repository) {
    // Unlike EpubContentWorkerInjector, which keeps the adapter in workerData, this injector
    // stores it in documentsDbAdapter.
    instance.documentsDbAdapter = repository;
  }

  public static void injectConfig(EpubMetadataWorker instance, EpubDataFlowBridge config) {
    instance.epubDataFlowBridge = config;
  }

  public static void injectCoroutineContext(
      EpubMetadataWorker instance, CoroutineContext ioCoroutineContext) {
    instance.ioCoroutineContext = ioCoroutineContext;
  }
}
