/*
 * Builds a MiniPlayerViewModel from six dependencies: Resources, a DocumentNavigator, a
 * PlayerScreen, an EndAudioPlayerSessionCase, PlaybackControls and a ReaderEventGroupE. The
 * constructor stores one In.a_2 per dependency. get() reads each of them in that fixed order,
 * casts it and hands the six results to newMiniPlayerViewModel, so every call yields a fresh view
 * model.
 */
package app.audioplayer;

import android.content.res.Resources;
import app.docaction.DocumentNavigator;
import app.reader.events.ReaderEventGroupE;
import app.viewer.events.EndAudioPlayerSessionCase;
import app.viewer.events.PlaybackControls;
import app.viewer.events.PlayerScreen;
import dagger.internal.Factory;

public final class PresenterFactory implements Factory<MiniPlayerViewModel> {
  private final In.a_2 resources;

  private final In.a_2 documentNavigator;

  private final In.a_2 playerScreen;

  private final In.a_2 endAudioPlayerSessionCase;

  private final In.a_2 playbackControls;

  private final In.a_2 readerEventGroupE;

  /**
   * Providers are matched by position only, because all six share one type. Swapping two arguments
   * still compiles and only surfaces later as a ClassCastException inside get().
   */
  public PresenterFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4, In.a_2 provider5, In.a_2 provider6) {
    this.resources = provider;
    this.documentNavigator = provider2;
    this.playerScreen = provider3;
    this.endAudioPlayerSessionCase = provider4;
    this.playbackControls = provider5;
    this.readerEventGroupE = provider6;
  }

  public static PresenterFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3,
      In.a_2 provider4, In.a_2 provider5, In.a_2 provider6) {
    return new PresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
  }

  public static MiniPlayerViewModel newMiniPlayerViewModel(Resources resources2,
      DocumentNavigator documentNavigator2, PlayerScreen playerScreen2,
      EndAudioPlayerSessionCase endAudioPlayerSessionCase2, PlaybackControls playbackControls2,
      ReaderEventGroupE readerEventGroupE2) {
    return new MiniPlayerViewModel(resources2, documentNavigator2, playerScreen2,
        endAudioPlayerSessionCase2, playbackControls2, readerEventGroupE2);
  }

  @Override
  public MiniPlayerViewModel get() {
    return newMiniPlayerViewModel((Resources) this.resources.get(), (DocumentNavigator) this.documentNavigator
        .get(), (PlayerScreen) this.playerScreen.get(), (EndAudioPlayerSessionCase) this.endAudioPlayerSessionCase
        .get(), (PlaybackControls) this.playbackControls.get(), (ReaderEventGroupE) this.readerEventGroupE
        .get());
  }
}
