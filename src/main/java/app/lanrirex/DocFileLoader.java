/*
 * Keeps one loader per document id, which reads a document's table of contents and book metadata
 * from JSON files, refreshes its access token and downloads the font packages and chapter files it
 * needs. LoaderBuilder.start looks up or creates the loader under a shared lock. A database task
 * then loads the document record into account, and a background task runs finishMetadataLoad. That
 * parses the local files, reports readiness and calls refreshToken, whose result passes through
 * applyMetadata and reconcileMetadata and can lead to a metadata download and to autoLoadContent.
 * requestFile serves single files to a FileRequestCallback as ContentServer URLs.
 */
package app.lanrirex;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.models.TokenResponse;
import com.solvirel.app.download.OutOfStorageUtils;
import com.solvirel.app.library.DownloadNotificationManager;
import com.solvirel.data.download.DownloadException;
import com.solvirel.data.download.DownloadRequest;
import com.solvirel.data.download.DownloadRequest.DownloadPriority;
import com.solvirel.data.download.FileDownloadManager;
import com.solvirel.data.download.FileDownloadManager.DownloadListener;
import com.solvirel.data.download.SolvirelFileUtils;

import app.cache.content.ContentServer;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import db.GsonProvider;
import document.model.Document2;
import app.download.DownloadUtils;
import app.download.event.DownloadProgressEvent;
import app.injection2.Log;
import app.reader3.ChapterPosition;
import app.reader3.FontPackageHolder;
import app.reader3.NavigationItem;
import app.reader3.TransferResult;
import suppliers.StringUtils;
import app.util3.BackgroundExecutor;
import app.util3.DateFormatUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * The constructor is private, so instances come only from LoaderBuilder.start, which registers
 * each new one in sLoaders.
 */
public class DocFileLoader {
    private static final String LOG_TAG = "DocFileLoader";

    /**
     * Raw map from boxed docId to its loader, read and written only inside sLock. An entry is
     * added in LoaderBuilder.start and removed only when an auto-load batch finishes every chapter
     * download.
     */
    private static final Map sLoaders = new HashMap();
    private static final Object sLock = new Object();

    private final int docId;
    private final File tocFile;
    private final File bookMetadataFile;
    /**
     * Last token applied by applyMetadata, and null until the first refresh returns.
     * autoLoadContent and the metadata download in loadMetadata2 do nothing while it is null.
     */
    private TokenResponse docMetadata = null;
    private ChapterPosition[] tocChapters;
    private String[] fontPackages;
    /**
     * Count of successful chapter downloads in the current auto-load batch; reset to 0 when a
     * batch starts and raised by that batch's listener.
     */
    private int downloadProgress;
    private boolean storeToDevice;
    private DownloadPriority downloadPriority = DownloadPriority.NORMAL;
    /**
     * Reset to 0 after a metadata download succeeds; once it reaches 5, later failures no longer
     * trigger a refresh.
     */
    private int tokenRetryCount = 0; // Number of token refresh retries after a failed metadata download
    private final Context context;
    /**
     * Document record set by the database task in scheduleStoreCheck or queueExistingLoad before
     * finishMetadataLoad is scheduled; isOutOfStorage, refreshToken and applyMetadata depend on
     * that order.
     */
    private Document2 account;
    /**
     * One-shot flag, armed by applyBuilder and by a partial-content change, and cleared when
     * autoLoadContent starts a batch.
     */
    private boolean autoLoadPending;
    /**
     * True once toc.json has been parsed into a non-empty chapter array.
     */
    private boolean tocLoaded;
    /**
     * True once onReady has been sent, so refreshToken does not send it a second time.
     */
    private boolean fullyLoaded;
    private final FileDownloadManager downloadManager;

    private DocFileLoader(LoaderBuilder builder) {
        // The document directory comes from the document id, so both metadata files sit next to
        // that document's chapter files.
        downloadManager = FileDownloadManager.getInstance();
        context = LoaderBuilder.getContext(builder);
        docId = LoaderBuilder.getDocId(builder);
        File docDir = SolvirelFileUtils.getDocumentFileHolder(context, docId).getFile();
        tocFile = new File(docDir, "toc.json");
        bookMetadataFile = new File(docDir, "book_metadata.json");
        applyBuilder(builder);
    }

    private void autoLoadContent() {
        // Does nothing until a token is present, a batch is armed and storage is sufficient.
        // Clearing the flag here, on the calling thread and before the background work, stops a
        // second call from queuing the same batch.
        if (docMetadata == null || !autoLoadPending || isOutOfStorage()) {
            return;
        }

        autoLoadPending = false;
        Log.debugWithTag(LOG_TAG, "autoLoadFontAndChapterFiles()");
        BackgroundExecutor.execute3(new Runnable() {
            @Override
            public void run() {
                // request fonts
                if (fontPackages != null) {
                    // Missing font packages are queued with no listener, so they do not count
                    // toward downloadProgress.
                    for (String fontPackage : fontPackages) {
                        if (!hasFontFile(fontPackage)) {
                            downloadManager.addRequest(new DownloadRequest(fontPackage, downloadPriority), null);
                        }
                    }
                }

                // request chapters
                List toDownload = new ArrayList();
                if (tocChapters != null) {
                    for (ChapterPosition pos : tocChapters) {
                        // With partial content only preview chapters are fetched, otherwise every
                        // chapter is fetched. For example, 5 chapters of which 2 are previews give
                        // at most 2 queued files when content is partial.
                        if (!docMetadata.isPartialContent()
                                || (docMetadata.isPartialContent() && pos.isPreviewChapter())) {
                            if (!hasContentFile(pos.getFilepath())) {
                                toDownload.add(pos.getFilepath());
                            }
                        }
                    }
                }

                // download files
                downloadProgress = 0;
                final int max = toDownload.size();
                if (max > 0) {
                    if (storeToDevice) {
                        Log.debugWithTag(LOG_TAG, "sending DownloadProgressEvent, docId = " + docId + ", progress = " + downloadProgress + ", max = " + max);
                        // Posts an initial 0% event so the progress display starts before any file
                        // arrives.
                        EventBus.getDefault().post(new DownloadProgressEvent(docId, 0));
                    }

                    // One listener instance is shared by every request in this batch and counts
                    // completions against the captured max.
                    DownloadListener listener = new DownloadListener() {
                        @Override
                        public void onSuccess(DownloadRequest request) {
                            downloadProgress++;
                            if (storeToDevice) {
                                float thisMax = downloadProgress;
                                // For example, with max 4, the third success gives 3 / 4 * 100 =
                                // 75, and floor keeps that at 75.
                                float percentageComplete = (thisMax / max) * 100;
                                Log.debugWithTag(LOG_TAG, "DownloadProgressEvent posted for " + docId + " with progress: " + percentageComplete);
                                EventBus.getDefault().post(new DownloadProgressEvent(docId, (int) Math.floor(percentageComplete)));
                            }

                            Log.debugWithTag(LOG_TAG, "sending DownloadProgressEvent, docId = " + docId + ", progress = " + downloadProgress + ", max = " + max);
                            // onFailure does nothing, so a single failed file keeps the count
                            // below max and the steps below never run for this batch.
                            if (downloadProgress == max) {
                                Log.debugWithTag(LOG_TAG, "sending DownloadFinishedEvent, docId = " + docId);

                                // The offline state becomes the current time in seconds when
                                // storing to the device, otherwise -2.
                                DownloadUtils.setOfflineState(docId, storeToDevice ? DateFormatUtils.currentTimeSeconds() : -2);
                                if (storeToDevice) {
                                    DownloadNotificationManager.notifyDownloadComplete(docId);
                                }
                                synchronized (sLock) {
                                    // Dropping the entry makes the next LoaderBuilder.start build
                                    // a fresh loader for this document.
                                    sLoaders.remove(docId);
                                }
                            }
                        }

                        @Override
                        public void onFailure(DownloadRequest request, DownloadException ex) {
                        }
                    };

                    // Each chapter gets its own request that carries the token and the
                    // device-storage choice.
                    for (int i = 0; i < max; i++) {
                        downloadManager.addRequest(new DownloadRequest(docId, (String) toDownload.get(i), storeToDevice, docMetadata, downloadPriority), listener);
                    }
                }
            }
        });
    }

    /**
     * Collects options for start; these options apply in full only when start creates a new
     * loader.
     */
    public static class LoaderBuilder {
        private final Context context;
        private final int docId;
        private Boolean storeToDevice;
        private boolean highPriority;
        private MetadataListener listener;

        public LoaderBuilder(Context c, int dId) {
            context = c;
            docId = dId;
            // null means no preference, which is different from false. applyBuilder treats null as
            // false, and queueExistingLoad changes an existing loader only on an explicit TRUE or
            // FALSE.
            storeToDevice = null;
            highPriority = false;
        }

        /**
         * Static accessors let the outer class read the builder's private fields.
         */
        static Context getContext(LoaderBuilder builder) {
            return builder.context;
        }

        static int getDocId(LoaderBuilder builder) {
            return builder.docId;
        }

        static boolean isHighPriority(LoaderBuilder builder) {
            return builder.highPriority;
        }

        static MetadataListener getListener(LoaderBuilder builder) {
            return builder.listener;
        }

        static Boolean getStoreToDevice(LoaderBuilder builder) {
            return builder.storeToDevice;
        }

        /**
         * Autoboxed into the Boolean field, so after this call the preference is explicit.
         */
        public LoaderBuilder setStoreToDevice(boolean val) {
            storeToDevice = val;
            return this;
        }

        public LoaderBuilder setHighPriority() {
            highPriority = true;
            return this;
        }

        public LoaderBuilder setListener(MetadataListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The lookup and the insert happen under sLock, so two callers for one document share a
         * single loader. The follow-up work is scheduled outside the lock.
         */
        public DocFileLoader start() {
            Log.debugWithTag(LOG_TAG, "startLoading()");
            DocFileLoader lanriRex;
            boolean freshStart;
            synchronized(sLock) {
                if (sLoaders.containsKey(docId)) {
                    Log.debugWithTag(LOG_TAG, "get existing loader " + docId);
                    freshStart = false;
                    lanriRex = (DocFileLoader)sLoaders.get(docId);
                } else {
                    Log.debugWithTag(LOG_TAG, "create new loader " + docId);
                    freshStart = true;
                    lanriRex = new DocFileLoader(this);
                    sLoaders.put(docId, lanriRex);
                }
            }
            // A new loader runs the first-load path. An existing one merges the builder's options
            // through queueExistingLoad and then loads again.
            if (freshStart) {
                lanriRex.scheduleStoreCheck(this);
            } else {
                lanriRex.queueExistingLoad(this);
            }
            return lanriRex;
        }
    }

    /**
     * Callbacks come from this class's background tasks and download listeners. onTocLoaded gets a
     * token only when the TOC was read after a fresh token.
     */
    public interface MetadataListener {
        public void onTocLoaded(TokenResponse newToken, NavigationItem[] toc);
        public void onReady();
        public void onFailed(TokenResponse newToken);

        public void onRefreshed(TokenResponse newToken);
    }

    /**
     * For a non-empty fileId, requestFile ends with one of these calls, made directly or from the
     * download listener. An empty fileId gets neither.
     */
    public interface FileRequestCallback {
        public void onFileReady(String fileId, String absolutePath);
        public void onFileFailed(String fileId, TransferResult status);
    }

    private boolean hasTocFile() {
        return tocFile.exists();
    }

    private boolean hasMetadataFile() {
        return bookMetadataFile.exists();
    }

    /**
     * Needs the TOC file on disk, the TOC parsed in memory and non-empty, and every chapter's file
     * present. Partial content is not considered, so a preview-only download reports false.
     */
    private boolean hasMetadataAndFullContent() {
        if (!hasTocFile() || !tocLoaded || (tocChapters == null) || (tocChapters.length == 0)) {
            return false;
        }

        for (ChapterPosition loadedChapterPosition : tocChapters) {
            if (!hasContentFile(loadedChapterPosition.getFilepath())) {
                Log.debugWithTag(LOG_TAG, "missing " + loadedChapterPosition.getFilepath());
                return false;
            }
        }
        Log.debugWithTag(LOG_TAG, "hasMetadataAndFullContent = true");
        return true;
    }


    /**
     * Asks OutOfStorageUtils using a value from account, so account must already be loaded.
     */
    private boolean isOutOfStorage() {
        return !OutOfStorageUtils.hasSufficientStorage(account.getReadingPosition());
    }

    /**
     * Font ids are looked up through getCacheFile and all other ids inside the document's
     * directory through getDocumentFile. Empty ids count as missing.
     */
    private boolean hasFile(String filePath, boolean fontFile) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        File file;

        if (fontFile) {
            file = SolvirelFileUtils.getCacheFile(context, filePath);
        } else {
            file = SolvirelFileUtils.getDocumentFile(context, docId, filePath);
        }

        return file != null && file.exists();
    }

    /**
     * Looks up font packages by id through getFontFile, a separate lookup from hasFile's cache
     * path.
     */
    private boolean hasFontFile(String fileId) {
        if (StringUtils.isEmpty(fileId)) {
            return false;
        }

        File fontFile = SolvirelFileUtils.getFontFile(context, fileId);
        return fontFile != null && fontFile.exists();
    }

    /**
     * Chapter paths from the TOC are looked up through getNamedDocumentFile, which autoLoadContent
     * and reconcileMetadata also use.
     */
    private boolean hasContentFile(String fileId) {
        if (StringUtils.isEmpty(fileId)) {
            return false;
        }

        File contentFile = SolvirelFileUtils.getNamedDocumentFile(context, docId, fileId);
        return contentFile != null && contentFile.exists();
    }

    private void requestFontFile(final String fileId, final FileRequestCallback callback) {
        Log.debugWithTag(LOG_TAG, "request font file for fileId = " + fileId);
        // The id must split on "/" into exactly three parts, for example "fonts/pkg/a.ttf" gives
        // package "pkg". Any other count fails at once with PARSING_ERROR.
        String[] fontPath = fileId.split("/");
        if (fontPath.length != 3) {
            Log.errorWithTag(LOG_TAG, "invalid font fileId");
            callback.onFileFailed(fileId, TransferResult.PARSING_ERROR);
            return;
        }
        String packageName = fontPath[1];
        // The URL is built once and returned on every success path, whether the file was present
        // or downloaded.
        final String url = ContentServer.buildUrl(fileId, docId, true);

        // A package named "local" is answered at once without checking any file.
        if (packageName.equals("local")) {
            callback.onFileReady(fileId, url);
        } else {
            // A missing font triggers a download of its whole package; the listener then checks
            // again for the single file.
            if (hasFile(fileId, true)) {
                // found; short-circuit return
                callback.onFileReady(fileId, url);
            } else {
                // not existing; add request to queue
                downloadManager.addRequest(new DownloadRequest(packageName, downloadPriority), new DownloadListener() {
                    @Override
                    public void onSuccess(DownloadRequest request) {
                        // A successful package download does not guarantee this file exists, so
                        // the file is checked again before reporting ready.
                        if (hasFile(fileId, true)) {
                            callback.onFileReady(fileId, url);
                        } else {
                            // the file should exist at its path after a successful download
                            callback.onFileFailed(fileId, TransferResult.FILE_NOT_FOUND);
                        }
                    }

                    @Override
                    public void onFailure(DownloadRequest request, DownloadException exception) {
                        // The download error code is mapped to a TransferResult by toFileStatus.
                        callback.onFileFailed(fileId, DocFileLoader.toFileStatus(exception));
                    }
                });
            }
        }
    }

    /**
     * Returns null for an invalid index; requestChapterFile reaches this only after
     * isChapterPathMatch has accepted the index.
     */
    private String getChapterFilePath(int chapter) {
        if (!isChapterValid(chapter)) {
            return null;
        }

        // return fileId
        return tocChapters[chapter].getFilepath();
    }

    private boolean isFontFileId(String fileId) {
        // Font ids are recognised only by this prefix, and every other id goes to
        // requestChapterFile.
        return fileId.startsWith("fonts/");
    }

    private boolean isChapterPathMatch(String fileId, int chapter) {
        if (!isChapterValid(chapter)) {
            Log.errorWithTag(LOG_TAG, "tocChapters null or chapterIndex out-of-bounds");
            return false;
        }

        String chapterPath = tocChapters[chapter].getFilepath();
        // Plain prefix test: with a chapter path "text/ch1", an id "text/ch1/page.html" matches.
        return fileId.startsWith(chapterPath);
    }

    private boolean isChapterValid(int chapter) {
        // Valid indexes run from 0 to length - 1, and none are valid while the TOC is null.
        return !(tocChapters == null || chapter < 0 || chapter >= tocChapters.length);
    }

    public static TransferResult toFileStatus(DownloadException ex) {
        // A missing exception is reported as a client error.
        if (ex == null) {
            Log.debugWithTag(LOG_TAG, "toFileStatus, exception == null");
            return TransferResult.CLIENT_ERROR;
        }

        Log.debugWithTag(LOG_TAG, "toFileStatus, exception code == " + ex.getCode());
        // Codes not listed below also map to CLIENT_ERROR.
        switch (ex.getCode()) {
            case 10002:
                return TransferResult.LOST_CONNECTION;
            case 10003:
            case 10005:
                return TransferResult.SERVER_ERROR;
            case 10004:
                return TransferResult.TIMEOUT;
            case 10006:
                return TransferResult.OUT_OF_STORAGE_ERROR;
            default:
                return TransferResult.CLIENT_ERROR;
        }

    }

    public void requestFile(String fileId, int chapterIndex, FileRequestCallback callback) {
        // Returns without calling the callback, so the caller gets no answer for an empty id.
        if (StringUtils.isEmpty(fileId)) {
            Log.fatalWithTag(LOG_TAG, "fileId or listener is null");
            return;
        }

        if (isFontFileId(fileId)) {
            requestFontFile(fileId, callback);
        } else {
            requestChapterFile(fileId, chapterIndex, callback);
        }
    }

    private void requestChapterFile(final String fileId, final int chapterIndex, final FileRequestCallback callback) {
        // Handles three cases: a request with no chapter index, a chapter request before any TOC
        // exists, and a chapter request checked against the TOC.
        Log.debugWithTag(LOG_TAG, "request file for docId = " + docId + "; fileId = " + fileId + "; chapterIndex = " + chapterIndex);
        // The URL points at the requested fileId even when the download below asks for the whole
        // chapter path.
        final String url = ContentServer.buildUrl(fileId, docId, true);

        String filePath = null;
        boolean needsDownload = true;

        // 1. a request for TOC, no chapter: docId
        if (chapterIndex == -1) {
            // With index -1 and the file missing, filePath stays null and the download below
            // requests without a chapter path, the same form loadMetadata2 uses for the metadata
            // download.
            if (hasFile(fileId, false)) {
                // found; short-circuit return
                callback.onFileReady(fileId, url);
                needsDownload = false;
            }
            // 2. a chapter request before the TOC file exists
        } else if (!hasTocFile()) {
            // Chapter requests rely on the TOC file, so without it the request fails with no
            // download.
            Log.fatalWithTag(LOG_TAG, "EV requesting a chapter file before TOC file has been loaded - should not happen");
            needsDownload = false;
            callback.onFileFailed(fileId, TransferResult.CLIENT_ERROR);
            // 3. a chapter request: docId + chapterIndex
        } else if (!isChapterPathMatch(fileId, chapterIndex)) {
            // The id must start with the TOC path of the given chapter, otherwise the request
            // fails as a parsing error.
            Log.errorWithTag(LOG_TAG, "fileId or chapterIndex invalid");
            needsDownload = false;
            callback.onFileFailed(fileId, TransferResult.PARSING_ERROR);
        } else {
            // On a miss the download uses the chapter's TOC path rather than fileId, and the
            // listener then checks fileId itself.
            if (!hasFile(fileId, false)) {
                Log.debugWithTag(LOG_TAG, "hasChapterDir() == false, chapterIndex = " +chapterIndex);
                // not existing; specify filepath for DownloadRequest
                filePath = getChapterFilePath(chapterIndex);
            } else {
                Log.debugWithTag(LOG_TAG, "hasChapterDir() == true, chapterIndex = " + chapterIndex);
                // found; short-circuit return
                callback.onFileReady(fileId, url);
                needsDownload = false;
            }
        }

        if (needsDownload) {
            // not existing; add request to queue
            if (isOutOfStorage()) {
                callback.onFileFailed(fileId, TransferResult.OUT_OF_STORAGE_ERROR);
            } else {
                // The request carries the current token and priority, so it depends on
                // refreshToken having set docMetadata.
                downloadManager.addRequest(new DownloadRequest(docId, filePath, storeToDevice, docMetadata, downloadPriority), new DownloadListener() {
                    @Override
                    public void onSuccess(DownloadRequest request) {
                        // A successful download is checked again for the exact file before the URL
                        // is reported.
                        if (hasFile(fileId, false)) {
                            callback.onFileReady(fileId, url);
                        } else {
                            // the file should exist at its path after a successful download
                            callback.onFileFailed(fileId, TransferResult.FILE_NOT_FOUND);
                        }
                    }

                    @Override
                    public void onFailure(DownloadRequest request, DownloadException exception) {
                        callback.onFileFailed(fileId, DocFileLoader.toFileStatus(exception));
                    }
                });
            }
        }
    }

    /**
     * Runs on a background thread and sends the current token, or null, to the API. On success,
     * applyMetadata runs before reconcileMetadata so that docMetadata already holds the new token
     * when loadMetadata2 queues a download or reports the TOC.
     */
    public void refreshToken(final MetadataListener metadataListener) {
        BackgroundExecutor.execute3(new Runnable() {
            @Override
            public void run() {
                // Without stored format info the request is sent with a null token.
                String issuedToken = account.getFormatInfo() == null ? null : account.getFormatInfo().getAccessToken();
                Log.debugWithTag(LOG_TAG, "refreshToken, issuedToken present = " + (issuedToken != null));
                ApiResponse response = ApiClient.get(ApiRequest.EpubAccessTokenRequest.create(docId, issuedToken)).execute();
                if (response.isSuccessful()) {
                    Log.debugWithTag(LOG_TAG, "got access token");
                    TokenResponse newToken = (TokenResponse) response.getData();
                    applyMetadata(newToken, metadataListener);
                    reconcileMetadata(newToken, metadataListener);
                    // reconcileMetadata has already deleted local files for a token that was not
                    // issued. Here the listener hears of the failure and the offline state is set
                    // to 0.
                    if (newToken == null || newToken.tokenNotIssued()) {
                        if (metadataListener != null) {
                            metadataListener.onFailed(newToken);
                        }
                        DownloadUtils.setOfflineState(docId, 0);
                    } else {
                        // onReady is sent at most once while fullyLoaded stays true, and never for
                        // a token issued with a condition.
                        if (!fullyLoaded && !newToken.tokenIssuedWithCondition()) {
                            fullyLoaded = true;
                            if (metadataListener != null) {
                                metadataListener.onReady();
                            }
                        }

                        if (metadataListener != null) {
                            metadataListener.onRefreshed(newToken);
                        }
                    }
                } else {
                    // On an API failure no metadata is applied and the listener gets onFailed with
                    // null.
                    Log.errorWithTag(LOG_TAG, "could not get access token; failure = " + (response.getFailure() != null ? response.getFailure().getReason() : ""));
                    if (metadataListener != null) {
                        metadataListener.onFailed(null);
                    }
                }
            }
        });
    }

    /**
     * Chooses the cleanup from the new token's flags in order: not issued, changed format id,
     * changed partial content, and otherwise a plain reload. Each of the first three returns
     * early.
     */
    private void reconcileMetadata(TokenResponse newToken, MetadataListener metadataListener) {
        if (newToken == null) {
            return;
        }

        if (newToken.tokenNotIssued()) {
            Log.debugWithTag(LOG_TAG, "token not issued, delete everything");
            // Removes the document's downloaded content through deleteDocumentKeepingFiles with
            // true.
            SolvirelFileUtils.deleteDocumentKeepingFiles(context, docId, true);
            return;
        }

        if (newToken.formatIdChanged()) {
            Log.debugWithTag(LOG_TAG, "format_id changed, delete everything");
            SolvirelFileUtils.deleteDocumentKeepingFiles(context, docId, true);
            return;
        }

        // Walks backward from the last chapter and deletes files up to and including the last
        // preview chapter. For example, with chapters 0 to 5 and previews 0 to 2, it deletes 5, 4,
        // 3 and 2. With no preview chapter, every chapter is deleted.
        if (newToken.partialContentChanged()) {
            if (tocChapters != null && tocChapters.length != 0) {
                Log.debugWithTag(LOG_TAG, "partial_content changed, delete last partial-content chapter to the end");
                for (int i = tocChapters.length - 1; i >= 0; i--) {
                    File chapFile = SolvirelFileUtils.getNamedDocumentFile(context, docId, tocChapters[i].getFilepath());
                    Log.debugWithTag(LOG_TAG, "delete path " + tocChapters[i].getFilepath());
                    SolvirelFileUtils.safeDelete(chapFile);
                    if (tocChapters[i].isPreviewChapter()) {
                        break;
                    }
                }
            } else {
                Log.errorWithTag(LOG_TAG, "partial_content changed, delete everything");
                SolvirelFileUtils.deleteDocumentKeepingFiles(context, docId, true);
            }
            // Re-arms the auto-load so the next autoLoadContent call queues the chapters again
            // under the new partial-content setting.
            autoLoadPending = true;
            loadMetadata2(true, metadataListener);
            return;
        }
        // When the TOC is already in memory, the auto-load starts from it before the files are
        // read again.
        if (tocLoaded) {
            autoLoadContent();
        }

        Log.debugWithTag(LOG_TAG, "reload metadata");
        // Clearing the flag lets loadMetadata2 queue a metadata download with the new token if the
        // TOC file can no longer be read.
        tocLoaded = false;
        loadMetadata2(true, metadataListener);
    }

    /**
     * Loads metadata from disk, notifies the listener when all content is present,
     * then refreshes the access token.
     */
    private void finishMetadataLoad(final MetadataListener metadataListener) {
        // Passing false means no metadata download is queued here and onTocLoaded receives a null
        // token.
        loadMetadata2(false, metadataListener);

        if (hasMetadataAndFullContent()) {
            fullyLoaded = true;
            if (metadataListener != null) {
                // we have everything we need, trigger listener
                metadataListener.onReady();
            }
        } else {
            fullyLoaded = false;
        }

        // The token is refreshed even after onReady, which is how the metadata and content
        // downloads get started.
        refreshToken(metadataListener);
    }

    /**
     * Parse book_metadata.json and toc.json if available, notify metadataListener when the TOC was read.
     * Will queue a metadata download if the TOC is not loaded and a fresh token is available.
     *
     * @return whether the TOC has been loaded
     */
    private boolean loadMetadata2(final boolean hasFreshToken, final MetadataListener metadataListener) {
        Log.debugWithTag(LOG_TAG, "loadMetadata(), hasFreshTokenResult = " + hasFreshToken);

        if (hasMetadataFile()) {
            // The book metadata lists the required font packages. A null, empty or unreadable file
            // is deleted, and fontPackages keeps whatever value it had before.
            try (FileReader reader = new FileReader(bookMetadataFile)) {
                FontPackageHolder metadata = (FontPackageHolder) GsonProvider.getGson().fromJson(reader, FontPackageHolder.class);
                if ((metadata == null) || (metadata.getFontPackages() == null) || metadata.getFontPackages().length <= 0) {
                    Log.errorWithTag(LOG_TAG, "Cannot read book_metadata.json. Metadata or fontPackages are null or empty. Delete and redownload.");
                    SolvirelFileUtils.deleteFileIfExists(bookMetadataFile);
                } else {
                    fontPackages = metadata.getFontPackages();
                    Log.debugWithTag(LOG_TAG, "font packages required:");
                    for (String fontPackage : fontPackages) {
                        Log.debugWithTag(LOG_TAG, fontPackage);
                    }
                }
            } catch (IOException | JsonSyntaxException | JsonIOException e) {
                Log.fatalWithThrowable(LOG_TAG, "Cannot read book_metadata.json. Delete and redownload.", e);
                SolvirelFileUtils.deleteFileIfExists(bookMetadataFile);
            }
        }

        if (hasTocFile()) {
            try (FileReader reader = new FileReader(tocFile)) {
                // The parsed result replaces tocChapters even when it is null or empty, so chapter
                // lookups see that value afterwards.
                tocChapters = (ChapterPosition[]) GsonProvider.getGson().fromJson(reader, ChapterPosition[].class);

                if ((tocChapters == null) || tocChapters.length <= 0) {
                    Log.errorWithTag(LOG_TAG, "Cannot read toc.json. Epub chapters are null or empty. Delete and redownload.");
                    SolvirelFileUtils.deleteFileIfExists(tocFile);
                } else {
                    Log.debugWithTag(LOG_TAG, "TOC:");
                    for (ChapterPosition pos : tocChapters) {
                        Log.debugWithTag(LOG_TAG, pos.getFilepath());
                    }
                    // tocLoaded is only ever set to true here; it is cleared by applyBuilder and
                    // reconcileMetadata.
                    tocLoaded = true;

                    // notify listener
                    if (metadataListener != null) {
                        // A token goes to the listener only when this call follows a fresh token,
                        // otherwise it gets null.
                        metadataListener.onTocLoaded(hasFreshToken ? docMetadata : null, tocChapters);
                    }
                }
            } catch (IOException | JsonSyntaxException | JsonIOException e) {
                Log.errorWithThrowable(LOG_TAG, "Cannot read toc.json. Delete and redownload.", e);
                SolvirelFileUtils.deleteFileIfExists(tocFile);
            }
        }

        // download metadata if the TOC is not available yet
        if (!tocLoaded && hasFreshToken && docMetadata != null) {
            // A null file path requests the document's metadata instead of a chapter. This happens
            // only when the TOC is missing and a fresh token exists.
            downloadManager.addRequest(new DownloadRequest(docId, null, storeToDevice, docMetadata, downloadPriority), new DownloadListener() {
                @Override
                public void onSuccess(DownloadRequest request) {
                    Log.debugWithTag(LOG_TAG, "downloaded metadata for docId = " + docId);
                    // Reads the new files and then tries the auto-load, which now has a TOC to
                    // work from.
                    loadMetadata2(hasFreshToken, metadataListener);
                    autoLoadContent();
                    tokenRetryCount = 0;
                }

                @Override
                public void onFailure(DownloadRequest request, DownloadException e) {
                    // Only error code 10008 triggers another token refresh, at most 5 times in a
                    // row. For example, after 5 such failures the count is 5 and a sixth failure
                    // does nothing.
                    if (10008 == e.getCode() && tokenRetryCount < 5) {
                        refreshToken(metadataListener);
                        tokenRetryCount++;
                    }
                }
            });
        }

        return tocLoaded;
    }

    /**
     * Turns a null preference into false, picks HIGH or NORMAL priority, and resets the load flags
     * so the next load starts over and re-arms the auto-load.
     */
    private void applyBuilder(LoaderBuilder builder) {
        storeToDevice = Boolean.TRUE.equals(LoaderBuilder.getStoreToDevice(builder));
        downloadPriority = LoaderBuilder.isHighPriority(builder) ? DownloadPriority.HIGH : DownloadPriority.NORMAL;

        tocLoaded = false;
        fullyLoaded = false;
        autoLoadPending = true;
    }

    private void scheduleStoreCheck(final LoaderBuilder builder) {
        // Runs the database lookup on the database worker, then hands finishMetadataLoad to the
        // background executor so that account is set before it runs.
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                account = DocumentsDbAdapter.getInstance().getDocument(docId);
                // Without the record the load stops here, and the listener receives no callback.
                if (account == null) {
                    Log.fatalWithTag(LOG_TAG, "should never happen");
                    return;
                }

                // A restricted document always forces device storage, whatever the builder asked.
                // Storing an unrestricted one marks the offline state -4.
                if (storeToDevice && !account.isRestricted()) {
                    DownloadUtils.setOfflineState(docId, -4);
                } else if (account.isRestricted()) {
                    Log.debugWithTag(LOG_TAG, "restore storeToDevice to true");
                    storeToDevice = true;
                }

                BackgroundExecutor.execute3(new Runnable() {
                    @Override
                    public void run() {
                        finishMetadataLoad(LoaderBuilder.getListener(builder));
                    }
                });
            }
        });
    }

    private void queueExistingLoad(final LoaderBuilder builder) {
        // Reloads the document record on the database worker before merging options, because the
        // branches below depend on its access level and flags.
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                account = DocumentsDbAdapter.getInstance().getDocument(docId);
                if (account == null) {
                    Log.fatalWithTag(LOG_TAG, "should never happen");
                    return;
                }

                // Access level 0 resets the loader from the builder as if it were new.
                if (account.getAccessLevel() == 0) {
                    Log.debugWithTag(LOG_TAG, "fresh start");
                    applyBuilder(builder);
                } else {
                    // Priority is only ever raised here. elevatePriority asks the download manager
                    // to raise requests already queued for this document.
                    if (LoaderBuilder.isHighPriority(builder)) {
                        if (downloadPriority != DownloadPriority.HIGH) {
                            Log.debugWithTag(LOG_TAG, "update priority to HIGH");
                            downloadPriority = DownloadPriority.HIGH;
                            downloadManager.elevatePriority(docId);
                        }
                    }

                    // Storage changes only on an explicit preference that differs from the current
                    // one. The new offline state then depends on the document's access flags.
                    if (Boolean.TRUE.equals(LoaderBuilder.getStoreToDevice(builder)) && !storeToDevice) {
                        Log.debugWithTag(LOG_TAG, "update storeToDevice to true");
                        storeToDevice = true;
                        if (account.getAccessLevel() == 0) {
                            DownloadUtils.setOfflineState(docId, -4);
                        } else if (account.isFreePreview()) {
                            DownloadUtils.setOfflineState(docId, -1);
                        } else if (account.isMember()) {
                            DownloadUtils.setOfflineState(docId, DateFormatUtils.currentTimeSeconds());
                        }
                    } else if (Boolean.FALSE.equals(LoaderBuilder.getStoreToDevice(builder)) && storeToDevice) {
                        Log.debugWithTag(LOG_TAG, "update storeToDevice to false");
                        storeToDevice = false;
                        if (account.isNotRestrictedNonPublic()) {
                            DownloadUtils.setOfflineState(docId, -5);
                        } else if (account.isSeriesOrMember()) {
                            DownloadUtils.setOfflineState(docId, -2);
                        }
                    }
                }

                // Both paths end by running finishMetadataLoad with this builder's listener, so an
                // existing loader reports again to its new caller.
                BackgroundExecutor.execute3(new Runnable() {
                    @Override
                    public void run() {
                        finishMetadataLoad(LoaderBuilder.getListener(builder));
                    }
                });
            }
        });
    }

    private void applyMetadata(final TokenResponse newToken, MetadataListener metadataListener) {
        // Stores the token even when it is null, which stops later metadata downloads and
        // auto-loads until a real token arrives.
        docMetadata = newToken;
        account.setFormatInfo(newToken);
        if (newToken != null) {
            // The downloaded flag follows the token's partial-content setting.
            account.setDownloaded(newToken.isPartialContent());
        }

        // The token is written to the database on the database worker, while the in-memory account
        // is updated right away.
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                DocumentsDbAdapter.getInstance().setToken(docId, newToken);
            }
        });
    }
}
