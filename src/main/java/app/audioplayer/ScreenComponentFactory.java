/*
 * Assembles an AudioOptionsViewModel from nineteen dependencies, the longest argument list among
 * these factories, each held as an In.a_2 value. The constructor maps provider through provider19
 * onto named fields in one fixed order. get() reads every field in that same order, casts each
 * result to the matching parameter type and passes all nineteen to newAudioOptionsViewModel, which
 * forwards them unchanged to the view model constructor. The factory keeps no view model, so each
 * get() call rebuilds the whole argument list and returns a new instance.
 */
package app.audioplayer;

import android.content.res.Resources;
import app.annotation.NoteSelection;
import app.discovery.events.NavigationHandler;
import app.analytics.events.LoggerProvider;
import app.docaction.DocumentNavigator;
import app.docs.filter.ChangeFilter;
import app.docs.filter.SaveConfirmation;
import app.document.state.NavigationController;
import app.document.state.UnlockDocumentContract;
import app.navigation2.NavigationResult;
import app.offline.download.DocumentProgressStatus;
import app.offline.download.ToggleResultStatus;
import app.reader.events.BookNavigation;
import app.viewer.events.AnalyticsTracker;
import app.viewer.events.DownloadEvents;
import app.viewer.events.LoadEvents;
import content.flow.ReadingSession;
import dagger.internal.Factory;
import follow2.FollowSourceContract;
import kotlin.coroutines.CoroutineContext;

/**
 * Implements dagger's Factory, so it can serve wherever a Provider of AudioOptionsViewModel is
 * expected; get() is the only method the interface requires.
 */
public final class ScreenComponentFactory implements Factory<AudioOptionsViewModel> {
  private final In.a_2 resources;

  /**
   * Its value is cast to CoroutineContext and becomes the view model's second constructor
   * argument.
   */
  private final In.a_2 ioDispatcher;

  private final In.a_2 navigationController;

  private final In.a_2 changeFilter;

  private final In.a_2 saveConfirmation;

  private final In.a_2 documentProgressStatus;

  private final In.a_2 toggleResultStatus;

  private final In.a_2 bookNavigation;

  private final In.a_2 noteSelection;

  private final In.a_2 readingSession;

  private final In.a_2 documentNavigator;

  private final In.a_2 navigationResult;

  private final In.a_2 followSourceContract;

  private final In.a_2 analyticsTracker;

  private final In.a_2 downloadEvents;

  private final In.a_2 loadEvents;

  /**
   * A NavigationHandler also appears among the dependencies of several other view models built in
   * this package.
   */
  private final In.a_2 navigationHandler;

  private final In.a_2 unlockDocumentContract;

  private final In.a_2 loggerProvider;

  /**
   * All nineteen parameters share one type, so the compiler cannot catch a swapped pair. This
   * order must match both the field list and the parameter list of newAudioOptionsViewModel; for
   * example, provider2 feeds the CoroutineContext slot and provider19 feeds the LoggerProvider
   * slot.
   */
  public ScreenComponentFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4, In.a_2 provider5, In.a_2 provider6, In.a_2 provider7,
      In.a_2 provider8, In.a_2 provider9, In.a_2 provider10, In.a_2 provider11,
      In.a_2 provider12, In.a_2 provider13, In.a_2 provider14, In.a_2 provider15,
      In.a_2 provider16, In.a_2 provider17, In.a_2 provider18, In.a_2 provider19) {
    this.resources = provider;
    this.ioDispatcher = provider2;
    this.navigationController = provider3;
    this.changeFilter = provider4;
    this.saveConfirmation = provider5;
    this.documentProgressStatus = provider6;
    this.toggleResultStatus = provider7;
    this.bookNavigation = provider8;
    this.noteSelection = provider9;
    this.readingSession = provider10;
    this.documentNavigator = provider11;
    this.navigationResult = provider12;
    this.followSourceContract = provider13;
    this.analyticsTracker = provider14;
    this.downloadEvents = provider15;
    this.loadEvents = provider16;
    this.navigationHandler = provider17;
    this.unlockDocumentContract = provider18;
    this.loggerProvider = provider19;
  }

  /**
   * Static counterpart of the constructor: it takes the same nineteen values in the same order and
   * returns a new factory.
   */
  public static ScreenComponentFactory create(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3, In.a_2 provider4, In.a_2 provider5, In.a_2 provider6,
      In.a_2 provider7, In.a_2 provider8, In.a_2 provider9, In.a_2 provider10,
      In.a_2 provider11, In.a_2 provider12, In.a_2 provider13, In.a_2 provider14,
      In.a_2 provider15, In.a_2 provider16, In.a_2 provider17, In.a_2 provider18,
      In.a_2 provider19) {
    return new ScreenComponentFactory(provider, provider2, provider3, provider4, provider5,
        provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13,
        provider14, provider15, provider16, provider17, provider18, provider19);
  }

  /**
   * Performs no checks or conversions of its own, so a null argument reaches the view model
   * constructor as it is.
   */
  public static AudioOptionsViewModel newAudioOptionsViewModel(Resources resources2,
      CoroutineContext coroutineContext, NavigationController navigationController2, ChangeFilter changeFilter2, SaveConfirmation saveConfirmation2, DocumentProgressStatus documentProgressStatus2, ToggleResultStatus toggleResultStatus2, BookNavigation bookNavigation2, NoteSelection noteSelection2, ReadingSession readingSession2, DocumentNavigator documentNavigator2, NavigationResult navigationResult2, FollowSourceContract followSourceContract2, AnalyticsTracker analyticsTracker2, DownloadEvents downloadEvents2, LoadEvents loadEvents2, NavigationHandler navigationHandler2, UnlockDocumentContract unlockDocumentContract2, LoggerProvider loggerProvider2) {
    return new AudioOptionsViewModel(resources2, coroutineContext, navigationController2, changeFilter2, saveConfirmation2, documentProgressStatus2, toggleResultStatus2, bookNavigation2, noteSelection2, readingSession2, documentNavigator2, navigationResult2, followSourceContract2, analyticsTracker2, downloadEvents2, loadEvents2, navigationHandler2, unlockDocumentContract2, loggerProvider2);
  }

  @Override
  public AudioOptionsViewModel get() {
    return newAudioOptionsViewModel((Resources) this.resources.get(), (CoroutineContext) this.ioDispatcher.get(), (NavigationController) this.navigationController.get(), (ChangeFilter) this.changeFilter.get(), (SaveConfirmation) this.saveConfirmation.get(), (DocumentProgressStatus) this.documentProgressStatus.get(), (ToggleResultStatus) this.toggleResultStatus.get(), (BookNavigation) this.bookNavigation.get(), (NoteSelection) this.noteSelection.get(), (ReadingSession) this.readingSession.get(), (DocumentNavigator) this.documentNavigator.get(), (NavigationResult) this.navigationResult.get(), (FollowSourceContract) this.followSourceContract.get(), (AnalyticsTracker) this.analyticsTracker.get(), (DownloadEvents) this.downloadEvents.get(), (LoadEvents) this.loadEvents.get(), (NavigationHandler) this.navigationHandler.get(), (UnlockDocumentContract) this.unlockDocumentContract.get(), (LoggerProvider) this.loggerProvider.get());
  }
}
