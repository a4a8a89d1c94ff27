/*
 * Wires the library and audiobook data layer. The bind methods return their argument unchanged,
 * typed as the interface it implements. The provide methods construct concrete repositories from a
 * LibraryDao and other collaborators. provideDocumentSaver ties the rest together: each of its six
 * parameter types is the return type of another method here.
 */
package app.di3;

import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationDataBridge;

import app.api.legacy.ContributionApi;
import app.api.legacy.ContributionRepository;
import app.api.legacy.UserApi;
import app.api.legacy.UserRepository;

import app.audiobook.AudiobookChapterCleaner;
import app.audiobook.AudiobookChapterRepository;
import app.audiobook.AudiobookChapterStore;
import app.audiobook.ChapterListener;
import app.audiobook.DatabaseRunner;
import app.audiobook.DocumentSaver;
import app.audiobook.ReviewStore;
import app.audiobook.SyncCallback;

import app.collections.CollectionDataSource;
import app.collections.CollectionRepository;

import app.data.dao.LibraryDao;

import review.bridge.ReviewDataBridge;

import app.cloud.CloudReviewRepository;

import loading.DocumentsCallback;
import loading.DocumentsSource;

import logging.Logger2;

public class BindingModule {

  /**
   * Returns the same repository reference with no wrapper, so callers share its state with every
   * other holder of that AudiobookChapterRepository.
   */
  public AudiobookChapterStore bindAudiobookChapterStore(AudiobookChapterRepository audiobookChapterRepository) {
    return audiobookChapterRepository;
  }

  public CollectionRepository bindCollectionRepository(CollectionDataSource collectionDataSource) {
    return collectionDataSource;
  }

  /**
   * Each call makes a new ContributionRepository over the given dao.
   */
  public ContributionApi provideContributionApi(LibraryDao dao) {
    return new ContributionRepository(dao);
  }

  public ChapterListener bindChapterListener(AudiobookChapterCleaner audiobookChapterCleaner) {
    return audiobookChapterCleaner;
  }

  public DocumentsCallback bindDocumentsCallback(DocumentsSource documentsSource) {
    return documentsSource;
  }

  /**
   * Arguments go to the DocumentSaver constructor in the order they arrive; the last one is typed
   * as DocumentsCallback, the interface that bindDocumentsCallback returns.
   */
  public DocumentSaver provideDocumentSaver(ReviewStore reviewStore, ContributionApi contributionRepository, AudiobookChapterStore audiobookChapterStore, CollectionRepository collectionRepository, UserApi userApi, DocumentsCallback documentsSource) {
    return new DocumentSaver(reviewStore, contributionRepository, audiobookChapterStore, collectionRepository, userApi, documentsSource);
  }

  public SyncCallback bindSyncCallback(DatabaseRunner databaseRunner) {
    return databaseRunner;
  }

  /**
   * Builds a new ReviewDataBridge on each call, with the Logger2 ahead of the dao and cloud
   * repository, and returns it typed as ReviewStore.
   */
  public ReviewStore provideReviewStore(Logger2 commentsRepoUtil, LibraryDao dao, CloudReviewRepository cloudReviewRepository) {
    return new ReviewDataBridge(commentsRepoUtil, dao, cloudReviewRepository);
  }

  public AnnotationDao bindAnnotationDao(AnnotationDataBridge annotationDataBridge) {
    return annotationDataBridge;
  }

  /**
   * Each call makes a new UserRepository over the given dao.
   */
  public UserApi provideUserApi(LibraryDao dao) {
    return new UserRepository(dao);
  }

}
