/*
 * Assembles a DocumentSaver from six collaborators. get() fetches a ReviewStore, ContributionApi,
 * AudiobookChapterStore, CollectionRepository, UserApi and DocumentsCallback from their a_2
 * fields. The static provideDocumentSaver passes them to BindingModule.provideDocumentSaver, which
 * constructs a new DocumentSaver with them in that order. The result is checked for null before it
 * is returned, and each of the six input types is also returned by another BindingModule method.
 */
package app.di3;

import app.api.legacy.ContributionApi;
import app.api.legacy.UserApi;

import app.audiobook.AudiobookChapterStore;
import app.audiobook.DocumentSaver;
import app.audiobook.ReviewStore;

import app.collections.CollectionRepository;

import loading.DocumentsCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideDocumentSaverFactory implements Factory<DocumentSaver> {
  private final BindingModule module;

  private final a_2<ReviewStore> reviewStoreProvider;

  private final a_2<ContributionApi> contributionApiProvider;

  private final a_2<AudiobookChapterStore> chapterStoreProvider;

  private final a_2<CollectionRepository> collectionRepositoryProvider;

  private final a_2<UserApi> userApiProvider;

  /**
   * Fields follow the constructor's parameter order; since all six types differ, a misplaced
   * provider fails to compile instead of passing the wrong object.
   */
  private final a_2<DocumentsCallback> documentsCallbackProvider;

  public ProvideDocumentSaverFactory(BindingModule module, a_2<ReviewStore> reviewStoreProvider,
      a_2<ContributionApi> contributionApiProvider,
      a_2<AudiobookChapterStore> chapterStoreProvider,
      a_2<CollectionRepository> collectionRepositoryProvider,
      a_2<UserApi> userApiProvider,
      a_2<DocumentsCallback> documentsCallbackProvider) {
    this.module = module;
    this.reviewStoreProvider = reviewStoreProvider;
    this.contributionApiProvider = contributionApiProvider;
    this.chapterStoreProvider = chapterStoreProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.userApiProvider = userApiProvider;
    this.documentsCallbackProvider = documentsCallbackProvider;
  }

  public static ProvideDocumentSaverFactory create(BindingModule module,
      a_2<ReviewStore> reviewStoreProvider, a_2<ContributionApi> contributionApiProvider,
      a_2<AudiobookChapterStore> chapterStoreProvider,
      a_2<CollectionRepository> collectionRepositoryProvider, a_2<UserApi> userApiProvider,
      a_2<DocumentsCallback> documentsCallbackProvider) {
    return new ProvideDocumentSaverFactory(module, reviewStoreProvider, contributionApiProvider, chapterStoreProvider, collectionRepositoryProvider, userApiProvider, documentsCallbackProvider);
  }

  /**
   * The parameters core, contributions, persistence, library, user and persist map by position
   * onto the module method's reviewStore through documentsSource.
   */
  public static DocumentSaver provideDocumentSaver(BindingModule instance, ReviewStore core,
      ContributionApi contributions, AudiobookChapterStore persistence,
      CollectionRepository library, UserApi user, DocumentsCallback persist) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentSaver(core, contributions, persistence, library, user, persist));
  }

  @Override
  public DocumentSaver get() {
    // Six lookups run left to right on every call, so each DocumentSaver gets whatever the a_2
    // fields return at that moment.
    return provideDocumentSaver(module, reviewStoreProvider.get(), contributionApiProvider.get(), chapterStoreProvider.get(), collectionRepositoryProvider.get(), userApiProvider.get(), documentsCallbackProvider.get());
  }
}
