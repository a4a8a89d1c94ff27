/*
 * Dagger factory that assembles CaseToStartNewAudioSessionImpl from nine dependencies covering
 * data access, navigation, analytics, reader events, logging and document callbacks. The
 * constructor and create() only keep the providers. get() is the single point where the providers
 * are resolved; it hands the values to newInstance, which calls the target constructor with them
 * unchanged. The factory keeps no state beyond its nine final provider fields, so one factory can
 * serve any number of get() calls.
 */
package app.playback2;

import app.data.AnalyticsTracker;
import app.data.ApiService;
import app.data.AppRepository;
import app.data.NavigationController;
import app.data.sources.ItemCallbacks;
import app.di.factories.DocumentRepository;
import app.reader.events.ReaderEventGroupJ;
import app.viewer.events.EndAudioPlayerSessionCase;
import logging.Logger2;

import inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies CaseToStartNewAudioSessionImpl from nine providers, including the end-session case, the
 * reader event group, the document repository and the playable source; each get() builds a new
 * instance, so any sharing must come from scoping.
 */
public final class CoordinatorFactory implements Factory<CaseToStartNewAudioSessionImpl> {
  private final Provider<AppRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * The session start case depends on an EndAudioPlayerSessionCase, so that case's provider must
   * be resolvable whenever this factory's get() runs.
   */
  private final Provider<EndAudioPlayerSessionCase> endAudioPlayerSessionCaseProvider;

  /**
   * The reader event group is resolved on every get() along with the others, so each new session
   * start case receives whatever group instance the provider returns at that time.
   */
  private final Provider<ReaderEventGroupJ> readerEventGroupProvider;

  private final Provider<Logger2> logInterfaceProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  /**
   * Despite the field name, the provided value is an ItemCallbacks: the contract whose add, remove
   * and nested listener methods return PlaybackResult values.
   */
  private final Provider<ItemCallbacks> playableSourceProvider;

  /**
   * Only assigns fields; no provider is called here, so an unresolvable dependency is not noticed
   * until get().
   */
  public CoordinatorFactory(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EndAudioPlayerSessionCase> endAudioPlayerSessionCaseProvider,
      Provider<ReaderEventGroupJ> readerEventGroupProvider,
      Provider<Logger2> logInterfaceProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<ItemCallbacks> playableSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.trackerProvider = trackerProvider;
    this.endAudioPlayerSessionCaseProvider = endAudioPlayerSessionCaseProvider;
    this.readerEventGroupProvider = readerEventGroupProvider;
    this.logInterfaceProvider = logInterfaceProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.playableSourceProvider = playableSourceProvider;
  }

  @Override
  public CaseToStartNewAudioSessionImpl get() {
    // All nine providers are resolved on every call, in the constructor's parameter order; the
    // end-session case is obtained anew each time unless its provider is scoped.
    return newInstance(repositoryProvider.get(), apiServiceProvider.get(), navigationControllerProvider.get(), trackerProvider.get(), endAudioPlayerSessionCaseProvider.get(), readerEventGroupProvider.get(), logInterfaceProvider.get(), documentRepositoryProvider.get(), playableSourceProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same nine providers in the same order.
   */
  public static CoordinatorFactory create(Provider<AppRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EndAudioPlayerSessionCase> endAudioPlayerSessionCaseProvider,
      Provider<ReaderEventGroupJ> readerEventGroupProvider,
      Provider<Logger2> logInterfaceProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<ItemCallbacks> playableSourceProvider) {
    return new CoordinatorFactory(repositoryProvider, apiServiceProvider, navigationControllerProvider, trackerProvider, endAudioPlayerSessionCaseProvider, readerEventGroupProvider, logInterfaceProvider, documentRepositoryProvider, playableSourceProvider);
  }

  /**
   * The argument order is fixed by the CaseToStartNewAudioSessionImpl constructor; the logger comes
   * before the document repository and the playable source.
   */
  public static CaseToStartNewAudioSessionImpl newInstance(AppRepository repository,
      ApiService apiService, NavigationController navigationController, AnalyticsTracker tracker,
      EndAudioPlayerSessionCase endAudioPlayerSessionCase, ReaderEventGroupJ readerEventGroup,
      Logger2 logInterface, DocumentRepository documentRepository, ItemCallbacks playableSource) {
    // Arguments are forwarded by position without checks, so any null value reaches the
    // constructor as it is.
    return new CaseToStartNewAudioSessionImpl(repository, apiService, navigationController, tracker, endAudioPlayerSessionCase, readerEventGroup, logInterface, documentRepository, playableSource);
  }
}
