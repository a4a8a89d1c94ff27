/*
 * Assembles a ListenerSetup from six playback collaborators: a MediaBrowserController,
 * CreditExpendListener, ReadingProgressListener, RecentTitlesListener, ListenTimeTracker and
 * AudioSessionLogger. get() fetches each one from its a_2 field. The static provideListenerSetup
 * forwards them in that order to PlaybackModule.provideListenerSetup and rejects a null result.
 * Other factories in this package produce the MediaBrowserController, CreditExpendListener,
 * ReadingProgressListener and AudioSessionLogger types used here.
 */
package app.di3;

import app.audio.tracking.ListenTimeTracker;
import app.audio.tracking.ListenerSetup;
import app.audio.tracking.ReadingProgressListener;
import app.audio.tracking.RecentTitlesListener;

import app.audio4.AudioSessionLogger;

import app.media2.MediaBrowserController;

import credit.CreditExpendListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideListenerSetupFactory implements Factory<ListenerSetup> {
  private final PlaybackModule module;

  private final a_2<MediaBrowserController> mediaBrowserProvider;

  private final a_2<CreditExpendListener> creditExpendListenerProvider;

  private final a_2<ReadingProgressListener> readingProgressProvider;

  private final a_2<RecentTitlesListener> recentTitlesProvider;

  private final a_2<ListenTimeTracker> listenTimeProvider;

  private final a_2<AudioSessionLogger> sessionLoggerProvider;

  /**
   * Parameter order must match the field assignments below; the six types are distinct, so a
   * mix-up fails to compile.
   */
  public ProvideListenerSetupFactory(PlaybackModule module, a_2<MediaBrowserController> mediaBrowserProvider,
      a_2<CreditExpendListener> creditExpendListenerProvider,
      a_2<ReadingProgressListener> readingProgressProvider,
      a_2<RecentTitlesListener> recentTitlesProvider,
      a_2<ListenTimeTracker> listenTimeProvider, a_2<AudioSessionLogger> sessionLoggerProvider) {
    this.module = module;
    this.mediaBrowserProvider = mediaBrowserProvider;
    this.creditExpendListenerProvider = creditExpendListenerProvider;
    this.readingProgressProvider = readingProgressProvider;
    this.recentTitlesProvider = recentTitlesProvider;
    this.listenTimeProvider = listenTimeProvider;
    this.sessionLoggerProvider = sessionLoggerProvider;
  }

  public static ProvideListenerSetupFactory create(PlaybackModule module,
      a_2<MediaBrowserController> mediaBrowserProvider, a_2<CreditExpendListener> creditExpendListenerProvider,
      a_2<ReadingProgressListener> readingProgressProvider,
      a_2<RecentTitlesListener> recentTitlesProvider,
      a_2<ListenTimeTracker> listenTimeProvider, a_2<AudioSessionLogger> sessionLoggerProvider) {
    return new ProvideListenerSetupFactory(module, mediaBrowserProvider, creditExpendListenerProvider, readingProgressProvider, recentTitlesProvider, listenTimeProvider, sessionLoggerProvider);
  }

  /**
   * Arguments reach the module in the same positions they arrive; only the returned ListenerSetup
   * is null-checked, not the six inputs.
   */
  public static ListenerSetup provideListenerSetup(PlaybackModule instance,
      MediaBrowserController media, CreditExpendListener credits,
      ReadingProgressListener readingProgress, RecentTitlesListener recentTitles,
      ListenTimeTracker listenTime, AudioSessionLogger sessionLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideListenerSetup(media, credits, readingProgress, recentTitles, listenTime, sessionLogger));
  }

  @Override
  public ListenerSetup get() {
    // For example, if creditExpendListenerProvider.get() throws, the media browser has already
    // been fetched but the remaining four inputs are not.
    return provideListenerSetup(module, mediaBrowserProvider.get(), creditExpendListenerProvider.get(), readingProgressProvider.get(), recentTitlesProvider.get(), listenTimeProvider.get(), sessionLoggerProvider.get());
  }
}
