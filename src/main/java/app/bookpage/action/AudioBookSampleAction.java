/*
 * Plays a short audiobook sample for the book page's document and reports each start and stop to
 * analytics. execute toggles playback: toggleSample either starts a sample through startSample or
 * stops the running one through onEvent. startSample builds a MediaPlayer on a background thread
 * and hands it to the main thread. The MediaPlayer and the loading flag are static, so all
 * instances share one sample at a time, while the playing flag belongs to each instance and picks
 * the title from getTitle4. The constructor registers the action with the book page as its sample
 * controller.
 */
package app.bookpage.action;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.Toaster;

import javax.inject.Inject;

import app.analytics.SolvirelAnalytics;
import app.di3.ServiceLocator;
import app.injection2.Log;
import app.injection2.UserManager;
import app.reactive.SessionObservable;
import app.resources.AppResourceIds;
import app.util3.BackgroundExecutor;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

public class AudioBookSampleAction extends BookPageAction implements BookPageFragment.SampleAudiobookController {

    private BookPageFragment bookPage;

    /**
     * Selects the stop or sample title for this instance; change it through setPlaying so the
     * listener hears of it.
     */
    boolean playing;

    /**
     * Static, so a sample started by one instance is the one any instance stops; null means
     * nothing is playing or it has been released.
     */
    private static MediaPlayer player;
    /**
     * Set when startSample begins and cleared by the main-thread callback; while it is true,
     * toggleSample ignores taps.
     */
    private static boolean sampleLoading;

    @Inject
    AudiobookPlaybackController armadilloService;

    public AudioBookSampleAction(FragmentActivity context,
                                 @NonNull Document document,
                                 @NonNull BookPageFragment bookPage,
                                 @Nullable Listener listener) {
        super(context, document, false, listener);

        // Rejecting non-audiobook documents here happens before injection and before the page
        // registration below, so no such action gets registered.
        if (!document.isAudioBook()) {
            throw new IllegalArgumentException("Cannot have an audio book sample with a non audio book");
        }
        // Fills armadilloService, which startSample uses to clear the playback queue, so this must
        // run before any execute.
        ServiceLocator.get().injectAudioBookSampleAction(this);

        this.bookPage = bookPage;
        // The page can end playback by calling onEvent on this registered controller.
        bookPage.setSampleAudiobookController(this);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;

        // Telling the listener lets the owner read getTitle4 again and show the new label.
        if (listener != null) {
            listener.onActionChanged(this);
        }
    }

    @Override
    public SessionObservable getTitle4() {
        if (playing) {
            return getTextOf(AppResourceIds.audiobook_sample_stop_sample);
        } else {
            return getTextOf(AppResourceIds.audiobook_sample_samplethis);
        }
    }

    @Override
    public void execute() {
        // Without an audiobook or a sample URL there is nothing to play, so the tap is ignored and
        // the title stays as it was.
        if (document.getAudiobook() == null || document.getAudiobook().getSampleUrl() == null) {
            return;
        }

        // The label switches to stop before the player exists, so the tap shows feedback during
        // loading; a failed load sets it back to false.
        if (!playing) {
            setPlaying(true);
        }

        toggleSample();
    }

    @Override
    public boolean isEnabled() {
        return !UserManager.getInstance().isDunning();
    }

    private void startSample() {
        sampleLoading = true;
        final Document document = this.document;
        this.armadilloService.clearQueue();

        BackgroundExecutor.execute3(new Runnable() {
            @Override
            public void run() {
                final String sampleUrl = document.getAudiobook().getSampleUrl();
                // MediaPlayer.create prepares the source synchronously and returns null on
                // failure, which is why this runs off the main thread and is followed by a null
                // check.
                final MediaPlayer samplePlayer = MediaPlayer.create(getBookPage(AudioBookSampleAction.this).getActivity(), Uri.parse(sampleUrl));

                if (samplePlayer != null) {
                    // getDuration is in milliseconds and is logged as the sample length.
                    int sampleLength = samplePlayer.getDuration();
                    Scranalytics.logEvent2("AUDIO_SAMPLE_START",
                                           SolvirelAnalytics.BookPageAnalytics.buildParams(document.getServerId(),
                                                                                         "sample_length",
                                                                                         String.valueOf(sampleLength)
                                           )
                    );

                    samplePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Scranalytics.logEvent2("AUDIO_SAMPLE_STOP",
                                                   SolvirelAnalytics.BookPageAnalytics.buildPlaybackParams(document.getServerId(),
                                                                                                         0,
                                                                                                         "finished"
                                                   )
                            );

                            // Completion releases the player through the static reference and
                            // clears it, so the next toggle starts a fresh sample instead of
                            // stopping.
                            getPlayer().reset();
                            getPlayer().release();
                            setPlayer(null);
                            updatePlaying(AudioBookSampleAction.this, false);
                        }
                    });
                    samplePlayer.start();

                    // The player is stored only after start, on the main thread; until this runs,
                    // the loading flag makes toggleSample drop taps.
                    MainThreadHandler.post(new RunnableTask() {
                        @Override
                        public void run() {
                            setPlayer(samplePlayer);
                            setLoading(false);
                            // The playing state is left alone when the page has no activity any
                            // more, but the player is still stored so a later stop can release it.
                            if (getBookPage(AudioBookSampleAction.this).getActivity() != null) {
                                updatePlaying(AudioBookSampleAction.this, true);
                            }
                        }
                    });
                } else {
                    Log.debugWithTag("AudioBookSampleAction", "media player creation failed for url=" + sampleUrl);
                    Scranalytics.logEvent2("AUDIO_SAMPLE_STOP",
                                           SolvirelAnalytics.BookPageAnalytics.buildPlaybackParams(document.getServerId(),
                                                                                                 0,
                                                                                                 "cancelled"
                                           ));

                    MainThreadHandler.post(new RunnableTask() {
                        @Override
                        public void run() {
                            // Clearing the loading flag on failure too lets a later tap try again.
                            setLoading(false);
                            if (getBookPage(AudioBookSampleAction.this).getActivity() != null) {
                                Toaster.toastResource(AppResourceIds.audiobook_sample_playback_failed, Toast.LENGTH_LONG);
                                updatePlaying(AudioBookSampleAction.this, false);
                            }
                        }
                    });
                }
            }
        });
    }

    private void toggleSample() {
        // Taps during loading are dropped; with no player a sample starts, otherwise the running
        // one stops with the stop_tapped end method.
        if (sampleLoading) {
            return;
        } else if (player == null) {
            startSample();
        } else {
            onEvent("stop_tapped");
        }
    }

    @Override
    public void onEvent(String endMethod) {
        if (player != null) {
            player.stop();
            // Remaining time is duration minus position in milliseconds; a 30000 ms sample stopped
            // at 12000 ms logs 18000.
            int remainingTime = player.getDuration() - player.getCurrentPosition();

            Scranalytics.logEvent2("AUDIO_SAMPLE_STOP",
                                   SolvirelAnalytics.BookPageAnalytics.buildPlaybackParams(document.getServerId(),
                                                                             remainingTime,
                                                                             endMethod
                                   ));

            // reset then release frees the native player; nulling the static reference lets the
            // next toggle start a new sample.
            player.reset();
            player.release();
            player = null;
            setPlaying(false);
        }
    }

    /**
     * These static helpers let the anonymous runnables reach this instance's page and playing
     * state and the shared static fields.
     */
    private static BookPageFragment getBookPage(AudioBookSampleAction sample) {
        return sample.bookPage;
    }

    private static void updatePlaying(AudioBookSampleAction sample, boolean playing) {
        sample.setPlaying(playing);
    }

    private static MediaPlayer getPlayer() {
        return player;
    }

    private static void setPlayer(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
    }

    private static void setLoading(boolean loadState) {
        sampleLoading = loadState;
    }

}
