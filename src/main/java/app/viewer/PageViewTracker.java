/*
 * Sends page-view and page-skim analytics for a reader, holding the current page's position data
 * in fields set through chained with-methods. schedulePageView posts a runnable that, one second
 * later, logs a PAGE_VIEW event from whatever the fields hold at that moment; scheduling again
 * replaces the pending runnable. If the reader moves on before then, trackPageView cancels the
 * pending runnable and logs that page as PAGE_SKIM instead. The pendingUpdate field is the shared
 * state that tells these paths whether a page is still waiting. All posting and removal go through
 * MainThreadHandler.
 */
package app.viewer;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.scranalytics.Scranalytics;

import app.analytics.SolvirelAnalytics.PageViewAnalytics;
import app.analytics.SolvirelAnalytics.PageViewAnalytics.TurnMethod;

import app.injection2.UserManager;
import app.injection2.Log;

import app.extensions.ActivityExtKt;

import app.util3.Callback;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import document.model.Document2;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PageViewTracker {

    /**
     * A scheduled page counts as viewed only if it is still pending after this many milliseconds;
     * otherwise it is sent as a skim.
     */
    private static final int PAGE_VIEW_DELAY = 1000; //ms

    private Document2 document;
    private float endBlockPosition;
    private int endCharOffset;
    private String readerType;
    private String referrer;
    private UUID sessionId;
    private String sourceName;
    private float startBlockPosition;
    private int startCharOffset;
    private boolean blockMode;
    private TurnMethod pageState;
    private int wordCount;
    private double pageProgress;
    private long timestamp;
    private int documentServerId;
    private String documentType;
    private boolean restored;
    private int pageNumber;
    /**
     * Starts at -1 so isNewChapter reports true for any real chapter index until setChapterIndex
     * is called.
     */
    private int chapterIndex = -1;
    private int scrollType;

    /**
     * Set by schedulePageView and cleared by trackPageView or by the runnable after it logs; the
     * runnable's early returns leave it set.
     */
    private PageUpdateRunnable pendingUpdate;

    /**
     * These static accessors let the inner runnable read and write the tracker's fields.
     */
    static Document2 getDocument(PageViewTracker tracker) {
        return tracker.document;
    }

    static long getTimestamp(PageViewTracker tracker) {
        return tracker.timestamp;
    }

    static void setPendingUpdate(PageViewTracker tracker, PageUpdateRunnable pendingUpdate) {
        tracker.pendingUpdate = pendingUpdate;
    }

    public static PageViewTracker create() {
        return new PageViewTracker();
    }

    /**
     * Ends both timed events, then cancels a still-pending page view and logs that page as a skim.
     * The runnable is removed before sending so the same page cannot also fire later as PAGE_VIEW.
     */
    public void trackPageView() {
        // end all page view activities
        Scranalytics.endTimedEvent("PAGE_VIEW");
        Scranalytics.endTimedEvent("VIEW_DOC");

        if (pendingUpdate == null) {
            return; // nothing scheduled
        }

        MainThreadHandler.removeCallbacks(pendingUpdate);

        sendPageSkimAnalytics();
        pendingUpdate = null;
    }

    /**
     * Block mode sends start and end block positions, character offsets, word count and page
     * progress; page mode sends only the start block position. Both read document, so it must be
     * set, and include the reading session's offset type when a session exists.
     */
    Map buildAnalyticsParams() {
        Map map;
        if (blockMode) {
            map = PageViewAnalytics.buildTextPosParams(documentServerId, sourceName, readerType, sessionId, pageState, startBlockPosition, endBlockPosition, startCharOffset, endCharOffset, wordCount, document.isPreviewDocument(), document.getFormatId(), document.getAccess(), UserManager.getInstance().isPmp(), pageProgress, document.getReadingSession() != null ? document.getReadingSession().getOffsetType() : null);
        } else {
            map = PageViewAnalytics.buildPagePosParams(documentServerId, sourceName, readerType, sessionId, pageState, startBlockPosition, document.isPreviewDocument(), document.getFormatId(), document.getAccess(), UserManager.getInstance().isPmp(), document.getReadingSession() != null ? document.getReadingSession().getOffsetType() : null);
        }
        return map;
    }

    /** Page views are sampled once a document is set; the update runnable needs it. */
    public boolean isSamplingEnabled() {
        return document != null;
    }

    public boolean hasPendingUpdate() {
        return pendingUpdate != null;
    }

    /**
     * True only while a page view is pending, pageState is not INITIALIZE, and either block mode
     * is off or the end offset changed. For example, with block mode and a stored end offset of
     * 500, passing 500 gives false and 620 gives true.
     */
    public boolean isPageChanged(int endCharOffset) {
        return hasPendingUpdate() && (this.endCharOffset != endCharOffset || !blockMode) && pageState != TurnMethod.INITIALIZE;
    }

    public void sendPageSkimAnalytics() {
        if (!hasPendingUpdate()) {
            return;
        }

        // The event is stamped with the timestamp stored for the pending page, not the current
        // time.
        Log.infoWithTag("DocumentViewAnalytics", String.format(Locale.US, "sendPageSkimAnalytics: startBlockPosition(%s) endBlockPosition(%s) startCharOffset(%s) endCharOffset (%s) wordCount(%s) timeStamp(%s)", startBlockPosition, endBlockPosition, startCharOffset, endCharOffset, wordCount, timestamp));
        // Neither clears pendingUpdate nor removes the runnable; trackPageView does both around
        // this call.
        Scranalytics.logTimedEventAt("PAGE_SKIM", buildAnalyticsParams(), true, timestamp);

    }

    /**
     * Holds the activity weakly so a pending runnable does not keep a closed screen alive for the
     * delay.
     */
    public void schedulePageView(FragmentActivity activity, Callback callback) {
        WeakReference<FragmentActivity> activityRef = new WeakReference<>(activity);

        Log.infoWithTag("DocumentViewAnalytics", String.format(Locale.US, "sendPageViewAnalytics: startBlockPosition(%s) endBlockPosition(%s) startCharOffset(%s) endCharOffset (%s) wordCount(%s) timeStamp(%s)", startBlockPosition, endBlockPosition, startCharOffset, endCharOffset, wordCount, timestamp));


        // Removing the old runnable first keeps at most one pending page view; the earlier page is
        // dropped, not sent as a skim.
        if (pendingUpdate != null) {
            MainThreadHandler.removeCallbacks(pendingUpdate);
        }
        pendingUpdate = new PageUpdateRunnable(activityRef, callback);
        MainThreadHandler.postDelayed(pendingUpdate, PAGE_VIEW_DELAY);
    }

    public void sendViewDocAnalytics() {
        // Reads document directly, so a document must be set before this call.
        Scranalytics.logTimedEvent("VIEW_DOC", PageViewAnalytics.buildDocParams(document, sessionId, referrer, document.isDownloaded(), null, false), true);
    }

    public PageViewTracker withSessionId(UUID sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public PageViewTracker withDocument(Document2 solvirelDocument) {
        this.document = solvirelDocument;
        return this;
    }

    public PageViewTracker withSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public PageViewTracker withDocumentServerId(int documentServerId) {
        this.documentServerId = documentServerId;
        return this;
    }

    public PageViewTracker withReaderType(String readerType) {
        this.readerType = readerType;
        return this;
    }

    public PageViewTracker withEndBlockPosition(float endBlockPosition) {
        this.endBlockPosition = endBlockPosition;
        return this;
    }

    public PageViewTracker withEndCharOffset(int endCharOffset) {
        this.endCharOffset = endCharOffset;
        return this;
    }

    public PageViewTracker withBlockMode(boolean blockMode) {
        this.blockMode = blockMode;
        return this;
    }

    public PageViewTracker withPageState(TurnMethod pageState) {
        this.pageState = pageState;
        return this;
    }

    public PageViewTracker withReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public PageViewTracker withStartBlockPosition(float startBlockPosition) {
        this.startBlockPosition = startBlockPosition;
        return this;
    }

    public PageViewTracker withStartCharOffset(int startCharOffset) {
        this.startCharOffset = startCharOffset;
        return this;
    }

    public PageViewTracker withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public PageViewTracker withWordCount(int wordCount) {
        this.wordCount = wordCount;
        return this;
    }

    public PageViewTracker setDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }

    public PageViewTracker setRestored(boolean restored) {
        this.restored = restored;
        return this;
    }

    public PageViewTracker setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public PageViewTracker setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        return this;
    }

    public PageViewTracker setScrollType(int scrollType) {
        this.scrollType = scrollType;
        return this;
    }

    /** True when the page shown is in another chapter than the last page sent. */
    public boolean isNewChapter(int chapterIndex) {
        return this.chapterIndex != chapterIndex;
    }

    /** Ends the running page view so the new chapter's pages are timed on their own. */
    public void startNewChapter() {
        // Ends only PAGE_VIEW; VIEW_DOC and any pending runnable are left as they are.
        Scranalytics.endTimedEvent("PAGE_VIEW");
    }

    /**
     * Runs on the main thread after PAGE_VIEW_DELAY and reads the tracker's fields at that time,
     * so a with-call made during the delay changes what gets logged.
     */
    private class PageUpdateRunnable implements RunnableTask {
        private final WeakReference activityRef;
        private final Callback callback;

        private PageUpdateRunnable(WeakReference activityRef, Callback callback) {
            this.activityRef = activityRef;
            this.callback = callback;
        }

        @Override
        public void run() {
            Log.debugWithTag("DocumentViewAnalytics", "executing page update runnable with timestamp=" + getTimestamp(PageViewTracker.this));
            FragmentActivity activity = (FragmentActivity) activityRef.get();
            // If the activity was collected or is gone, the page view is dropped without logging.
            if (activity == null || ActivityExtKt.isGone(activity)) {
                return;
            }

            if (getDocument(PageViewTracker.this) == null) {
                Log.fatalWithTag("DocumentViewAnalytics", "executing page update runnable with solvirelDocument is null");
                return;
            }

            Log.debugWithTag("DocumentViewAnalytics", "posting page update runnable");
            Scranalytics.logTimedEventAt("PAGE_VIEW", PageViewTracker.this.buildAnalyticsParams(), true, getTimestamp(PageViewTracker.this));
            // The callback is optional and receives null as its result.
            if (callback != null) {
                callback.onResult(null);
            }
            setPendingUpdate(PageViewTracker.this, null);
        }
    }
}
