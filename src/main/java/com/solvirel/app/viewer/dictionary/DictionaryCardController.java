/*
 * Drives an in-reader dictionary card. A lookup either shows a short definition from a local
 * SQLite dictionary or, when that database isn't ready, offers a download through a snackbar.
 * Lookup text flows from lookup/loadDefinition through fetchDefinition into showDefinition, which
 * fills the card and animates it in, and the animation listeners report open and close through
 * DownloadCallback. Downloads go through the system DownloadManager: the download id is kept both
 * in a field and in DownloadPrefs, so create can resume polling, and DownloadProgressPoller feeds
 * progress and end states back through onProgressUpdate and onFailed. One snackbar field is shared
 * by every prompt, progress and error message.
 */
package com.solvirel.app.viewer.dictionary;

import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeManager2;

import app.resources.AnimRes;
import app.resources.AppResourceIds;
import app.resources.ResourceIds;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest.DictionaryRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.FileDownload;
import com.solvirel.app.download.OutOfStorageUtils;
import app.dictionary2.SqliteDictionary;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import app.util3.NetworkUtils;
import app.util3.TextUtils2;
import app.util3.UiUtils;
import app.util3.RunnableTask;
import app.injection2.Log;
import app.di3.ServiceLocator;
import app.data.dao.DictionaryEntry;
import app.preferences.DownloadPrefs;
import app.analytics.SolvirelAnalytics;
import animations.AnimationAdapter;
import com.solvirel.data.download.DownloadProgressPoller;
import com.solvirel.data.download.SolvirelFileUtils;

import java.io.File;
import java.util.TimerTask;

import javax.inject.Inject;

public class DictionaryCardController implements DownloadProgressPoller.ProgressListener {

    /**
     * Both animations are built once in the constructor and reused for every show and hide; their
     * listeners toggle card visibility and fire the callbacks.
     */
    final Animation showAnimation;
    final Animation hideAnimation;
    /**
     * -1 means no download is tracked. onFailed ignores any id not equal to this field, and
     * loadDefinition resumes polling instead of prompting whenever it isn't -1.
     */
    long downloadId = -1;
    /**
     * Running poller from DownloadProgressPoller, or null when nothing is being polled.
     */
    TimerTask downloadTimer;
    /**
     * Size from the last successful size fetch. It stays 0 until that arrives, and
     * DownloadClickListener checks free storage against it.
     */
    long fileSize;
    /**
     * A single snackbar reused for prompt, progress and error text; dismissSnackbar nulls it so
     * the next message builds a fresh one with its own action.
     */
    Snackbar snackbar;

    @Inject
    NetworkUtils downloadPolicy;

    @Inject
    OutOfStorageUtils storageUtils;

    @Inject
    Scranalytics analytics;

    /**
     * Set true when the user cancels and false when a download starts; the value is reported by
     * the download-cancelled analytics call in onFailed.
     */
    private boolean downloadPrompted;

    private FragmentActivity activity;
    private CardView card;
    private DownloadCallback callback;
    private DownloadPrefs downloadPrefs;
    /**
     * Text currently shown or being fetched; a repeat lookup of the same text returns early until
     * reset clears it.
     */
    private String currentLookup;

    private SqliteDictionary dictionaryStore;
    private GestureDetectorCompat gestureDetector;
    /**
     * Field initializers run before the constructor body, so the gesture detector built there
     * already receives this listener.
     */
    CardGestureListener gestureListener = new CardGestureListener();

    TextView titleView;
    TextView subtitleView;
    TextView definitionView;

    DictionaryCardController(FragmentActivity activity, CardView card, DownloadCallback callback, SqliteDictionary dictionaryStore) {
        this.activity = activity;
        this.card = card;
        this.callback = callback;
        this.dictionaryStore = dictionaryStore;
        downloadPrefs = new DownloadPrefs(activity);

        titleView = (TextView) card.findViewById(ResourceIds.dictionaryWord);
        subtitleView = (TextView) card.findViewById(ResourceIds.dictionaryPartOfSpeech);
        definitionView = (TextView) card.findViewById(ResourceIds.dictionaryDefinition);

        gestureDetector = new GestureDetectorCompat(activity, gestureListener);
        card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The durations are set to 250 ms after loading, so they override whatever the animation
        // resources declare.
        showAnimation = AnimationUtils.loadAnimation(activity, AnimRes.dictionaryCardShow);
        showAnimation.setAnimationListener(new ShowAnimationListener());
        showAnimation.setDuration(250);
        hideAnimation = AnimationUtils.loadAnimation(activity, AnimRes.dictionaryCardHide);
        hideAnimation.setAnimationListener(new HideAnimationListener());
        hideAnimation.setDuration(250);
    }

    /**
     * Does nothing when no timer runs; nulling the field lets trackDownload and later calls see
     * that polling has stopped.
     */
    private void cancelDownloadTimer() {
        if (downloadTimer != null) {
            downloadTimer.cancel();
            downloadTimer = null;
        }
    }

    /**
     * Clears both the in-memory id and the persisted one, so restoreDownload won't resume this
     * download after recreation.
     */
    private void clearDownloadId() {
        downloadId = -1;
        downloadPrefs.remove2(DownloadPrefs.DownloadKey.Dictionary);
    }

    /**
     * Use this rather than the constructor: it injects downloadPolicy, storageUtils and analytics,
     * which lookups and listeners rely on, then resumes polling any download id saved in
     * DownloadPrefs.
     */
    public static DictionaryCardController create(FragmentActivity activity,
                                                  CardView card,
                                                  DownloadCallback callback,
                                                  SqliteDictionary dictionaryStore) {

        DictionaryCardController controller = new DictionaryCardController(activity, card, callback, dictionaryStore);
        ServiceLocator.get().inject(controller);
        controller.restoreDownload();
        return controller;
    }

    /**
     * Only a visible card is animated out, so hiding an already hidden card doesn't replay the
     * animation or fire onDictionaryClosed again.
     */
    private void hideCard() {
        if (card.getVisibility() == View.VISIBLE) {
            card.startAnimation(hideAnimation);
        }
    }

    private void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Drop reference on our end so that we fetch a new
            // snackbar, which can have different message and action
            snackbar = null;
        }
    }

    /**
     * Fetches the dictionary file metadata only to show its size in the prompt; on failure the
     * prompt keeps its text without a size and fileSize stays unchanged.
     */
    private void fetchFileSize() {
        ApiClient.get(DictionaryRequest.create())
                .enqueue(new ApiCallback<FileDownload>() {
                    @Override
                    public void onSuccess(FileDownload dbFile) {
                        onFileSize(dbFile);
                    }

                    @Override
                    public void onFailure(FailureInformation failureInformation) {
                        // do nothing
                    }

                    public void onFileSize(FileDownload dbFile) {
                        showDownloadSize(dbFile.getFilesize());
                    }
                });
    }

    /**
     * Returns the card to idle by forgetting the lookup, stopping polling, hiding the card and
     * dropping the snackbar; the tracked download id is left as it is.
     */
    private void reset() {
        currentLookup = null;
        cancelDownloadTimer();
        hideCard();
        dismissSnackbar();
    }

    /**
     * An existing snackbar only gets new text and keeps its current action, so callers set the
     * action afterwards; otherwise an indefinite snackbar anchored to the card is created and
     * shown.
     */
    private void showSnackbar(String text) {
        if (snackbar != null) {
            snackbar.setText(text);
        } else {
            snackbar = Snackbar.make(card, text, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    /**
     * The id is stored whatever its value. Ids above 0 replace any running poller with a new one,
     * while 0 or negative ids only stop polling.
     */
    private void trackDownload(long downloadId) {
        this.downloadId = downloadId;
        if (downloadId > 0) {
            if (downloadTimer != null) {
                cancelDownloadTimer();
            }
            downloadTimer = DownloadProgressPoller.schedule(activity, downloadId, this);
        } else if (downloadTimer != null) {
            cancelDownloadTimer();
        }
    }

    private void restoreDownload() {
        trackDownload(downloadPrefs.getDownloadId(DownloadPrefs.DownloadKey.Dictionary));
    }

    /**
     * Persisting the id after tracking it is what lets create resume polling the same download
     * after the controller is rebuilt.
     */
    public void setDownloadId(long downloadId) {
        trackDownload(downloadId);
        downloadPrefs.setDownloadId(DownloadPrefs.DownloadKey.Dictionary, downloadId);
    }

    /**
     * Shifts the reader background's HSL lightness by 0.12, clamped to 0..1: a light background at
     * 0.95 becomes 0.83, while a dark theme at 0.95 would reach 1.07 and is clamped to 1.0. The
     * text uses the theme's check colour.
     */
    public void applyTheme(ReaderColors colors) {
        int color = ReaderColorMappings.asResourceColor(colors.getBackground()).getColor();

        // lighten on dark themes, darken on light ones
        final double amount = ThemeManager2.isDark(colors) ? 0.12 : -0.12;
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        hsl[2] = (float) Math.max(0.0, Math.min(hsl[2] + amount, 1.0));
        color = ColorUtils.HSLToColor(hsl);

        int textColor = ReaderColorMappings.asResourceColor(colors.getCheckColor()).getColor();
        setColors(color, textColor);
    }

    /**
     * Gets the file metadata and then enqueues the file with DownloadManager. An API failure calls
     * onFailed(-1, -1); that matches this.downloadId only when no download is tracked, and then
     * ends in the generic failure message with a Retry action.
     */
    public void startDownload() {
        ApiClient.get(DictionaryRequest.create())
                .enqueue(new ApiCallback<FileDownload>() {
                    @Override
                    public void onSuccess(FileDownload dbFile) {
                        startFileDownload(dbFile);
                    }

                    @Override
                    public void onFailure(FailureInformation failureInformation) {
                        onFailed(-1, -1);
                    }

                    public void startFileDownload(FileDownload dbFile) {
                        // Any earlier database file is deleted and its parent directory created
                        // before the new download is enqueued.
                        File dest = SqliteDictionary.databaseFile(activity);
                        if (dest.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            dest.delete();
                        }
                        dest.getParentFile().mkdirs();

                        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

                        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(dbFile.getUrl()));
                        req.setAllowedOverRoaming(false);
                        req.setTitle(activity.getString(AppResourceIds.dictionaryDownloadTitle));
                        req.setDestinationInExternalFilesDir(activity, null, SqliteDictionary.getDatabasePath());

                        long downloadId = dm.enqueue(req);

                        // Persists the new id and starts polling its progress.
                        setDownloadId(downloadId);
                    }
                });
    }

    /**
     * Plain lookups always count as a prompt shown during lookup, so the view analytics events are
     * logged.
     */
    public void lookup(String text, int pressedY) {
        loadDefinition(text, pressedY, true);
    }

    /**
     * The same text as the current lookup is ignored and empty text resets the card. Word counts
     * use the punctuation-stripped text: with the database ready, up to 9 words are queried and
     * longer text resets the card; without it, only 1–2 words lead to the download path. For
     * example, a three-word phrase is looked up when the database is ready but only resets the
     * card when it isn't.
     */
    public void loadDefinition(final String text, int pressedY, final boolean showedPromptDuringLookup) {
        if (currentLookup != null && currentLookup.equals(text)) {
            return;
        } else if (TextUtils.isEmpty(text)) {
            reset();
            return;
        }

        final String stripText = TextUtils2.stripPunctuation(text);
        int wordCount = TextUtils2.countWords(stripText);

        if (isDatabaseReady()) {
            if (wordCount <= 9) {
                // currentLookup is set before the result arrives, so repeating the same text while
                // the query runs is ignored.
                currentLookup = text;
                // The card's side is chosen from the press position before the definition comes
                // back.
                gestureListener.updatePositionFromY(pressedY);
                fetchDefinition(stripText)
                        .x(fq.a_2.c())
                        .I(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Log.fatalFromThrowable(throwable);
                            }

                            @Override
                            public void onNext(Object entry) {
                                // The value arrives untyped and is cast; a null entry makes
                                // showDefinition hide the card.
                                onEntry((DictionaryEntry) entry);
                            }

                            public void onEntry(DictionaryEntry entry) {
                                showDefinition(stripText, entry, showedPromptDuringLookup);
                            }
                        });
            } else {
                reset();
            }
        } else {
            if (wordCount <= 2) {
                hideCard();

                // A download is already tracked, so polling is restarted for it instead of
                // offering another download.
                if (downloadId != -1) {
                    trackDownload(downloadId);
                } else if (downloadPolicy.isConnected()) {
                    // showSnackbar may only retitle an existing snackbar, so the Download action
                    // is set next and show is called again for a reused one.
                    showSnackbar(activity.getString(AppResourceIds.dictionaryDownloadPrompt));
                    snackbar.setAction(AppResourceIds.dictionaryDownloadAction, new DownloadClickListener());
                    snackbar.show();

                    // The size arrives later and rewrites the prompt through showDownloadSize if
                    // that snackbar still exists.
                    fetchFileSize();

                    if (showedPromptDuringLookup) {
                        analytics.logEvent("DICTIONARY_DOWNLOAD_PROMPT_VIEW", AnalyticsParams.createParams("reader_version", "1.0"));
                    }
                } else {
                    // Offline with no download tracked, nothing is offered and any old message is
                    // removed.
                    dismissSnackbar();
                }
            } else {
                reset();
            }
        }
    }

    /**
     * fileSize is kept even when no snackbar is showing, because the Download click checks storage
     * against it.
     */
    void showDownloadSize(long size) {
        fileSize = size;

        if (snackbar != null) {
            snackbar.setText(activity.getString(AppResourceIds.dictionaryDownloadPromptWithSize, SolvirelFileUtils.formatSize(size)));
        }
    }

    // region DownloadProgressPoller.ProgressListener

    @Override
    public void onFailed(long downloadId, int reason) {
        // Handles every end state for the tracked id and ignores other ids. STATUS_SUCCESSFUL
        // re-initialises the store and logs success. Disk errors show a message without Retry plus
        // the out-of-storage dialog, and any other reason shows a Retry action. Every failure
        // deletes the database files and still refreshes, so onDownloaded fires either way.
        if (downloadId == this.downloadId) {
            String errorMessage;
            boolean showRetry;
            dismissSnackbar();
            if (reason == DownloadManager.STATUS_SUCCESSFUL) {
                refreshAfterDownload();
                analytics.logEvent("DICTIONARY_DOWNLOAD_SUCCESS", AnalyticsParams.createParams("reader_version", "1.0"));
            } else {
                if (reason == DownloadManager.ERROR_INSUFFICIENT_SPACE || reason == DownloadManager.ERROR_FILE_ERROR) {
                    errorMessage = activity.getString(AppResourceIds.downloadFailedNoStorage);
                    showRetry = false;
                    storageUtils.showOutOfStorageDialog(activity, activity.getString(AppResourceIds.outOfStorageMessage));
                } else {
                    errorMessage = activity.getString(AppResourceIds.downloadFailed);
                    showRetry = true;
                }
                // Built directly rather than through showSnackbar because the old snackbar was
                // just dismissed and nulled.
                snackbar = Snackbar.make(card, errorMessage, Snackbar.LENGTH_INDEFINITE);
                if (showRetry) {
                    snackbar.setAction(AppResourceIds.retry, new DownloadClickListener());
                }
                snackbar.show();

                SolvirelAnalytics.DictionaryAnalytics.logDownloadCanceled(downloadPrompted);

                // Deleting the partial files before refreshAfterDownload means the store is
                // re-initialised without them.
                SqliteDictionary.deleteDatabaseFiles(SqliteDictionary.databaseFile(activity));
                refreshAfterDownload();
            }
            // Cleared in every branch, so a later short lookup prompts again instead of polling a
            // finished id.
            clearDownloadId();
        }
    }

    @Override
    public void onProgressUpdate(long downloadId, long bytesDownloaded, long totalBytes) {
        // A totalBytes of -1 means the size is unknown and gets generic text. Otherwise the
        // percentage is computed in long before the int cast, so the multiply can't overflow:
        // 2,500,000 of 10,000,000 bytes gives 25.
        if (downloadId == this.downloadId) {
            String progressText;
            if (totalBytes == -1) {
                progressText = activity.getString(AppResourceIds.dictionaryDownloadingUnknownProgress);
            } else {
                int progress = (int) (bytesDownloaded * 100 / totalBytes);
                progressText = activity.getString(AppResourceIds.dictionaryDownloadProgress, progress);
            }

            showSnackbar(progressText);
            // The action is reset on each update, replacing any Download or Retry action that a
            // reused snackbar still carries.
            snackbar.setAction(AppResourceIds.cancel, new CancelClickListener());
        }
    }

    // end region

    // region - Click listeners

    class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // fileSize is 0 if the size fetch never succeeded. On insufficient storage only the
            // dialog appears and the prompt stays up.
            if (OutOfStorageUtils.hasSufficientStorage(fileSize)) {
                dismissSnackbar();

                startDownload();

                // False marks this download as started rather than cancelled, for the later
                // cancel/failure analytics.
                downloadPrompted = false;

                analytics.logEvent("DICTIONARY_DOWNLOAD_TAPPED", AnalyticsParams.createParams("reader_version", "1.0"));
            } else {
                storageUtils.showOutOfStorageDialog(activity, activity.getString(AppResourceIds.outOfStorageMessage));
            }
        }
    }

    class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Cancelling marks downloadPrompted and asks DownloadManager to remove the tracked id;
            // the id itself is not cleared here.
            dismissSnackbar();
            downloadPrompted = true;
            cancelDownload(downloadId);
        }
    }

    public void cancelDownload(long downloadId) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.remove(downloadId);
    }

    // end region

    public void release() {
        // Closes the store and stops polling; the download itself is not cancelled and its id
        // stays persisted for restoreDownload.
        dictionaryStore.close();
        cancelDownloadTimer();
    }

    public void refreshAfterDownload() {
        // onDownloaded runs from the initialize task, both after a successful download and after
        // the cleanup of a failed one.
        dictionaryStore.initialize(activity, new RunnableTask() {
            @Override
            public void run() {
                callback.onDownloaded();
            }
        });
    }

    /**
     * The store query sits inside a Func0, and the Func1 maps any Throwable to a null
     * DictionaryEntry, which showDefinition treats like a word with no entry; Schedulers.io() is
     * passed to the final call.
     */
    public dq.d_2 fetchDefinition(final String text) {
        return dq.d_2.i(new rx.functions.Func0() {
            @Override
            public dq.d_2 call() {
                return dq.d_2.s(dictionaryStore.findFirst(text));
            }
        }).D(new rx.functions.Func1() {
            @Override
            public Object call(Object throwable) {
                return recover((Throwable) throwable);
            }

            public DictionaryEntry recover(Throwable throwable) {
                return null;
            }
        }).M(rx.schedulers.Schedulers.io());
    }

    public boolean isDatabaseReady() {
        return dictionaryStore.isReady();
    }

    /**
     * Any snackbar is dismissed first, and a null entry just hides the card. Otherwise fullscreen
     * is turned off, the card is animated in, and the part-of-speech line is hidden when that
     * field is null.
     */
    void showDefinition(String text, final DictionaryEntry entry, boolean showedPromptDuringLookup) {
        dismissSnackbar();
        if (entry != null) {
            UiUtils.setFullscreen(activity, false);
            card.setVisibility(View.VISIBLE);
            card.startAnimation(showAnimation);

            titleView.setText(entry.getWord());

            if (entry.getPartOfSpeech() != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitleView.getContext().getString(AppResourceIds.dictionaryPartOfSpeechFormat, entry.getPartOfSpeech()));
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            SpannableStringBuilder definitionText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(entry.getExample())) {
                definitionText.append(entry.getExample());

                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                // The bold span is set before the space and definition are appended, so it covers
                // only the example: an example "run fast" and definition "to move quickly" give
                // bold "run fast" followed by " to move quickly".
                definitionText.setSpan(bold, 0, definitionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                definitionText.append(" ");
            }
            definitionText.append(entry.getDefinition());
            definitionView.setText(definitionText);

            // The listener is replaced on each definition, so the full screen opens for the latest
            // text, which loadDefinition passes in already stripped.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DictionaryActivity.launch(activity, text);
                    analytics.logEvent("DICTIONARY_FULL_DEFINITION_VIEW", AnalyticsParams.createParams("reader_version", "1.0"));
                }
            });

            if (showedPromptDuringLookup) {
                analytics.logEvent("DICTIONARY_SHORT_DEFINITION_VIEW", AnalyticsParams.createParams("reader_version", "1.0"));
            }
        } else {
            hideCard();
        }
    }

    public void setColors(int background, int text) {
        card.setCardBackgroundColor(background);
        titleView.setTextColor(text);
        subtitleView.setTextColor(text);
        definitionView.setTextColor(text);
    }

    // region - Animation listeners

    private class ShowAnimationListener extends AnimationAdapter {

        @Override
        public void onAnimationStart(Animation animation) {
            // Visibility is set at animation start so the card is drawn while it slides in.
            card.setVisibility(View.VISIBLE);
            callback.onDictionaryOpened();
        }
    }

    private class HideAnimationListener extends AnimationAdapter {

        @Override
        public void onAnimationEnd(Animation animation) {
            // INVISIBLE is what hideCard's visibility check keys on, so the next hide is skipped
            // until the card is shown again.
            card.setVisibility(View.INVISIBLE);
            callback.onDictionaryClosed();
        }
    }

    // endregion

    enum CardPosition {
        /**
         * Parent edge the card is aligned to.
         */
        TOP, BOTTOM;
    }

    class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
        CardPosition position = CardPosition.BOTTOM;

        /**
         * Each branch sets one edge rule and clears the other with 0, so the layout params never
         * hold both top and bottom alignment at once.
         */
        void applyLayoutRule() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
            if (position == CardPosition.TOP) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
        }

        /**
         * The card goes to the top when the press falls where a bottom-aligned card would sit:
         * with a parent 1000 px tall and a card 300 px tall the threshold is 700, so a press at
         * 800 puts it at TOP and a press at 500 keeps it at BOTTOM.
         */
        public void updatePositionFromY(int yPosition) {
            int heightFromBottom = ((View) card.getParent()).getHeight() - card.getHeight();
            if (yPosition > heightFromBottom) {
                position = CardPosition.TOP;
            } else {
                position = CardPosition.BOTTOM;
            }
            applyLayoutRule();
        }
    }

    /**
     * Only onDownloaded must be implemented; the open and close hooks default to doing nothing.
     */
    public interface DownloadCallback {
        void onDownloaded();

        /** The definition card has been shown. */
        default void onDictionaryOpened() {
        }

        /** The definition card has been hidden. */
        default void onDictionaryClosed() {
        }
    }
}
