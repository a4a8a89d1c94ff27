/*
 * Supplies AudioPlayerViewModel instances, which need both injected dependencies and a
 * SavedStateHandle given on each call. The constructor stores seventeen In.a_2 values.
 * createAudioPlayerViewModel takes the handle from the caller, reads and casts the seventeen
 * values in stored order, and passes the handle first and the rest after it to
 * newAudioPlayerViewModel. Unlike the Factory classes beside it, it has no no-argument get(), so a
 * handle must be supplied every time. ViewModelFactoryAdapter calls into it.
 */
package app.audioplayer;

import android.content.res.Resources;
import androidx.lifecycle.SavedStateHandle;
import app.annotation.NoteSelection;
import app.annotation.ReaderState;
import app.discovery.events.NavigationHandler;
import app.reader.events.ReaderEventGroupE;
import app.reader.model.ReadingPositionSource;
import app.viewer.events.AutoplayEvents;
import app.viewer.events.ExportEvents;
import app.viewer.events.NotificationService;
import app.viewer.events.PlaybackControls;
import app.viewer.events.PlayerScreen;
import app.viewer.events.ProgressEvents;
import app.viewer.events.ResultEvents;
import app.viewer.events.RetryEvents;
import app.viewer.events.SeekEvents;
import app.viewer.events.ShareEvents;
import app.viewer.events.VisibilityEvents;

/**
 * Implements no interface, so it is reached only through createAudioPlayerViewModel or its static
 * methods.
 */
public final class ViewModelComponent {
  private final In.a_2 resources;

  private final In.a_2 playerScreen;

  private final In.a_2 playbackControls;

  private final In.a_2 shareEvents;

  private final In.a_2 retryEvents;

  private final In.a_2 resultEvents;

  private final In.a_2 noteSelection;

  private final In.a_2 notificationService;

  private final In.a_2 readerState;

  private final In.a_2 visibilityEvents;

  private final In.a_2 seekEvents;

  private final In.a_2 progressEvents;

  private final In.a_2 exportEvents;

  private final In.a_2 readingPositionSource;

  private final In.a_2 navigationHandler;

  private final In.a_2 readerEventGroupE;

  private final In.a_2 autoplayEvents;

  /**
   * Seventeen values of one type are bound by position: provider feeds Resources and provider17
   * feeds AutoplayEvents. A swap compiles and only fails later as a ClassCastException.
   */
  public ViewModelComponent(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4, In.a_2 provider5, In.a_2 provider6, In.a_2 provider7,
      In.a_2 provider8, In.a_2 provider9, In.a_2 provider10, In.a_2 provider11,
      In.a_2 provider12, In.a_2 provider13, In.a_2 provider14, In.a_2 provider15,
      In.a_2 provider16, In.a_2 provider17) {
    this.resources = provider;
    this.playerScreen = provider2;
    this.playbackControls = provider3;
    this.shareEvents = provider4;
    this.retryEvents = provider5;
    this.resultEvents = provider6;
    this.noteSelection = provider7;
    this.notificationService = provider8;
    this.readerState = provider9;
    this.visibilityEvents = provider10;
    this.seekEvents = provider11;
    this.progressEvents = provider12;
    this.exportEvents = provider13;
    this.readingPositionSource = provider14;
    this.navigationHandler = provider15;
    this.readerEventGroupE = provider16;
    this.autoplayEvents = provider17;
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static ViewModelComponent create(In.a_2 provider, In.a_2 provider2,
      In.a_2 provider3, In.a_2 provider4, In.a_2 provider5, In.a_2 provider6,
      In.a_2 provider7, In.a_2 provider8, In.a_2 provider9, In.a_2 provider10,
      In.a_2 provider11, In.a_2 provider12, In.a_2 provider13, In.a_2 provider14,
      In.a_2 provider15, In.a_2 provider16, In.a_2 provider17) {
    return new ViewModelComponent(provider, provider2, provider3, provider4, provider5, provider6,
        provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14,
        provider15, provider16, provider17);
  }

  /**
   * The SavedStateHandle goes first and is passed as received; the other seventeen arguments
   * follow in field order.
   */
  public static AudioPlayerViewModel newAudioPlayerViewModel(SavedStateHandle stateHandle, Resources resources2,
      PlayerScreen playerScreen2, PlaybackControls playbackControls2, ShareEvents shareEvents2,
      RetryEvents retryEvents2, ResultEvents resultEvents2, NoteSelection noteSelection2,
      NotificationService notificationService2, ReaderState readerState2,
      VisibilityEvents visibilityEvents2, SeekEvents seekEvents2, ProgressEvents progressEvents2,
      ExportEvents exportEvents2, ReadingPositionSource readingPositionSource2,
      NavigationHandler navigationHandler2, ReaderEventGroupE readerEventGroupE2,
      AutoplayEvents autoplayEvents2) {
    return new AudioPlayerViewModel(stateHandle, resources2, playerScreen2, playbackControls2, shareEvents2,
        retryEvents2, resultEvents2, noteSelection2, notificationService2, readerState2,
        visibilityEvents2, seekEvents2, progressEvents2, exportEvents2, readingPositionSource2,
        navigationHandler2, readerEventGroupE2, autoplayEvents2);
  }

  /**
   * Each call reads every dependency afresh and builds a new view model. Two calls with the same
   * handle therefore give two distinct instances that share that handle. Whether the dependencies
   * themselves are shared depends on what their get() returns.
   */
  public AudioPlayerViewModel createAudioPlayerViewModel(SavedStateHandle stateHandle) {
    // Evaluation runs left to right, from stateHandle through resources to autoplayEvents. A get()
    // that throws ends the call before any view model exists.
    return newAudioPlayerViewModel(stateHandle, (Resources) this.resources.get(), (PlayerScreen) this.playerScreen.get(), (PlaybackControls) this.playbackControls.get(), (ShareEvents) this.shareEvents.get(), (RetryEvents) this.retryEvents.get(), (ResultEvents) this.resultEvents.get(), (NoteSelection) this.noteSelection.get(), (NotificationService) this.notificationService.get(), (ReaderState) this.readerState.get(), (VisibilityEvents) this.visibilityEvents.get(), (SeekEvents) this.seekEvents.get(), (ProgressEvents) this.progressEvents.get(), (ExportEvents) this.exportEvents.get(), (ReadingPositionSource) this.readingPositionSource.get(), (NavigationHandler) this.navigationHandler.get(), (ReaderEventGroupE) this.readerEventGroupE.get(), (AutoplayEvents) this.autoplayEvents.get());
  }
}
