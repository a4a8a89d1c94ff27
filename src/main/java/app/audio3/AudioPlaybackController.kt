/*
 * Turns media-session commands into launches of the injected use cases, each with an input the
 * controller builds itself. The five transport commands all go through the one PlaybackControls
 * case and differ only in the control value. Session start, session end, browsing and root lookup
 * each have their own case. The class keeps no state of its own, and each method suspends until
 * its use case's launch returns.
 */
package app.audio3

import app.model.ContentTab
import app.model.PlayerSurface
import app.model.ReaderEvent2
import app.model.ReferrerSource
import app.viewer.events.AutoplayEvents
import app.viewer.events.EndAudioPlayerSessionCase
import app.viewer.events.MediaBrowse
import app.viewer.events.MediaRootContract
import app.viewer.events.PlaybackControls
import audio.BrowseResult

class AudioPlaybackController(
  private val ixveTraMediaBrowser: MediaBrowse,
  private val caseToStartNewAudioSession: AutoplayEvents,
  private val caseToEndAudioPlayerSession: EndAudioPlayerSessionCase,
  private val caseToControlAudioPlayer: PlaybackControls,
  private val caseToGetMediaRoot: MediaRootContract,
) {
  /**
   * The referrer is always the Android Auto value and autoplay is always on, whoever calls this;
   * the third argument is passed positionally as null.
   */
  suspend fun startAudioSession(docId: Int) {
    caseToStartNewAudioSession.launch(
      AutoplayEvents.AutoplayInput(
        docId = docId,
        referrer = ReferrerSource.REFERRER_ANDROID_AUTO.value,
        null,
        shouldAutoplay = true,
      )
    )
  }

  /**
   * pageSource is fixed to control_center here and in the four skip, previous and next methods.
   */
  suspend fun playPause() {
    caseToControlAudioPlayer.launch(
      PlaybackControls.ControlInput(
        control = PlaybackControls.PlaybackControl.PLAY_PAUSE,
        pageSource = PlayerSurface.control_center,
      )
    )
  }

  suspend fun skipBackward() {
    caseToControlAudioPlayer.launch(
      PlaybackControls.ControlInput(
        control = PlaybackControls.PlaybackControl.SKIP_BACKWARD,
        pageSource = PlayerSurface.control_center,
      )
    )
  }

  suspend fun skipForward() {
    caseToControlAudioPlayer.launch(
      PlaybackControls.ControlInput(
        control = PlaybackControls.PlaybackControl.SKIP_FORWARD,
        pageSource = PlayerSurface.control_center,
      )
    )
  }

  suspend fun previous() {
    caseToControlAudioPlayer.launch(
      PlaybackControls.ControlInput(
        control = PlaybackControls.PlaybackControl.PREVIOUS,
        pageSource = PlayerSurface.control_center,
      )
    )
  }

  suspend fun next() {
    caseToControlAudioPlayer.launch(
      PlaybackControls.ControlInput(
        control = PlaybackControls.PlaybackControl.NEXT,
        pageSource = PlayerSurface.control_center,
      )
    )
  }

  suspend fun browseMediaSource(sourceValue: String): BrowseResult {
    // This takes the first ContentTab whose value equals sourceValue; a string that matches no
    // entry gives a null directory, which is still browsed rather than rejected.
    val source = ContentTab.entries.firstOrNull { it.value == sourceValue }
    return ixveTraMediaBrowser.launch(
      MediaBrowse.BrowseInput(
        directory = source,
      )
    ).toSourceSelection()
  }

  suspend fun resolveMediaRoot(
    requestingBrowser: String,
    isRootConnection: Boolean,
  ): String? {
    // The when covers both result types without an else, so a new MediaRootResult subtype would
    // have to be handled here before this compiles.
    return when (val result = caseToGetMediaRoot.launch(
      MediaRootContract.ConnectionRequest(
        requestingBrowser = requestingBrowser,
        isRootConnection = isRootConnection,
      ),
    )) {
      // A null return tells the caller there is no media root for this connection.
      MediaRootContract.MediaRootResult.MediaRootNone -> null
      is MediaRootContract.MediaRootResult.MediaRootPath -> result.rootDir
    }
  }

  suspend fun endSession() {
    // Every session end is reported as ReaderEvent2.PlayerClosed.
    caseToEndAudioPlayerSession.launch(
      EndAudioPlayerSessionCase.EndSessionRequest(
        event = ReaderEvent2.PlayerClosed,
      ),
    )
  }
}
