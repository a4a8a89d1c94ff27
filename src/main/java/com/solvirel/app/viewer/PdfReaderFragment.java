package com.solvirel.app.viewer;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pspdfkit.PSPDFKit;
import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.search.PdfSearchViewModular;
import com.pspdfkit.ui.search.SearchResultHighlighter;
import com.pspdfkit.ui.search.SimpleSearchResultListener;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;
import com.pspdfkit.utils.Size;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.download.OutOfStorageUtils;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.ui.ScrollDetectingFrameLayout;
import com.solvirel.app.ui.Toaster;
import com.solvirel.data.download.CacheFile;
import com.solvirel.data.download.SolvirelFileUtils;
import com.solvirel.dataia.room.model.AnnotationType;

import com.solvirel.api.models.AccessInfo;
import app.analytics.SolvirelAnalytics.HighlightAnalytics;
import app.analytics.SolvirelAnalytics.PageViewAnalytics;
import app.analytics.SolvirelAnalytics.PageViewAnalytics.TurnMethod;
import annotation.pages.AnnotationsListFragment;
import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;
import app.injection2.Log;
import app.injection2.UserManager;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.resid.ColorRes;
import document.model.Document2;
import app.download.event.DownloadCanceledEvent;
import app.download.event.StorageFullEvent;
import app.download.DownloadUtils;
import util.constants.StringResolver;
import app.events.AnnotationsChangedEvent;
import app.events.SessionHolder;
import app.extensions.AnnotationExtKt;
import app.pdf.PdfRect;
import managers.BookmarkManager;
import app.reader.bookmarks.HighlightManager;
import app.reader.bookmarks.NoteManager;
import reader.notes.NoteTab;
import app.reader3.ActionItem;
import app.viewer.HighlightDrawableProvider;
import app.viewer.PdfDataProvider;
import app.viewer.PdfNoteDrawableProvider;
import app.progress.ProgressAnalytics;
import app.progress.ProgressException;
import app.resources.DimenRes;
import resources.MenuRes;
import resources.StringRes;
import resources.ViewIds;
import app.resources.ResourceIds;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeViewBindingsKt;
import drm2.DocumentAccessState;
import drm2.DocumentAccessState.UpsellType;
import app.util3.AppUtils;
import app.util3.DocUtils;
import app.util3.MainThreadHandler;
import app.util3.MenuHandler;
import app.util3.MenuThemer;
import app.util3.RunnableTask;
import app.util3.UiUtils;
import app.util3.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTimeUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PdfReaderFragment extends BaseDocumentViewFragment implements HistorySeekBar.OnSeekListener, BookmarkManager.Listener {

    private static final String TAG = "Solvirel-PDF";
    /**
     * Draws search hits on the pages; showSearch attaches it to the PdfFragment and the search
     * listener fills or clears it.
     */
    private final SearchResultHighlighter searchHighlighter = new SearchResultHighlighter(SolvirelApp.getInstance());
    /**
     * Draws highlights and also does hit testing for taps (selectHighlightAt in onPageClick), so
     * it must hold every highlight that should react to a tap.
     */
    private final HighlightDrawableProvider highlightProvider = new HighlightDrawableProvider();
    /**
     * Receives HighlightManager callbacks and keeps the drawn highlights, the annotation list and
     * the pending-removal state in step with them.
     */
    private final HighlightManager.HighlightListener highlightListener = new HighlightManager.HighlightListener() {

        @Override
        public void onHighlightRemoved(LocalAnnotation highlight) {
            // removeAnnotation2 only drops the highlight from the local list and updates the
            // count; it does not go back through highlightManager, so the removal is not sent to
            // the manager a second time.
            removeAnnotation2(highlight);
            highlightProvider.removeHighlight(highlight);
        }

        @Override
        public void onHighlightsUpdated(Map highlights) {
            // Do nothing
        }

        @Override
        public void onHighlightAdded(LocalAnnotation highlight) {
            // Drawn first, then added to the annotation list shown in the panel.
            highlightProvider.addHighlight(highlight);
            addAnnotation(highlight);
        }

        // The removal is only staged here: setSelectionState applies any earlier pending removal,
        // the linked notes and the highlight stop being drawn, and the snackbar lets the user undo
        // before anything is deleted.
        @Override
        public void onSelectionChanged(ViewerState state) {
            setSelectionState(state);
            Set notes = state.selection;
            if (notes != null) {
                for (LocalAnnotation annotation : (Set<LocalAnnotation>) notes) {
                    noteProvider.removeNote(annotation);
                }
            }
            highlightProvider.removeHighlight(state.document);
            showUndoSnackbar();
        }
    };
    /**
     * Receives NoteManager callbacks and mirrors note changes in the drawn notes and the
     * annotation list.
     */
    private final NoteManager.NoteListener noteListener = new NoteManager.NoteListener() {

        @Override
        public void onNoteDeleted(LocalAnnotation note) {
            // The annotations list panel is only updated when it is currently open.
            if (getAnnotationsFragment() != null) {
                getAnnotationsFragment().removeAnnotation(note);
            }
        }

        @Override
        public void onMultipleNotesTapped(List notes) {
            // Passes the tapped notes on to the base class's removeAnnotations.
            removeAnnotations(notes);
        }

        @Override
        public void onNoteSaved(LocalAnnotation note, LocalAnnotation previousHighlight) {
            // A null previousHighlight means the note was made from a raw text selection
            // (SelectionActionCallback passes null then), so a highlight over the same span and
            // rectangles is created to sit under the note; a note made from an existing highlight
            // reuses that one.
            noteProvider.addNote(note);
            addAnnotation(note);
            if (previousHighlight == null) {
                highlightManager.createHighlight(
                        note.getStartOffset(),
                        note.getEndOffset(),
                        note.getPageNumber(),
                        note.getPreviewText(),
                        documentId,
                        document.isBook(),
                        false,
                        document.getDocumentType(),
                        document.getEffectiveType(),
                        note.getPdfRects());
            }
        }

        @Override
        public void onNoteUpdated(LocalAnnotation note) {
            // Updates the note's entry in the annotations list.
            updateAnnotationInList(note);
        }

        @Override
        public void onNoteEdit(LocalAnnotation note) {
            // Editing a note stages its removal: it stops being drawn and becomes the pending
            // removal, applying any earlier one first.
            noteProvider.removeNote(note);
            setSelectionState(new ViewerState(note, null));
            // Reads as (panel open and still holding the note) or (no panel); the snackbar is
            // skipped only when an open panel no longer lists the note.
            if (getAnnotationsFragment() != null && getAnnotationsFragment().getAnnotations().contains(note)
                    || getAnnotationsFragment() == null) {
                showUndoSnackbar();
            }
        }

        @Override
        public void onNoteEditStarted(LocalAnnotation note) {
            // Opens the note editor with the document types and the current reader theme.
            NoteActivity.start(PdfReaderFragment.this, note, document.getDocumentType(),
                    document.getEffectiveType(), getCurrentTheme());
        }

        @Override
        public void onHighlightsLinked(Set annotations) {
            // Only stops drawing the notes linked to a highlight; the callers (undoLastRemoval and
            // onDestroy) delete those notes right after.
            for (LocalAnnotation annotation : (Set<LocalAnnotation>) annotations) {
                noteProvider.removeNote(annotation);
            }
        }
    };
    /**
     * Starts and ends the selection action bar and places the dictionary popup as the
     * PdfFragment's text selection changes.
     */
    private final TextSelectionManager.OnTextSelectionChangeListener textSelectionListener = new TextSelectionListener();
    /**
     * Created in onCreate; loads, creates and deletes highlights and reports back through
     * highlightListener.
     */
    protected HighlightManager highlightManager;
    /**
     * Created in onCreate; updateToolbarColors and loadPdfAnnotations use it, so neither may run
     * before onCreate.
     */
    private PdfNoteDrawableProvider noteProvider;
    /**
     * Index of the page last reported by onPageChanged or set by setCurrentPageIndex; held as a
     * float although only whole page numbers are stored.
     */
    private float currentPage2;
    private boolean scrollPending;
    /**
     * Set for each new PdfFragment so showSearch attaches the search highlighter and document to
     * it exactly once.
     */
    private boolean needsSearchSetup;
    private PdfSearchViewModular searchView;
    /**
     * True while the search view is open; back then closes search, and hideHud leaves the HUD
     * visible.
     */
    private boolean searchActive;
    /**
     * Wall-clock milliseconds of the last page navigation, search jump or touch.
     */
    private long lastInteractionTime;
    /**
     * Page that restoring progress asked for; set to -1 after the first page change or the timeout
     * check, and used to log restores that did not land on that page.
     */
    private int restorePage;
    /**
     * Value of currentPage2 before the latest page change; isAtStartOfDocument and the jump
     * detection compare against it.
     */
    private float lastPage;
    /**
     * Refreshed from UserManager on every SessionHolder event; onConfigurationChanged reads it.
     */
    private boolean premiumUser;
    /**
     * Text selection saved in onStop and re-entered in onStart; the first selection change
     * afterwards clears it, so only that restored selection is passed to loadDefinition as
     * non-null.
     */
    private TextSelection savedSelection;
    private PdfFragment pdfFragment;
    private PdfConfiguration pdfConfiguration;
    private PdfDocument pdfDocument;
    /**
     * The container the PdfFragment is placed in; setupViews shows it, setUpFragment sets its
     * scroll direction and updateToolbarColors puts the theme color filter on it.
     */
    private ScrollDetectingFrameLayout scrollLayout;
    /**
     * Pixel gap added below the lowest selected text line to position the dictionary popup.
     */
    private int toolbarOffset;
    /**
     * Check posted 10 seconds after restoring progress; the first page change removes it, so it
     * only runs when no page change arrived.
     */
    private RunnableTask restoreRunnable;
    /**
     * The listener on the current PdfFragment; setUpFragment removes it from the old fragment
     * before creating a new one.
     */
    private DocumentEventListener documentListener;
    private ReaderColors colorScheme;
    /**
     * Flattened outline, built lazily by getChapters; stays null until a loaded document yields an
     * outline.
     */
    private List chapters;
    /**
     * Written on the database worker thread in checkStorageSpace and read on the main thread,
     * hence volatile; while true a missing file in setUpFragment is treated as still downloading.
     */
    private volatile boolean downloadPending;
    /**
     * Highlight found under the last page tap, or null when the action bar was started by a text
     * selection; SelectionActionCallback chooses its menu and actions from it.
     */
    private LocalAnnotation selectedAnnotation;
    /** The annotations whose removal waits on the undo snackbar; undone when another begins. */
    private ViewerState dialogController;
    /**
     * persistState posts nothing until this is true, so progress is not overwritten before the
     * saved position has been restored.
     */
    private boolean pagesLoaded;
    /**
     * Index into getChapters() of the chapter holding the current page.
     */
    private int currentChapter;
    private boolean needsRetry;
    private boolean pageJumpDetected;

    /**
     * Depth-first, parent before children; an outline [A [A1, A2], B] becomes A, A1, A2, B. Each
     * entry keeps only the outline element's action and title.
     */
    public static void flattenOutline(List<OutlineElement> list, List<ActionItem> pages, boolean isOverview) {
        for (OutlineElement outlineElement : list) {
            ActionItem pp = new ActionItem();

            pp.setAction(outlineElement.getAction());
            pp.setTitle(outlineElement.getTitle());

            pages.add(pp);

            if (outlineElement.getChildren() != null) {
                flattenOutline(outlineElement.getChildren(), pages, false);
            }
        }
    }

    /**
     * For everything except sheet music the page container is drawn on a hardware layer through a
     * color-transition filter built from the theme's check and background colors, so the rendered
     * pages take the theme's colors. Reads colorScheme, so a scheme must be set first.
     */
    private void updateToolbarColors() {
        if (!document.isSheetMusicChapterOrSheetMusic()) {
            Paint paint = new Paint();
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
                    UiUtils.createColorTransitionMatrix(
                            ReaderColorMappings.asResourceColor(colorScheme.getCheckColor()).getColor(),
                            ReaderColorMappings.asResourceColor(colorScheme.getBackground()).getColor()
                    )
            );
            paint.setColorFilter(colorFilter);
            scrollLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        highlightProvider.setNormalColor(ReaderColorMappings.asResourceColor(colorScheme.getNavColor()).getColor());
        highlightProvider.setSelectedColor(ReaderColorMappings.asResourceColor(colorScheme.getTitleColor()).getColor());
        noteProvider.setTintColor(ContextCompat.getColor(getContext(), ColorRes.noteTint));

        // Sheet music keeps its own page colors and hides the brightness toolbar instead.
        if (document.isSheetMusicChapterOrSheetMusic()) {
            brightnessPresenter.hideToolbar();
        }
    }

    /**
     * Draws stored PDF notes once both the annotation list and the PdfDocument exist; it is called
     * from setAnnotations and from onDocumentLoaded, so whichever of the two happens later draws
     * them.
     */
    private void loadPdfAnnotations() {
        if (pdfDocument == null) {
            return;
        }
        for (LocalAnnotation annotation : (List<LocalAnnotation>) annotations) {
            // Notes on pages the document does not have are skipped: in a 10-page document page
            // indexes 0 to 9 pass and 10 does not.
            if (annotation.getType() == AnnotationType.PDF_NOTE && annotation.getPageNumber() < pdfDocument.getPageCount()) {
                // A note without rectangles has nothing to draw, so it is logged and skipped
                // rather than added.
                if (annotation.getPdfRects().length == 0) {
                    Log.fatalWithTag(TAG, "Empty PdfRects for annotation: " + annotation.getRowId() + " on document: " + documentId);
                    continue;
                }
                noteProvider.addNote(annotation);
            }
        }
    }

    /**
     * Runs the storage check off the main thread; when it passes, the download is marked pending
     * and bookmarkRepository.retry is called for this document, and loading then waits for
     * onDownloadFinished.
     */
    private void checkStorageSpace() {
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                if (OutOfStorageUtils.checkStorageForDownloadItem(DocumentsDbAdapter.getInstance().getDocument(documentId))) {
                    downloadPending = true;
                    bookmarkRepository.retry(documentId);
                }
            }
        });
    }

    /**
     * After the 10-second delay the restore is counted as failed if a positive page was requested;
     * a restored page 0 is never logged.
     */
    private void initRestoreRunnable() {
        restoreRunnable = new RunnableTask() {
            @Override
            public void run() {
                if (pdfFragment == null) {
                    Log.errorWithTag(TAG, "Can't create failed to restore runnable because PDF fragment is null");
                    return;
                }

                // Equivalent to restorePage > 0; setting it to -1 stops onPageChanged from logging
                // the same failure again.
                if (restorePage >= 0 && restorePage != 0) {
                    ProgressAnalytics.logFailedToRestore(document, restorePage, pdfFragment.getPageIndex(), ReadingProgress.OffsetType.page.name());
                    restorePage = -1;
                }
            }
        };
    }

    // Applies the pending removal of an annotation and its related notes.
    private void undoLastRemoval() {
        // A highlight's removal also deletes every note linked to it and drops those notes from
        // the list; a note's removal deletes it and drops it from the open list panel. Callers
        // must have a pending state set, and they clear or replace dialogController themselves.
        if (AnnotationMapper.isHighlight(dialogController.document)) {
            highlightManager.deleteHighlight(dialogController.document.getRowId());
            if (dialogController.selection != null && !dialogController.selection.isEmpty()) {
                noteListener.onHighlightsLinked(dialogController.selection);
                for (LocalAnnotation note : (Set<LocalAnnotation>) dialogController.selection) {
                    annotationManager.deleteNote(note);
                }
                removeAnnotations(dialogController.selection);
            }
        } else if (AnnotationMapper.isNote(dialogController.document)) {
            annotationManager.deleteNote(dialogController.document);
            AnnotationsListFragment annotationsFragment = getAnnotationsFragment();
            if (annotationsFragment != null) {
                annotationsFragment.removeAnnotation(dialogController.document);
            }
        }
        refreshAnnotationsList();
    }

    /**
     * Turns back on the scroll listeners that showSearch turned off.
     */
    private void closeSearch() {
        searchView.hide();
        searchActive = false;
        scrollContainer.setScrollListenersEnabled(true);
    }

    private void finishActionMode(@Nullable ActionMode actionMode) {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Records a page as current in the base class and in currentPage2 without scrolling.
     */
    private void setCurrentPageIndex(float page) {
        setPosition(page);
        currentPage2 = page;
    }

    /**
     * Used when the scrubber is released and by onPageShown. scrollToPageSilently goes through
     * jumpToPage without animation, whatever smooth flag it is given.
     */
    private void navigateToPage(int pageIndex) {
        lastInteractionTime = System.currentTimeMillis();
        scrollToPageSilently(pageIndex, true);
        markJump();
    }

    /**
     * True only after moving back to page 0 from another page: lastPage 3 and currentPage2 0 gives
     * true, while opening on page 0 (both 0) gives false.
     */
    private boolean isAtStartOfDocument() {
        return currentPage2 == 0f && currentPage2 != lastPage;
    }

    /**
     * Sets currentPosition to the clamped value even if setPage2 then refuses to move.
     */
    private void jumpToPage(float position, boolean animate) {
        // Clamp position to the valid page index range
        float clampedPosition = Math.min(Math.max(position, 0), pageCount - 1);
        Log.infoWithTag(TAG, "jumpToPage - page: " + clampedPosition);
        currentPosition = clampedPosition;
        setPage2(clampedPosition, animate);
    }

    /**
     * Scrolls to the top part of the current page. In PDF page coordinates y grows upward, so y =
     * page height is the top edge; in portrait the target runs down to y = 0 (the whole page),
     * otherwise down to half the height plus the page padding, e.g. 792 tall with padding 16 gives
     * 412.
     */
    private void scrollToPageRect(int currentOrientation) {
        if (pdfFragment == null || pdfFragment.getDocument() == null || pdfConfiguration == null) {
            return;
        }
        // Get full page size
        Size pageSize = pdfFragment.getDocument().getPageSize((int) currentPage2);
        // Modify area
        float xPos = 0;
        float yPos = pageSize.height;
        float yDest;

        //Use Y destination 0 if device is in portrait. Otherwise use 1/2 page height.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            yDest = 0;
        } else {
            yDest = (pageSize.height / 2) + pdfConfiguration.getPagePadding();
        }

        RectF destination = new RectF(xPos, yPos, pageSize.width, yDest);
        // Scroll.
        pdfFragment.scrollTo(destination, (int) currentPage2, 200L, true);
    }

    /**
     * Only acts when the page is not zoomed past 1x and pages scroll vertically; the 300 ms delay
     * lets the fragment just committed by setUpFragment lay out before scrolling.
     */
    private void scrollToPageTopDelayed(int currentOrientation) {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't scroll to page top because PDF fragment is null");
            return;
        }
        if (!(pdfFragment.getZoomScale((int) currentPage2) > 1f) && isScrollVertical()) {
            MainThreadHandler.postDelayed(() -> scrollToPageRect(currentOrientation), 300);
        }
    }

    /**
     * Removes the pending restore check, if any, and forgets it so a later clear does nothing.
     */
    private void clearRestoreRunnable() {
        if (restoreRunnable != null) {
            MainThreadHandler.removeCallbacks(restoreRunnable);
            restoreRunnable = null;
        }
    }

    /**
     * Re-creates the PDF fragment from the saved instance state of the current one.
     */
    private void restorePdfFragment() {
        // Rebuilds the PdfFragment with the current one's saved state, so page, zoom and similar
        // state carry over to the new configuration.
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't restore previous fragment because PDF fragment is null");
            return;
        }

        Fragment.SavedState mSavedFragmentState = null;
        // Looked up by the tag setUpFragment commits under; if none is found, the fragment manager
        // is dumped on internal builds and a fresh fragment is created with no state, which
        // DocumentEventListener then treats as an initial load.
        PdfFragment oldFragment = (PdfFragment) getFragmentManager().findFragmentByTag("PDFViewFragment");
        if (oldFragment != null) {
            mSavedFragmentState = getFragmentManager().saveFragmentInstanceState(oldFragment);
        } else {
            if (!BuildConfig.isExternalBuild()) {
                getFragmentManager().dump(TAG, null, new PrintWriter(System.out, true), null);
            }
            Log.fatalWithTag(TAG, "restorePdfFragment couldn't find PdfFragment");
        }

        setUpFragment(mSavedFragmentState);
    }

    /**
     * Restores the saved page, bounded by the last page index. On a ProgressException the reader
     * falls back to page 0 and resets the stored progress; that fallback runs on the view's thread
     * later, so pagesLoaded becomes true only once it has run.
     */
    private void restorePage() {
        try {
            restorePage = readingProgressManager.restoreProgress(pageCount - 1);
            jumpToPage(restorePage, false);
            setCurrentPageIndex(restorePage);
            pagesLoaded = true;
        } catch (ProgressException e) {
            ViewUtils.runOnView(requireView(), new Runnable() {
                @Override
                public void run() {
                    jumpToPage(0, false);
                    setCurrentPageIndex(0);
                    readingProgressManager.resetProgress();
                    pagesLoaded = true;
                }
            });
            // Logs the page that was asked for and the limit it broke.
            ProgressAnalytics.logOutOfBounds(document, e.getRequestedPage(), e.getPageLimit(), ReadingProgress.OffsetType.page.name());
        }
    }

    /**
     * Only one removal is pending at a time: removing highlight A and then B before A's snackbar
     * closes deletes A here and leaves B pending. A's snackbar later finds a different pending
     * state and does nothing.
     */
    private void setSelectionState(ViewerState state) {
        if (dialogController != null) {
            undoLastRemoval();
        }
        dialogController = state;
    }

    // Creates PDF fragment.
    private void setUpFragment(@Nullable Fragment.SavedState mSavedFragmentState) {
        // Builds a new PdfFragment for the document and puts it in the container. A PSPDFKit that
        // failed to initialize ends in the render-failed path before anything is built.
        if (!PSPDFKit.isInitialized()) {
            // Show error if initialization failed while opening this fragment
            Scranalytics.logEvent2("READER_RENDER_FAILED", PageViewAnalytics.buildErrorParams(documentId, null, PageViewAnalytics.ErrorDomain.PDF, null));
            Toaster.toastResourceAndLog(StringRes.pdfRenderError, Toast.LENGTH_LONG);
            onRenderFailed(false, 0);
            return;
        }

        // Detaches the old fragment's listener and restore check so events from the replaced
        // fragment no longer reach this reader.
        if (documentListener != null && pdfFragment != null) {
            pdfFragment.removeDocumentListener(documentListener);
            clearRestoreRunnable();
        }

        boolean isScrollPageVertical = isScrollVertical();

        // Vertical mode gives continuous scrolling fitted to width; horizontal mode gives one page
        // at a time fitted to the screen.
        PageScrollMode scrollMode = isScrollPageVertical ? PageScrollMode.CONTINUOUS : PageScrollMode.PER_PAGE;
        PageFitMode fitMode = isScrollPageVertical ? PageFitMode.FIT_TO_WIDTH : PageFitMode.FIT_TO_SCREEN;
        PageScrollDirection scrollDirection = isScrollPageVertical ? PageScrollDirection.VERTICAL : PageScrollDirection.HORIZONTAL;
        scrollLayout.setDirection(isScrollPageVertical
                ? ScrollDetectingFrameLayout.ScrollDirection.VERTICAL : ScrollDetectingFrameLayout.ScrollDirection.HORIZONTAL
        );

        // PSPDFKit's own selection popup, content editing and edge-tap scrolling are off;
        // onPageClick and the selection action bar handle those instead.
        pdfConfiguration = new PdfConfiguration.Builder()
                .scrollMode(scrollMode)
                .fitMode(fitMode)
                .scrollDirection(scrollDirection)
                .textSelectionPopupToolbarEnabled(false)
                .contentEditingEnabled(false)
                .scrollOnEdgeTapEnabled(false)
                .build();
        String drmLabel = StringResolver.INSTANCE.resolveLabel(documentId);
        // A resolved label marks the document as DRM protected; it is then opened through
        // PdfDataProvider, otherwise straight from the file's Uri.
        boolean drmProtected = drmLabel != null;

        Log.debugWithTag(TAG, "Opening PDF - DRM: " + drmProtected + "; documentId " + documentId);

        File pdfFile = DocUtils.getDownloadedFile(getContext(), documentId);
        // While a download is pending a missing file is expected and setUpFragment returns
        // quietly; onDownloadFinished calls startLoading again.
        if (pdfFile == null) {
            if (downloadPending) {
                Log.debugWithTag(TAG, "setUpFragment: document is queued or downloading");
                return;
            }
            Log.fatalWithTag(TAG, "pdfFile is null");
            Scranalytics.logEvent2("READER_RENDER_FAILED", PageViewAnalytics.buildErrorParamsFromCode(documentId, null, PageViewAnalytics.ErrorCode.PDF_FILE_NOT_DOWNLOADING_AND_NOT_FOUND_ON_DISK));
            onRenderFailed(false, 0);
            return;
        }

        if (drmProtected) {
            pdfFragment = PdfFragment.newInstance(new PdfDataProvider(documentId, drmLabel), null, pdfConfiguration);
        } else {
            pdfFragment = PdfFragment.newInstance(Uri.fromFile(pdfFile), pdfConfiguration);
        }

        // The new fragment has no search highlighter yet; showSearch adds it on first use.
        needsSearchSetup = true;

        // A null saved state means a first open, so onDocumentLoaded will restore progress; a
        // saved state means a rebuild that keeps the current page.
        documentListener = new DocumentEventListener(mSavedFragmentState == null);
        pdfFragment.addDocumentListener(documentListener);
        pdfFragment.addOnTextSelectionChangeListener(textSelectionListener);
        pdfFragment.addDrawableProvider(highlightProvider);
        pdfFragment.addDrawableProvider(noteProvider);

        if (mSavedFragmentState != null) {
            pdfFragment.setInitialSavedState(mSavedFragmentState);
        }

        // The tag is what restorePdfFragment looks the fragment up by.
        getFragmentManager().beginTransaction().replace(ViewIds.pdfContainer, pdfFragment, "PDFViewFragment").commit();
        scrollToPageTopDelayed(getResources().getConfiguration().orientation);

        Log.debugWithTag(TAG, "setUpFragment pdfFragment isAdded " + pdfFragment.isAdded() + "; hasSavedState " + (mSavedFragmentState != null));
    }

    // Sets up search once the document is loaded.
    private void setUpSearch() {
        // Prepares the search view once the document is loaded. The first call inflates the view
        // stub; later calls find the already inflated view by id.
        if (getView() == null) {
            return;
        }
        ViewStub searchPlaceHolder = (ViewStub) getView().findViewById(ViewIds.searchViewStub);
        if (searchPlaceHolder != null) {
            searchView = (PdfSearchViewModular) searchPlaceHolder.inflate();
        } else {
            searchView = (PdfSearchViewModular) getView().findViewById(ViewIds.searchView);
        }
        searchView.hide();
        Log.debugWithTag(TAG, "setUpSearch " + document.isNotReadable());
        // Only in this branch is search wired up: the view sits below the action bar and status
        // bar, takes the theme, and a click on the page preview opens it. Otherwise the preview is
        // laid out instead.
        if (document.isNotReadable()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();
            params.topMargin = UiUtils.getActionBarHeight(getActivity()) + UiUtils.getStatusBarHeight(getActivity());
            ThemeViewBindingsKt.applyThemeToSearchView(searchView, getCurrentTheme());
            searchView.setLayoutParams(params);

            searchView.setSearchViewListener(new SimpleSearchResultListener() {
                @Override
                public void onSearchError(Throwable throwable) {
                    Log.fatalWithException("Search error", throwable);
                }

                @Override
                public void onMoreSearchResults(List results) {
                    searchHighlighter.addSearchResults(results);
                }

                @Override
                public void onSearchCleared() {
                    searchHighlighter.clearSearchResults();
                }

                @Override
                public void onSearchResultSelected(@Nullable SearchResult result) {
                    if (pdfFragment == null) {
                        Log.errorWithTag(TAG, "Can't select search result because PDF fragment is null");
                        return;
                    }

                    if (result == null) {
                        return;
                    }
                    setChangeType(TurnMethod.SEARCH);
                    lastInteractionTime = System.currentTimeMillis();
                    scrollContainer.setScrollListenersEnabled(true);
                    // The hit may span several text blocks; their union is scrolled to over 200
                    // ms, and the selection counts as a SEARCH page turn.
                    RectF searchRect = AppUtils.unionRects(result.textBlock.pageRects);
                    pdfFragment.scrollTo(searchRect, result.pageIndex, 200L, false);
                    PdfReaderFragment.this.searchActive = false;
                }
            });

            overlayPresenter.setPageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfReaderFragment.this.showSearch();
                }
            });
            overlayPresenter.hidePreview();
        } else {
            overlayPresenter.layoutPreview();
        }
    }

    /**
     * The page-turn methods that onPageChanged reports through onSwipeOrJump instead of treating
     * as a plain swipe.
     */
    private boolean isSearchableAction(TurnMethod changeType) {
        return changeType == TurnMethod.ANNOTATIONS || changeType == TurnMethod.JUMP || changeType == TurnMethod.TABLE_OF_CONTENTS || changeType == TurnMethod.SEARCH;
    }

    /**
     * Offers undo for the pending removal held in dialogController, which must be set. The state
     * is captured so the dismiss callback can tell whether a newer removal has replaced it.
     */
    private void showUndoSnackbar() {
        final ViewerState pendingState = dialogController;
        String string = getString(StringRes.annotationRemovedMessage, AnnotationExtKt.getAnnotationTypeLabel(dialogController.document));
        Snackbar snackbar = Snackbar.make(getView(), string, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.pspdf__undo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo only redraws what was hidden, a highlight with its linked notes or a single
                // note; nothing was deleted yet, and clearing dialogController keeps it that way.
                if (AnnotationMapper.isHighlight(dialogController.document)) {
                    highlightProvider.addHighlight(dialogController.document);
                    if (dialogController.selection != null && !dialogController.selection.isEmpty()) {
                        for (LocalAnnotation note : (Set<LocalAnnotation>) dialogController.selection) {
                            noteProvider.addNote(note);
                        }
                    }
                } else {
                    noteProvider.addNote(dialogController.document);
                }
                Scranalytics.logEvent2("ANNOTATION_UNREMOVED", HighlightAnalytics.buildParams(dialogController.document, document.getDocumentType(), document.getEffectiveType()));
                dialogController = null;
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // After undo, dialogController is null and differs from pendingState, so the
                // return below is taken and nothing is deleted.
                super.onDismissed(snackbar, event);
                // A snackbar replaced by a newer pending removal leaves that removal alone.
                if (dialogController != pendingState) {
                    return;
                }
                // Any dismissal other than the undo action applies the pending removal.
                if (event != DISMISS_EVENT_ACTION && dialogController != null) {
                    undoLastRemoval();
                }
                dialogController = null;
            }
        });
        snackbar.show();
    }

    /**
     * Hides the HUD and brightness panel so they do not sit over the action bar; actionMode is
     * still unset when isHudVisible is asked here.
     */
    private ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(callback);
        if (isHudVisible()) {
            hideHudNow();
        }
        hideBrightnessPanel();
        return actionMode;
    }

    /**
     * Logs the start, then loads the document through loadDocument.
     */
    private void startLoading() {
        Log.infoWithTag(TAG, "start loading " + documentId);

        EventBus.getDefault().getStickyEvent(AccessInfo.class);
        loadDocument();
    }

    /**
     * Drops the annotation from the local list and refreshes the bookmark count.
     */
    private void removeAnnotation2(LocalAnnotation annotation) {
        annotations.remove(annotation);
        updateBookmarkCount(annotations.size());
    }

    /**
     * Assumes chapters are in page order: it keeps the last chapter starting at or before the
     * current page and stops at the first one after it. With chapters starting on pages 0, 5 and
     * 12 and page 7 current, index 1 is chosen; entries that are not GoToActions are skipped.
     */
    private void updateCurrentChapter() {
        for (int i = 0; i < getChapters().size(); i++) {
            Action action = ((ActionItem) getChapters().get(i)).getAction();
            if (action instanceof GoToAction) {
                int chapterStart = ((GoToAction) action).getPageIndex();
                if (chapterStart <= currentPage2) {
                    currentChapter = i;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Init page count.
     */
    private void initPageCount() {
        // Only for a first load; with more than one displayed page the preview and scrubber are
        // set up, otherwise the progress display is reset.
        pageCount = pdfDocument.getPageCount();
        Log.debugWithTag(TAG, "Page count: " + pageCount);
        if (document.getPageCountDisp() > 1) {
            overlayPresenter.showPreview();
            overlayPresenter.setCurrentPage(pageCount - 1);
            updateScrubberPosition(pdfFragment.getPageIndex());
        } else {
            overlayPresenter.resetProgress();
        }
    }

    /**
     * Changing direction rebuilds the PdfFragment so the new scroll mode takes effect; the same
     * direction does nothing.
     */
    @Override
    protected void saveScrollDirection(boolean isVertical) {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't toggle scroll direction because PDF fragment is null");
            return;
        }
        if (isScrollVertical() == isVertical) {
            return;
        }
        super.saveScrollDirection(isVertical);
        restorePdfFragment();
    }

    @Override
    protected void onRenderComplete() {
        ReaderSettingsMenu.Tracker tracker = brightnessPresenter.getTracker();
        Scranalytics.logEvent2("READER_DISPLAY_OPTIONS",
                PageViewAnalytics.buildThemeParams(
                        sessionId,
                        tracker.getBrightness(),
                        tracker.getBrightnessChanges(),
                        tracker.getTheme(),
                        tracker.getThemeChanges(),
                        tracker.isTwoPage(),
                        tracker.getPageModeChanges()
                )
        );
    }

    @Override
    protected void handleDictionaryAction() {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't trigger selection callback because PDF fragment is null");
            return;
        }
        TextSelection sel = pdfFragment.getTextSelection();
        textSelectionListener.onBeforeTextSelectionChange(sel, pdfFragment.getTextSelection());
    }

    @Override
    protected boolean usesSeriesPosition() {
        return pageCount != 0 && currentPosition >= pageCount - 5;
    }

    @Override
    public boolean isHudVisible() {
        return super.isHudVisible() && actionMode == null;
    }

    @Override
    protected void beforeEndOfPreview() {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't clear text selection because PDF fragment is null");
            return;
        }
        pdfFragment.exitCurrentlyActiveMode();
    }

    @Override
    protected void persistState() {
        if (!pagesLoaded) return;

        // Allow sending 0 if explicitly navigated to page 0 (not just initial nav of documents without progress)
        if (currentPosition > 0 || isAtStartOfDocument()) {
            double rawPercent = 100.0 * (currentPosition + 1.0) / (double) pageCount;
            readingProgressManager.postProgress((int) currentPosition, rawPercent);
        }
    }

    @Override
    protected void applyServerProgress(ReadingProgress progress) {
        jumpToPage((int) progress.getOffset(), false);
    }

    @Override
    public void onProgressChanged(int progress) {
        postPageIndicatorUpdate(progress);
    }

    /** The scrubber was let go on a page: jump there. */
    @Override
    public void onProgressCommitted(int progress) {
        navigateToPage(progress);
    }

    @Override
    protected ReadingProgress.OffsetType getOffsetType() {
        return ReadingProgress.OffsetType.page;
    }

    @Override
    public List getChapters() {
        if (pdfDocument == null) {
            return null;
        }
        if (chapters == null) {
            List<OutlineElement> outlineElements = null;
            try {
                outlineElements = pdfDocument.getOutline();
            } catch (IllegalArgumentException e) {
                Log.errorWithThrowable(TAG, "Error while getting PDF chapters", e);
            }
            if (outlineElements != null) {
                chapters = new ArrayList<ActionItem>();
                flattenOutline(outlineElements, chapters, true);
            }
        }
        return chapters;
    }

    @Override
    public void openChapter(int number) {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't go to chapter because PDF fragment is null");
            return;
        }
        currentChapter = number;
        ActionItem pp = (ActionItem) getChapters().get(number);
        if (pdfDocument == null) {
            Log.fatal("pdfDocument null in goToChapter");
        } else {
            Action action = pp.getAction();
            if (action != null) {
                pdfFragment.executeAction(action);
            } else {
                Log.fatal("No action for chapter " + number + " in doc " + documentId);
            }
        }
    }

    /**
     * jumpToPage keeps this at page 0 or later.
     */
    protected void goToPreviousPage() {
        jumpToPage(currentPosition - 1, true);
    }

    @Override
    public void seekToPosition(int page) {
        setPage2(page, false);
    }

    /**
     * Ignores smooth and always jumps without animation through jumpToPage.
     */
    protected void scrollToPageSilently(float pageIndex, final boolean smooth) {
        jumpToPage(pageIndex, false);
    }

    @Override
    public void applyThemeToReader(ReaderColors colorScheme) {
        this.colorScheme = colorScheme;
        updateToolbarColors();
        if (PSPDFKit.isInitialized() && searchView != null) {
            searchView.clearSearch();
            ThemeViewBindingsKt.applyThemeToSearchView(searchView, getCurrentTheme());
        }
    }

    protected void goToNextPage() {
        jumpToPage(currentPosition + 1, true);
    }

    @Override
    protected void setAnnotations(List annotations) {
        super.setAnnotations(annotations);
        ((BookmarkManager) nightModeChecker).updateBookmarks(annotations, (int) currentPosition);
        updateThemeIcons();
        highlightManager.loadHighlights(annotations);
        for (LocalAnnotation annotation : (List<LocalAnnotation>) annotations) {
            if (annotation.getType() == AnnotationType.PDF_HIGHLIGHT) {
                highlightProvider.addHighlight(annotation);
            }
        }
        loadPdfAnnotations();
    }

    /**
     * Moves the PdfFragment to a page after the fragment, document and range checks. With 10
     * pages, 9.7 goes to page 9 and 10 shows the end of preview instead.
     */
    public void setPage2(final float page, final boolean smoothScroll) {
        Log.infoWithTag(TAG, "setPage: " + page);

        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't set page because PDF fragment is null");
            return;
        }

        if (pdfFragment.getDocument() == null) {
            Log.errorWithTag(TAG, "document is null, skipping setPage()");
            return;
        }

        if (page < 0) {
            Log.fatalWithTag(TAG, "page: " + page + " invalid page selection, skipping setPage()");
            return;
        }

        if (page > pageCount - 1) {
            showEndOfPreview();
        } else {
            pdfFragment.setPageIndex((int) page, smoothScroll);
        }
    }

    /**
     * With the file present, the document record is read on the database worker and
     * ReaderReadyTask then continues setup; without it, the reader fails as document not found.
     */
    public void loadDocument() {
        if (SolvirelFileUtils.getDocumentFileHolder(requireContext(), documentId).exists()) {
            DatabaseWorker.postWithCallback(new DatabaseTask() {
                @Override
                public void run() {
                    document = DocumentsDbAdapter.getInstance().getDocument(documentId);
                }
            }, new ReaderReadyTask());
        } else {
            Scranalytics.logEvent2("READER_RENDER_FAILED", PageViewAnalytics.buildErrorParamsFromCode(documentId, null, PageViewAnalytics.ErrorCode.PDF_FILE_NOT_FOUND_ON_DISK));
            Toaster.toastResourceAndLog(StringRes.documentNotFound, Toast.LENGTH_LONG);
            onRenderFailed(true, 0);
        }
    }

    @Override
    protected int getTopMarginOffset() {
        return 0;
    }

    @Override
    protected void setupViews() {
        overlayPresenter.showPreview();
        overlayPresenter.setSeekBarListener(this);
        scrollLayout = (ScrollDetectingFrameLayout) getView().findViewById(ViewIds.pdfContainer);
        scrollLayout.setVisibility(View.VISIBLE);
        toolbarOffset = getResources().getDimensionPixelSize(DimenRes.selectionPopupOffset);
    }

    /**
     * Adds the container the PDF fragment is placed in (setUpFragment); it stays hidden until
     * setupViews shows it.
     */
    @Override
    protected void bindReaderViews(View rootView) {
        ScrollDetectingFrameLayout pdfContainer = new ScrollDetectingFrameLayout(rootView.getContext());
        pdfContainer.setId(ViewIds.pdfContainer);
        pdfContainer.setVisibility(View.GONE);
        ((ViewGroup) rootView.findViewById(ResourceIds.scrollContainer)).addView(pdfContainer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads the document record again and sets the reader up from it (ReaderReadyTask).
     */
    @Override
    protected void refreshReaderState() {
        startLoading();
    }

    @Override
    protected void showFirstPage() {
        jumpToPage(0, false);
        setCurrentPageIndex(0);
    }

    @Override
    protected void refreshLayout() {
        restorePdfFragment();
    }

    @Override
    public void onAnnotationAdded(LocalAnnotation annotation) {
        addAnnotation(annotation);
        updateThemeIcons();
    }

    @Override
    public void onAnnotationsUpdated(List annotations) {
        removeAnnotations(annotations);
        updateThemeIcons();
    }

    @Override
    public void removeAnnotation(LocalAnnotation annotation) {
        if (annotations.contains(annotation)) {
            super.removeAnnotation(annotation);
            if (annotation.getType() == AnnotationType.PDF_HIGHLIGHT) {
                highlightManager.deleteHighlight(annotation.getRowId());
            } else if (annotation.getType() == AnnotationType.BOOKMARK) {
                ((BookmarkManager) nightModeChecker).setBookmarked(false, documentId, annotation.getPageNumber(), document.getDocumentType(),
                        document.getEffectiveType());
                // setBookmarked moved the manager to the removed bookmark's page; the icon shows the current one.
                ((BookmarkManager) nightModeChecker).updateBookmarks(annotations, (int) currentPosition);
                updateThemeIcons();
            } else if (annotation.getType() == AnnotationType.PDF_NOTE) {
                annotationManager.editNote(annotation);
            }
        }
    }

    @Override
    protected String getReaderType() {
        return "pdf";
    }

    @Override
    public void onPageShown(int pageNum) {
        navigateToPage(pageNum);
    }

    @Override
    public void handleBackPressed() {
        if (searchActive) {
            closeSearch();
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    protected double getPageOffset() {
        return currentPage2;
    }

    @Override
    protected void onBookmarkButtonClicked(boolean save) {
        if (showLoginForFeature(NoteTab.BOOKMARKS)) {
            return;
        }
        scheduleAutoHide();
        ((BookmarkManager) nightModeChecker).setBookmarked(save, documentId, (int) currentPosition, document.getDocumentType(),
                document.getEffectiveType());
    }

    /**
     * Only records when the view was last touched.
     */
    protected void onViewTouched(View v) {
        lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    protected void onDownloadFinished(boolean cancelled) {
        downloadPending = false;
        if (!cancelled) {
            startLoading();
        }
        super.onDownloadFinished(cancelled);
    }

    @Override
    protected void setupOverflowMenu() {
        super.setupOverflowMenu();
        // special case for PDF sheet music: fix up text for "Enter Presentation Mode"
        if (document.isSheetMusicChapterOrSheetMusic()) {
            TextView presentationText = (TextView) overflowMenu.findViewById(ViewIds.presentationModeText);
            presentationText.setText(getResources().getString(StringRes.enterPresentationMode));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (premiumUser && !document.isFullAccess()) {
            return;
        }
        updateScrubberPosition((int) currentPage2);
        restorePdfFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CacheFile documentHolder = SolvirelFileUtils.getDocumentFileHolder(getContext(), documentId);

        nightModeChecker = new BookmarkManager(this, this);
        highlightManager = new HighlightManager(highlightListener, getActivity());
        annotationManager = new NoteManager(noteListener, getActivity());
        noteProvider = new PdfNoteDrawableProvider(getContext());

        downloadPending = bookmarkRepository.isCompleted(documentId);
        if (!downloadPending) {
            if (documentHolder.exists()) {
                DatabaseWorker.post(new DatabaseTask() {
                    @Override
                    public void run() {
                        final Document2 document = DocumentsDbAdapter.getInstance().getDocument(documentId);
                        MainThreadHandler.post(new RunnableTask() {

                            @Override
                            public void run() {
                                // A missing record, or one that is neither a member nor a series
                                // or member document, goes to the storage check and download
                                // retry; otherwise the file on disk is opened.
                                if (document == null || (!document.isMember() && !document.isSeriesOrMember())) {
                                    checkStorageSpace();
                                } else {
                                    startLoading();
                                }
                            }
                        });
                    }
                });
            } else {
                checkStorageSpace();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (!checkAttached()) {
            return;
        }

        if (document.isSheetMusicChapterOrSheetMusic()) {
            displayToolsMenuItem.setTitle(StringRes.sheetMusicDisplayOptions);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadPending) {
            bookmarkRepository.deleteItem(documentId);
            downloadPending = false;
        }

        // A removal still waiting on the snackbar is applied here, so it is not lost when the
        // fragment is destroyed before the snackbar is dismissed.
        if (dialogController != null) {
            if (AnnotationMapper.isHighlight(dialogController.document)) {
                highlightManager.deleteHighlight(dialogController.document.getRowId());
                removeAnnotation(dialogController.document);
                if (dialogController.selection != null && !dialogController.selection.isEmpty()) {
                    noteListener.onHighlightsLinked(dialogController.selection);
                    for (LocalAnnotation note : (Set<LocalAnnotation>) dialogController.selection) {
                        annotationManager.deleteNote(note);
                    }
                }
            } else {
                annotationManager.deleteNote(dialogController.document);
            }
            dialogController = null;
            refreshAnnotationsList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't do actions on onDestroyView() because PDF fragment is null");
            return;
        }
        pdfFragment.removeOnTextSelectionChangeListener(textSelectionListener);
        clearRestoreRunnable();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionHolder holder) {
        premiumUser = UserManager.getInstance().isPmp();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (savedSelection != null) {
            if (pdfFragment == null) {
                Log.errorWithTag(TAG, "Can't restore text selection on onStart() because PDF fragment is null");
            } else if (pdfFragment.getDocument() == null) {
                Log.warningWithTag(TAG, "Rotation has cleared out the document, can't restore selection");
                savedSelection = null;
            } else {
                pdfFragment.enterTextSelectionMode(savedSelection.pageIndex, savedSelection.textRange);
            }
        }

        if (!isTrackingPaused()) progressTracker.resume();

        readingSession.withDocument(document)
                .withSessionId(sessionId)
                .sendViewDocAnalytics();

        if (readingSession.isSamplingEnabled()) {
            readingSession.withTimestamp(DateTimeUtils.currentTimeMillis())
                    .schedulePageView(getActivity(), new RenderSampler());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't do actions on onStop() because PDF fragment is null");
            return;
        }
        savedSelection = pdfFragment.getTextSelection();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!PSPDFKit.isInitialized()) {
            // Show error if initialization failed while opening this fragment
            Scranalytics.logEvent2("READER_RENDER_FAILED", PageViewAnalytics.buildErrorParams(documentId, null, PageViewAnalytics.ErrorDomain.PDF, null));
            Toaster.toastResourceAndLog(StringRes.pdfRenderError, Toast.LENGTH_LONG);
            onRenderFailed(false, 0);
        }
    }

    @Override
    public boolean shouldShowGlobalStatusBar() {
        return false;
    }

    @Override
    protected void openUpsell() {
        if (!document.isDownloaded()) {
            overlayPresenter.setUpsellType(UpsellType.NO_UPSELL);
            overlayPresenter.setAccountManager(UserManager.getInstance());
            bindDocumentView();
            scheduleAutoHide();
        }
    }

    @Override
    protected boolean hasUgcUpsell() {
        return chapters != null && chapters.size() > 0;
    }

    /**
     * Opens search; it needs the search view that setUpSearch prepared. Scroll listeners are off
     * while it is open.
     */
    protected void showSearch() {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't start search result because PDF fragment is null");
            return;
        }

        if (needsSearchSetup) {
            needsSearchSetup = false;
            pdfFragment.addDrawableProvider(searchHighlighter);
            searchView.setDocument(pdfDocument, pdfFragment.getConfiguration());
        }
        searchView.setVisibility(View.VISIBLE);
        searchView.show();
        searchActive = true;
        scrollContainer.setScrollListenersEnabled(false);
    }

    @Override
    protected void hideHud(boolean immediate) {
        if (searchActive) return;
        super.hideHud(immediate);
    }

    @Override
    protected boolean canSwipeToNextPage() {
        if (pdfFragment == null) {
            Log.errorWithTag(TAG, "Can't scroll to end of page because PDF fragment is null");
            return false;
        }
        if (pdfFragment.getView() == null) {
            return false;
        }
        if (pdfConfiguration != null && pdfConfiguration.getScrollDirection() == PageScrollDirection.HORIZONTAL) {
            return true;
        }
        PointF pdfCoordinates = new PointF(0, 0);
        try {
            int page = pdfFragment.getPageIndex();
            if (page >= 0) {
                pdfFragment.getViewProjection().toViewPoint(pdfCoordinates, page);
                // if the bottom of the page is visible on screen
                return pdfCoordinates.y <= pdfFragment.getView().getHeight();
            } else {
                throw new PSPDFKitException("Bad page index (" + pdfFragment.getPageIndex() + ")");
            }
        } catch (PSPDFKitException e) {
            Log.nonFatalWithThrowable(TAG, "Exception converting PDF coordinate to view coordinate", e);
        }
        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCanceledEvent event) {
        if (event.getDocument().getDocId() != documentId) {
            return;
        }

        downloadPending = false;
        DownloadUtils.showDownloadDialog(getActivity(), event, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StorageFullEvent event) {
        if (event.getDocId() != documentId) {
            return;
        }

        downloadPending = false;
        OutOfStorageUtils outOfStorageUtils = new OutOfStorageUtils();
        outOfStorageUtils.showOutOfStorageDialog(getActivity(), getString(StringRes.outOfStorageMessage));
    }

    /**
     * Recomputes the bookmark state for the page in currentPage2.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnnotationsChangedEvent event) {
        ((BookmarkManager) nightModeChecker).updateBookmarks(annotations, (int) currentPage2);
    }

    /**
     * Continues setup on the main thread after loadDocument has read the document record.
     */
    private class ReaderReadyTask implements RunnableTask {

        /**
         * Restrictions arrive asynchronously and are applied only while still attached to an
         * activity.
         */
        private void onRestrictionsLoaded(AccessInfo restrictions) {
            if (getActivity() == null) {
                return;
            }
            updateRestrictions(restrictions);
        }

        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            // restrictionState is set before setUpFragment, and onDocumentLoaded reads it when
            // checking the jump target for previews.
            restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());
            Log.infoWithTag(TAG, "PDF reader ready");
            triggerReaderReady();
            // A null saved state makes DocumentEventListener treat this as an initial load.
            setUpFragment(null);
            refreshRestrictions(document.isDownloaded(), restrictions -> onRestrictionsLoaded((AccessInfo) restrictions));
        }
    }

    /**
     * Action bar for a text selection or a tapped highlight; with no tapped highlight it offers
     * highlighting, with one it offers delete.
     */
    private class SelectionActionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            getActivity().getMenuInflater().inflate(MenuRes.textSelection, menu);
            MenuThemer.INSTANCE.tintActionMode(menu, getActivity(), getCurrentTheme());

            boolean isCreatingNewNote = selectedAnnotation == null;
            menu.findItem(ViewIds.highlightAction).setVisible(isCreatingNewNote);
            menu.findItem(ViewIds.deleteAction).setVisible(!isCreatingNewNote);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (pdfFragment == null) {
                Log.errorWithTag(TAG, "Can't handle on action item clicked because PDF fragment is null");
                return false;
            }
            int id = item.getItemId();
            if (id == ViewIds.deleteAction) {
                // A highlight without linked notes is staged for removal with undo; with linked
                // notes the choice goes to highlightManager's dialog together with those notes.
                Set relatedNotes = NoteManager.findMatchingNotes(selectedAnnotation, annotations);
                if (relatedNotes.isEmpty()) {
                    setSelectionState(new ViewerState(selectedAnnotation, null));
                    highlightProvider.removeHighlight(selectedAnnotation);
                    showUndoSnackbar();
                } else {
                    highlightManager.showColorDialog(selectedAnnotation, relatedNotes);
                }
                finishActionMode(mode);
            } else if (id == ViewIds.highlightAction) {
                // Without login the mode stays open and the click counts as handled.
                if (showLoginForFeature(NoteTab.HIGHLIGHTS)) {
                    return true;
                }
                // Highlight
                TextSelection selection = pdfFragment.getTextSelection();
                if (selection != null) {
                    // The selection's page index is passed for the start, end and page arguments;
                    // the highlight's shape comes from the selection's text block rectangles.
                    highlightManager.createHighlight(
                            selection.pageIndex,
                            selection.pageIndex,
                            selection.pageIndex,
                            selection.text,
                            document.getDocId(),
                            document.isBook(),
                            false,
                            document.getDocumentType(),
                            document.getEffectiveType(),
                            PdfRect.arrayFromRectFList(selection.textBlocks)
                    );
                    pdfFragment.exitCurrentlyActiveMode();
                }
                finishActionMode(mode);
            } else if (id == ViewIds.noteAction) {
                if (showLoginForFeature(NoteTab.NOTES)) {
                    return true;
                }
                // Create note
                if (getActivity() != null) {
                    // A note on a tapped highlight uses that highlight's span and passes it as the
                    // previous highlight, so onNoteSaved creates no new highlight; a note from a
                    // text selection passes null and gets one.
                    if (selectedAnnotation != null) {
                        annotationManager.createNote(
                                selectedAnnotation.getStartOffset(),
                                selectedAnnotation.getEndOffset(),
                                selectedAnnotation.getPageNumber(),
                                selectedAnnotation.getPreviewText(),
                                documentId,
                                document.getDocumentType(),
                                document.getEffectiveType(),
                                selectedAnnotation,
                                selectedAnnotation.getPdfRects());
                    } else {
                        TextSelection selection = pdfFragment.getTextSelection();
                        if (selection != null) {
                            annotationManager.createNote(
                                    selection.pageIndex,
                                    selection.pageIndex,
                                    selection.pageIndex,
                                    selection.text,
                                    documentId,
                                    document.getDocumentType(),
                                    document.getEffectiveType(),
                                    null,
                                    PdfRect.arrayFromRectFList(selection.textBlocks));
                        } else {
                            Log.warningWithTag(TAG, "No text selected in action mode");
                        }
                    }
                }
                finishActionMode(mode);
            } else if (id == ViewIds.moreAction) {
                // The overflow share shares a tapped highlight by its server id, with an analytics
                // event, or else the selected text as a quote.
                MenuThemer.INSTANCE.showOverflowMenu(requireContext(), getCurrentTheme(), item, mode, new MenuHandler() {
                    @Override
                    public void inflateMenu(MenuInflater inflater, Menu menu) {
                        inflater.inflate(MenuRes.textSelectionMore, menu);
                    }

                    @Override
                    public void handleMenuItem(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        if (id == ViewIds.shareAction && getActivity() != null) {
                            if (selectedAnnotation != null) {
                                Scranalytics.logEvent2("HIGHLIGHT_SHARED",
                                        AnalyticsParams.createParams(
                                                "is_book", document.isBook(),
                                                "doc_id", documentId,
                                                "reader_version", "1.0"));
                                readerViewModel.shareAnnotation(selectedAnnotation.getServerId());
                            } else if (pdfFragment.getTextSelection() != null && pdfFragment.getTextSelection().text != null) {
                                readerViewModel.shareQuote(document.getDocId(), pdfFragment.getTextSelection().text);
                            }
                        }
                    }
                });
            } else {
                // Any other item is left to other handlers.
                return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            Log.debugWithTag(TAG, "Destroying selection action mode");
            if (pdfFragment == null) {
                Log.errorWithTag(TAG, "Can't handle destroy action mode because PDF fragment is null");
                return;
            }

            actionMode = null;
            needsRetry = false;
            selectedAnnotation = null;
            highlightProvider.setSelectedHighlight(null);
            setJumpEnabled(true);
            pdfFragment.exitCurrentlyActiveMode();
        }
    }

    /**
     * Drives the action bar and the dictionary from the selection that onBeforeTextSelectionChange
     * is given as its first argument.
     */
    private class TextSelectionListener implements TextSelectionManager.OnTextSelectionChangeListener {

        @Override
        public boolean onBeforeTextSelectionChange(TextSelection oldSelection, TextSelection newSelection) {
            if (pdfFragment == null) {
                Log.errorWithTag(TAG, "Can't handle text selection change because PDF fragment is null");
                return false;
            }
            // No selection clears the dictionary and closes the action bar.
            if (oldSelection == null) {
                dictionaryController.lookup(null, 0);
                finishActionMode(actionMode);
            } else {
                if (actionMode == null) {
                    actionMode = startActionMode(new SelectionActionCallback());
                }
                // Lowest bottom edge of the selected text in view coordinates
                float height = 0;
                for (RectF rectangle : oldSelection.textBlocks) {
                    final RectF viewRect = new RectF(rectangle);
                    pdfFragment.getViewProjection().toViewRect(viewRect, oldSelection.pageIndex);
                    if (viewRect.bottom > height) {
                        height = viewRect.bottom;
                    }
                }
                dictionaryController.loadDefinition(oldSelection.text, (int) height + toolbarOffset, savedSelection == null);
                savedSelection = null;
            }
            // Returning true lets the selection change go ahead.
            return true;
        }

        @Override
        public void onAfterTextSelectionChange(TextSelection oldSelection, TextSelection newSelection) {
            // Do nothing
        }
    }

    /**
     * Listens to one PdfFragment; setUpFragment creates a new one for each fragment it builds.
     */
    private class DocumentEventListener implements DocumentListener {

        /**
         * True when the fragment was built without saved state; only then are the page count,
         * position and table of contents set up on load.
         */
        private final boolean isInitialLoad;

        public DocumentEventListener(boolean isInitialLoad) {
            this.isInitialLoad = isInitialLoad;
        }

        @Override
        public void onDocumentLoaded(PdfDocument pdfDocument) {
            if (pdfFragment == null) {
                Log.errorWithTag(TAG, "Can't setup after loading document because PDF fragment is null");
                return;
            }

            // Stored before the activity check, so getChapters and loadPdfAnnotations can use the
            // document even if setup stops here.
            PdfReaderFragment.this.pdfDocument = pdfDocument;

            if (getActivity() == null) {
                return;
            }
            // Sheet music pages sit on the theme background; everything else on white.
            final int backgroundColor = document.isSheetMusicChapterOrSheetMusic()
                    ? ReaderColorMappings.asResourceColor(getCurrentTheme().getBackground()).getColor()
                    : Color.WHITE;
            pdfFragment.setBackgroundColor(backgroundColor);

            setUpSearch();
            updateToolbarColors();

            noteProvider.setPdfDocument(pdfDocument);

            loadPdfAnnotations();
            if (isInitialLoad) {
                initPageCount();
                // A -1 value means no page was requested. A preview only honours a target that
                // lies within its pages; otherwise it starts at position 0.
                final int annotationsPanelPosition = getArguments().getInt("jump_to_page_zerobased", -1);
                if (annotationsPanelPosition != -1) {
                    if (!restrictionState.isPreview() || annotationsPanelPosition <= pageCount - 1) {
                        try {
                            // The stored page is set as current first, so the move from it to the
                            // requested page counts as an ANNOTATIONS turn; equal pages leave the
                            // change type alone.
                            final int oldPage = readingProgressManager.restoreProgress(pageCount - 1);
                            if (oldPage != annotationsPanelPosition) {
                                setChangeType(TurnMethod.ANNOTATIONS);
                            }
                            setCurrentPageIndex(oldPage);
                            scrollToPageSilently(annotationsPanelPosition, false);
                            getActivity().supportInvalidateOptionsMenu();
                        } catch (ProgressException e) {
                            Log.fatalWithTag(TAG, "Unable to restore reading history");
                        }
                    } else {
                        setPosition(0);
                    }
                    pagesLoaded = true;
                } else {
                    // Restore the last position.
                    restorePage();
                    initRestoreRunnable();
                    MainThreadHandler.postDelayed(restoreRunnable, 10000);
                }
                updateScrubberPosition(0);
                // The table of contents button only appears when the outline has entries.
                if (getChapters() != null && getChapters().size() > 0) {
                    overflowMenu.tableOfContentsButton.setVisibility(View.VISIBLE);
                    refreshAccessibilityActions();
                }
            } else {
                // A rebuilt fragment is moved back to the current position.
                pdfFragment.setPageIndex((int) currentPosition, false);
            }
        }

        @Override
        public void onDocumentLoadFailed(Throwable throwable) {
            // Logs the failure and shows the render-failed state.
            Scranalytics.logEvent2("READER_RENDER_FAILED", PageViewAnalytics.buildErrorParams(documentId, null, PageViewAnalytics.ErrorDomain.PDF, null));
            Log.fatalWithException("PSPDFKit failed to open doc " + documentId, throwable);
            onRenderFailed(false, 0);
        }

        @Override
        public boolean onPageClick(PdfDocument pdfDocument, int pageNum, MotionEvent motionEvent, PointF pointF, Annotation a) {
            Log.debugWithTag(TAG, "Click - pageNum: " + pageNum + ", a: " + a + ", pointF: " + pointF);

            if (pdfFragment == null) {
                Log.errorWithTag(TAG, "Can't handle on page click because PDF fragment is null");
                return false;
            }

            // Check if content is null.
            if (motionEvent == null) {
                Log.fatal("MotionEvent null in PDF viewer onPageClick");
                return false;
            }

            // Taps within 12.5 percent of either edge turn the page.
            float viewWidth = scrollLayout.getWidth();
            // With a 1080 px wide view the strips are x < 135 and x > 945.
            float lowerJumpThreshold = 0.125F * viewWidth;
            float upperJumpThreshold = viewWidth * 0.875F;

            // Get the relative coordinate within the page so we can compare it to the jump threshold values.
            PointF coordinates = new PointF(motionEvent.getX(), motionEvent.getY());
            // pointF is in page coordinates; it is projected into view coordinates for the edge
            // test, and without it the raw touch position is used.
            if (pointF != null) {
                coordinates.set(pointF);
                pdfFragment.getViewProjection().toViewPoint(coordinates, pageNum);
            }
            if (pointF != null) {
                // A tap on a highlight opens the action bar if none is open; a tap on a highlight
                // while the bar is already open falls through and closes it.
                selectedAnnotation = highlightProvider.selectHighlightAt(pageNum, pointF);
                if (selectedAnnotation != null && actionMode == null) {
                    actionMode = startActionMode(new SelectionActionCallback());
                    return false;
                }
                finishActionMode(actionMode);
                List notes = noteProvider.getNotesAtPoint(pageNum, pointF);
                if (notes.size() > 0) {
                    annotationManager.handleNoteTap(notes, document.getDocumentType(), document.getEffectiveType());
                    return false;
                }
            }

            // Left side jump
            if (coordinates.x >= 0 && coordinates.x < lowerJumpThreshold && (int) currentPosition > 0) {
                setChangeType(TurnMethod.GUTTER);
                jumpToPage(currentPosition - 1, true);
                return false;
            }

            // Right side jump
            if (coordinates.x > upperJumpThreshold) {
                // On the last page a right-edge tap shows the end of preview instead.
                if (!isOnLastPage()) {
                    setChangeType(TurnMethod.GUTTER);
                    jumpToPage(currentPosition + 1, true);
                } else {
                    hideHudNow();
                    showEndOfPreview();
                }
            } else {
                // Otherwise toggle the HUD.
                showHudLong();
            }
            return false;
        }

        @Override
        public void onPageUpdated(PdfDocument pdfDocument, int pageIndex) {

        }

        @Override
        public boolean onDocumentSave(PdfDocument pdfDocument, DocumentSaveOptions documentSaveOptions) {
            return false;
        }

        @Override
        public void onDocumentSaved(PdfDocument pdfDocument) {
            // A completed save is logged as fatal.
            Log.fatal("onDocumentSaved called");
        }

        @Override
        public void onDocumentSaveFailed(PdfDocument pdfDocument, Throwable throwable) {
            Log.fatalWithException("onDocumentSaveFailed called", throwable);
        }

        @Override
        public void onDocumentSaveCancelled(PdfDocument pdfDocument) {
            // Do nothing
        }

        @Override
        public void onPageChanged(PdfDocument pdfDocument, int pageNum) {
            clearRestoreRunnable();
            ((BookmarkManager) nightModeChecker).updateBookmarks(annotations, pageNum);
            lastPage = currentPage2;
            currentPage2 = pageNum;
            // A move of more than one page counts as a jump: 3 to 4 does not, 3 to 10 does, and
            // the overlay then gets the document data with the from and to pages.
            if (Math.abs(lastPage - currentPage2) > 1) {
                pageJumpDetected = true;
                scrollPending = false;
                overlayPresenter.bindDocumentData(
                        document.getDocId(),
                        document.getDocumentType(),
                        lastPage,
                        currentPage2,
                        getReaderType(),
                        document.getFormatId(),
                        String.valueOf(getOffsetType()),
                        document.isDownloaded(),
                        document.getAccess() != null && document.getAccess().isPmp(),
                        document.getAccess() != null && document.getAccess().getAccessLevel() != null ? Integer.valueOf(document.getAccess().getAccessLevel().getLevel()) : null,
                        sessionId
                );
            }

            ((BookmarkManager) nightModeChecker).updateBookmarks(annotations, pageNum);

            // RESET means no explicit turn method was set, so the change counts as a swipe;
            // jump-like methods go to onSwipeOrJump. The type is reset again after the base class
            // has seen the page.
            if (getChangeType() == TurnMethod.RESET) {
                setChangeType(TurnMethod.SWIPE);
            } else if (isSearchableAction(getChangeType())) {
                onSwipeOrJump(lastPage, (int) lastPage + 1);
            }
            PdfReaderFragment.super.onPageShown(pageNum);
            setChangeType(TurnMethod.RESET);

            // Logs a restore that landed on a different page than asked; restorePage is cleared
            // afterwards, so only the first page change can log it.
            if (restorePage > 0 && restorePage != pageNum) {
                ProgressAnalytics.logFailedToRestore(document, restorePage, pageNum, ReadingProgress.OffsetType.page.name());
            }

            restorePage = -1;
            updateCurrentChapter();
        }

        @Override
        public boolean onDocumentClick() {
            // Do nothing
            return false;
        }

        @Override
        public void onDocumentZoomed(PdfDocument pdfDocument, int pageNum, float scale) {
            // Do nothing
        }
    }
}
