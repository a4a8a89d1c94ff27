/*
 * Shows one article as the first row of a module list, tracks how far it is scrolled so the
 * reading position can be reported and restored, and offers promo, dictionary, display and library
 * actions. On creation the document is read from the local database, completed from the server
 * when it lacks an uploader id or access, then DRM-checked, with DrmResultCallback handling the
 * outcome. fetchContent shows the reader row; scrollToLastPosition restores the saved ratio,
 * appends a related compilation and, a second later, marks reading as started. totalScrollDy and
 * scrollRatio are shared by the scroll listener, the scrollbar methods, the percent helpers and
 * the restore code.
 */
package com.solvirel.app.articles;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.DocumentFile;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.app.update.CheckForUpdatesTask;

import component.ContentStateView;

import app.injection2.UserManager;
import app.injection2.Log;

import app.util3.NetworkUtils;
import app.util3.PreferencesUtil;
import app.util3.SubscriptionMessages;
import app.util3.MainThreadHandler;
import app.util3.Callback;
import app.util3.AppUtils;
import app.util3.ViewUtils;
import app.util3.DocUtils;
import app.util3.DrmUtils;
import app.util3.ClipboardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.viewer.RecentTitlesStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.SessionHolder;
import app.events.EmptyMarker;
import events.ActivityFinishEvent;
import events.SubscriptionPromoStateChangedEvent;

import app.library2.LibraryMenuController;


import app.discover.modules2.ModulesFragment;
import app.download.StatusBarHost;

import resources.LayoutIds;
import resources.MenuIds;
import app.resources.ResourceIds;
import resources.StringIds;

import design.ColorIds;

import controllers.ControllerComponent;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;

import document.model.Document2;

import app.magazines.obnoren.ArticleViewModel;

import app.di3.ServiceLocator;

import app.analytics.SolvirelAnalytics;

import app.model.ScreenName;
import app.model.PaywallTrigger;

import drm2.AccessDenialReason;
import drm2.DrmEvent;
import drm2.DrmManager;

import javax.inject.Inject;

import app.dictionary2.SqliteDictionary;

import com.solvirel.app.viewer.dictionary.DictionaryCardController;

import recenttitles.RecentTitleRequest;

import com.solvirel.app.scranalytics.Scranalytics;

import com.solvirel.app.discover_modules.ModulesNavigator;

public class ArticleReaderFragment extends ModulesFragment implements DisplayOptionsController.OnFontScaleChangedListener, DictionaryCardController.DownloadCallback, StatusBarHost {

    private static final String TAG_LOG = "ArticleReaderFragment";

    /**
     * Argument key for the Parcelable document; onCreate checks that it is present and reads it
     * into mDoc.
     */
    private static final String ARG_DOCUMENT = "document";

    private static final String ARG_REFERRER = "referrer";

    /**
     * Preferences key from which DisplayOptionsController gets the saved font size, style and
     * theme for articles.
     */
    private static final String FONT_PREFERENCE_KEY = "fontSizeStyleTheme_ARTICLE";

    /**
     * Request code for the account flow started from the promo button; onActivityResult reloads
     * the reader only for this code.
     */
    private static final int UPDATE_PAYMENT_RESULT = 17;

    /**
     * Used only to delay startReadingTask; the task is removed again in onStop when reading has
     * not started, and in onDestroyView.
     */
    private final Handler handler = new Handler();

    /**
     * Filled by ServiceLocator injection at the start of onCreate, which must happen before
     * checkDrmAndLoad uses it.
     */
    @Inject public DrmManager drmLoader;
    private DisplayOptionsController articleLayout;
    private DictionaryCardController dictionaryPopup;
    /**
     * Receives the DRM-checked document from DrmResultCallback, and null on a dialog failure and
     * in onDestroyView.
     */
    ControllerComponent drmSubscription;

    /**
     * Starts as the argument document and is replaced by the database or server version in
     * resolvePublisher; its server id feeds most tracking and analytics calls.
     */
    private Document mDoc;
    private View publisherIcon;
    private Button promoButton;
    private TextView promoDescription;
    /**
     * Compilation kept after the first successful fetch, so later fetchArticle calls add its
     * modules again without another request.
     */
    private DiscoverCompilation loadedModel;
    /**
     * Non-null while the compilation request is in flight; it blocks duplicate requests and is
     * cancelled in onDestroyView.
     */
    private ApiClient.ApiRequest pendingRequest;
    private RecentTitlesStore readTracker;
    private RecentTitleRequest sessionTracker;
    private String referrer;
    private ArticleViewModel viewModel;
    /**
     * Running sum of every vertical scroll delta in pixels since the last reset, so it is the
     * distance from the article's top; it also serves as the scrollbar offset.
     */
    private double totalScrollDy;
    /**
     * totalScrollDy over the web view height, e.g. 1500 px scrolled in a 6000 px article gives
     * 0.25; used to restore the same fraction after the list is rebuilt.
     */
    private double scrollRatio;

    private MenuItem underlineMenuItem;
    private MenuItem shareMenuItem;
    private ArticleWebView webView;
    /**
     * Set to startReading in onCreate and posted with a one-second delay once the article is
     * shown.
     */
    private Runnable startReadingTask;

    /**
     * True once startReadingTask has run; position and view analytics wait for it.
     */
    boolean readingStarted;

    private Button restrictionButton;
    private TextView restrictionMessage;
    private View restrictionView;
    /**
     * Tri-state from applyRestrictionLevel: true for level 1, false for level 2, null for unknown
     * values or before any level arrives; only true shows the promo.
     */
    private Boolean restrictionAllowed;
    /**
     * Once set, scrollToLastPosition no longer loads content behind the restriction view.
     */
    private boolean restrictionViewShown;
    /**
     * Vertical offset sent with each dictionary lookup, set through setDictionaryOffset.
     */
    private double dictionaryOffset;
    private LibraryMenuController menuHelper;
    /**
     * Module descriptors built in onCreate: this one for the loading spinner row, the next for the
     * article reader row.
     */
    private DiscoverModule spinnerRequest;
    private DiscoverModule readerRequest;

    RecyclerView.OnScrollListener scrollListener2;

    /**
     * Called once from onViewCreated and removed in onDestroyView; the listener keeps
     * totalScrollDy and scrollRatio current and, when scrolling stops, stores or clears this
     * document as the open one and reports the visible range.
     */
    private void setupScrollListener() {
        // scroll listener to track document position
        scrollListener2 = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the sum follows the current position rather
                // than the distance travelled.
                totalScrollDy += dy;

                // While the web view has no height yet the ratio is not recomputed, which avoids
                // dividing by zero and keeps the previous ratio.
                if (webView.getHeight() > 0) {
                    scrollRatio = totalScrollDy / webView.getHeight();
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(final @NonNull RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.verbose(TAG_LOG, "scroll state now idle, totalScrollDy = " + totalScrollDy);
                    final int bottomPercent = computeBottomPercent();
                    // Above 100 the viewport's bottom has passed the article's end, e.g. 5600 px
                    // scrolled plus a 1000 px viewport over a 6000 px article gives 110, so the
                    // open document id is cleared; otherwise this document's id is stored,
                    // including when the helper returns -1.
                    if (bottomPercent > 100) {
                        PreferencesUtil.clearOpenDocumentId();
                    } else {
                        PreferencesUtil.setOpenDocumentId(mDoc.getServerId());
                    }

                    // Position reports wait until reading has started.
                    if (readingStarted) {
                        reportReadingProgress();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.verbose(TAG_LOG, "scroll state now dragging, totalScrollDy = " + totalScrollDy);
                    // Each drag after reading has started logs an article view.
                    if (readingStarted) {
                        SolvirelAnalytics.ArticleReaderAnalytics.logArticleView();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Log.verbose(TAG_LOG, "scroll state now settling, totalScrollDy = " + totalScrollDy);
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        recyclerView.addOnScrollListener(scrollListener2);
    }

    /**
     * Takes the position recorded when the spinner was added; when the adapter holds one item or
     * fewer nothing is removed and a fatal log is written instead.
     */
    private void removeLoaderItem(int loaderPosition) {
        // check that the loading spinner still exists before attempting to delete it
        if (moduleAdapter.getItemCount() > 1) {
            moduleAdapter.removeModule(loaderPosition);
        } else {
            Log.fatalWithTag(TAG_LOG, "We are trying to remove the loader spinner, but it doesn't exist. The adapter is in an unexpected state");
        }
    }

    /**
     * Calls back at once when the local document already has an uploader id and access info, after
     * copying it into mDoc. Otherwise it asks the server for document info by mDoc's id and, when
     * the first returned file carries a document, stores it in mDoc and reloads from the database,
     * passing that result straight to the callback. On failure or an empty result the callback
     * never runs, so the DRM check does not start.
     */
    private void resolvePublisher(final Document2 document, final Callback<Document2> callback) {
        if (document != null && document.getUploaderId() > 0 && document.getAccess() != null) {
            this.mDoc = DocUtils.toDocument(document);

            callback.onResult(document);
            return;
        }

        ApiClient.get(ApiRequest.DocumentInfoRequest.create(mDoc.getServerId())).useBackgroundCallback()
                               .withResultHandler(new ApiCallback() {
                                   @Override
                                   public void onFailure(@NonNull FailureInformation failInfo) {
                                       Log.debugWithTag(TAG_LOG, "Unable to get publisherId. Publisher icon will be disabled.");
                                   }

                                   @Override
                                   public void onSuccess(@NonNull Object o) {
                                       handleFiles((DocumentFile[]) o);
                                   }

                                   public void handleFiles(DocumentFile[] res) {
                                       // Only the first returned file's document is used.
                                       if (res != null && res.length > 0 && res[0].getDoc() != null) {
                                           Document doc = res[0].getDoc();
                                           mDoc = doc;
                                           loadDocumentFromDb(callback);
                                       } else {
                                           Log.debugWithTag(TAG_LOG, "Unable to get publisherId. Publisher icon will be disabled.");
                                       }
                                   }
                               });
    }

    /**
     * Percent of the article height reached by the viewport's bottom: (totalScrollDy + viewport
     * height) / web view height * 100, e.g. (2000 + 1000) / 6000 gives 50; -1 when either view is
     * missing so callers can skip reporting.
     */
    private int computeBottomPercent() {
        if (webView == null || recyclerView == null) {
            return -1;
        }

        double docHeight = webView.getHeight();
        double recyclerViewHeight = recyclerView.getHeight();
        return (int) ((totalScrollDy + recyclerViewHeight) / docHeight * 100);
    }

    /**
     * Percent of the article height scrolled past the top edge, e.g. 2000 / 6000 gives 33 after
     * truncation; -1 when the web view is missing.
     */
    private int computeTopPercent() {
        if (webView == null) {
            return -1;
        }

        double docHeight = webView.getHeight();
        return (int) (totalScrollDy / docHeight * 100);
    }

    /**
     * Receives the loaded account info; skipped when the fragment is no longer attached to an
     * activity.
     */
    private void showPromo(final UserAccountInfo subMessageInfo) {
        if (getActivity() == null) {
            return;
        }

        bindPromo(publisherIcon, subMessageInfo);
    }

    /**
     * Run from startReadingTask; the start report that follows fires only for documents with
     * restrictions.
     */
    private void startReading() {
        readingStarted = true;
        reportStartIfRestricted();
    }

    /**
     * The DRM check runs only on a first creation, with no saved state, and a known document; the
     * single result is observed on the main thread and handled by DrmResultCallback.
     */
    private void checkDrmAndLoad(Bundle savedInstanceState, Document2 document) {
        if (savedInstanceState == null && document != null) {
            reportStartIfRestricted();
            drmLoader.createDrmCheckObservable(document,
                        false)
                     .q(AndroidSchedulers.mainThread())
                     .subscribe(new DrmResultCallback(this));
        }
    }

    private void resolveAndLoad(@Nullable Bundle savedInstanceState, Document2 document) {
        resolvePublisher(document, (d) -> {
            checkDrmAndLoad(savedInstanceState, d);
        });
    }

    /**
     * Starts the app update flow from the access error dialog's update button.
     */
    private void onUpdateClicked(DialogInterface dialog, int ignore) {
        CheckForUpdatesTask.startUpdate(requireActivity());
    }

    /**
     * The dialog is not cancelable, so this runs after a button is pressed, and it always closes
     * the reader.
     */
    private void onErrorDialogDismissed(DialogInterface dialogInterface) {
        getActivity().finish();
    }

    /**
     * Reads the document for mDoc's server id through DatabaseWorker and passes the result to the
     * callback; a null result makes resolvePublisher ask the server.
     */
    private void loadDocumentFromDb(Callback<Document2> callback) {
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<Document2>() {
            @Override
            public Document2 compute() {
                return DocumentsDbAdapter.getInstance().getDocument(mDoc.getServerId());
            }

            @Override
            public void deliver(Document2 result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Appends the compilation modules below the article. A kept compilation is reused without a
     * request, calls while a request is pending return at once, and otherwise a spinner row is
     * added whose position the success and failure handlers use to remove it. Failure clears
     * pendingRequest so a later call can try again.
     */
    private void fetchArticle() {
        if (loadedModel != null) {
            moduleAdapter.addModules(new app.discover.modules2.DiscoverModule.DiscoverModuleFactory2(impressionTracker).createModulesForCompilation(loadedModel, moduleHandlers));
            return;
        }

        if (pendingRequest != null) {
            return;
        }

        // The returned position is what removeLoaderItem later removes.
        final int loaderPosition = moduleAdapter.addModule2(app.discover.modules2.DiscoverModule.create(moduleHandlers, spinnerRequest));
        pendingRequest = ApiClient.get(endpoint).withResultHandler(new ApiCallback() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleCompilation((DiscoverCompilation) o);
            }

            @Override
            public void onFailure(@NonNull FailureInformation failInfo) {
                removeLoaderItem(loaderPosition);
                pendingRequest = null;
            }

            public void handleCompilation(DiscoverCompilation result) {
                removeLoaderItem(loaderPosition);
                // Cleared before caching so the pending guard stops blocking; from now on
                // loadedModel short-circuits later calls.
                pendingRequest = null;
                loadedModel = result;
                moduleAdapter.addModules(new app.discover.modules2.DiscoverModule.DiscoverModuleFactory2(impressionTracker).createModulesForCompilation(loadedModel, moduleHandlers));
            }
        });
    }

    /**
     * Logs the visible range and a document view, but only after reading has started and only for
     * documents that carry restrictions; called from startReading, onStart and checkDrmAndLoad.
     */
    private void reportStartIfRestricted() {
        if (readingStarted && mDoc.getRestrictions() != null) {
            reportReadingProgress();
            SolvirelAnalytics.ArticleReaderAnalytics.logViewDoc(mDoc, getViewId(), restrictionAllowed, referrer);
        }
    }

    /**
     * Sends the top and bottom percentages with the restriction state; nothing is sent while
     * either is -1.
     */
    private void reportReadingProgress() {
        int topPercent = computeTopPercent();
        int bottomPercent = computeBottomPercent();
        if (topPercent == -1 || bottomPercent == -1) {
            return;
        }

        SolvirelAnalytics.ArticleReaderAnalytics.logArticleViewPosition(mDoc.getServerId(), restrictionAllowed, getViewId(), topPercent,
                bottomPercent);
    }

    /**
     * Offline, only the state view changes and the list is left as it is. Online, all modules are
     * cleared, including spinner and compilation rows, and only the reader row is added;
     * fetchArticle later adds the compilation again from loadedModel.
     */
    @Override
    protected void fetchContent() {
        if (!NetworkUtils.getInstance().isConnected()) {
            contentStateView.setState(ContentStateView.ViewState.OFFLINE);
        } else {
            contentStateView.setState(ContentStateView.ViewState.LOADING);
            moduleAdapter.clearModules();
            moduleAdapter.addModule2(app.discover.modules2.DiscoverModule.create(moduleHandlers, readerRequest));
        }
    }

    /**
     * The promo container is looked up once and kept; nothing happens when the layout has none.
     */
    public void loadPublisherIcon() {
        if (publisherIcon == null) {
            publisherIcon = contentContainer.findViewById(ResourceIds.promoContainerId);
        }

        if (publisherIcon != null) {
            bindPublisherIcon(publisherIcon);
        }
    }

    /**
     * Only a restriction level of 1 loads account info to fill the promo; false or null hides the
     * view.
     */
    public void bindPublisherIcon(@NonNull View view) {
        publisherIcon = view;
        if (Boolean.TRUE.equals(restrictionAllowed)) {
            UserManager.getInstance().loadAccountInfoWithOptions((c) -> showPromo(c), true, true);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    protected void clearDictionaryLookup() {
        if (dictionaryPopup != null) {
            dictionaryPopup.lookup("", 0);
        }
    }

    protected void stopNarration() {
        webView.loadDictionaryScript();
    }

    /**
     * Maps level 1 to allowed and level 2 to not allowed; any other value is logged fatally and
     * leaves the state null, which hides the promo. The icon refresh is posted to the main thread.
     */
    protected void applyRestrictionLevel(int restrictionLevel) {
        if (restrictionLevel == 1) {
            restrictionAllowed = true;
        } else if (restrictionLevel == 2) {
            restrictionAllowed = false;
        } else {
            Log.fatalWithTag(TAG_LOG, "unknown restrictionLevel : " + restrictionLevel);
            restrictionAllowed = null;
        }

        MainThreadHandler.post(this::loadPublisherIcon);
    }

    /**
     * Hides the library, display settings and share menu items, reveals the restriction view and
     * picks its message by code, using the code 0 message for unknown codes; its button opens the
     * home magazine tab. Needs onCreateOptionsMenu to have run, since it uses the menu items kept
     * there.
     */
    protected void showRestrictionView(int restrictionCode) {
        restrictionViewShown = true;
        menuHelper.hideMenuItem();
        underlineMenuItem.setVisible(false);
        shareMenuItem.setVisible(false);

        restrictionView = contentContainer.findViewById(ResourceIds.restrictedView);
        restrictionMessage = contentContainer.findViewById(ResourceIds.restrictionMessage);
        restrictionButton = contentContainer.findViewById(ResourceIds.restrictionButton);
        restrictionView.setVisibility(View.VISIBLE);

        if (restrictionCode == 0) {
            restrictionMessage.setText(StringIds.restrictionCode0Message);
        } else if (restrictionCode == 1) {
            restrictionMessage.setText(StringIds.restrictionCode1Message);
        } else if (restrictionCode == 2) {
            restrictionMessage.setText(StringIds.restrictionCode2Message);
        } else {
            Log.nonFatal(TAG_LOG, "unknown restriction code returned : " + restrictionCode);
            restrictionMessage.setText(StringIds.restrictionCode0Message);
        }

        restrictionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalNavActivity.goToHomeContentTab(requireActivity(), "magazine");
            }
        });
    }

    /**
     * Runs the web view's copy or share script for the chosen text action; other items are
     * ignored.
     */
    protected void handleZoomMenuItem(MenuItem item) {
        final int zoomItemId = item.getItemId();
        if (zoomItemId == ResourceIds.copyId) {
            webView.loadCopyScript();
        } else if (zoomItemId == ResourceIds.shareId) {
            webView.loadShareScript();
        }
    }

    /**
     * Does nothing once the restriction view is shown. With a saved ratio it waits for the
     * container to be measured, appends the compilation and scrolls by ratio times the current
     * article height, so the same fraction shows even if the height changed, e.g. 0.25 of 8000 px
     * scrolls 2000 px. Both paths hide the state view and schedule startReadingTask one second
     * later.
     */
    protected void scrollToLastPosition() {
        if (restrictionViewShown) {
            return;
        }

        loadPublisherIcon();

        if (scrollRatio > 0) {
            // restore the saved position once the container has been measured
            ViewUtils.getSizeWhenReady(contentContainer, true, new ViewUtils.ViewSizeCallback() {
                @Override
                public void onSizeReady(View view, int width, int height) {
                    fetchArticle();

                    // Reset because scrollBy reports its own dy to the scroll listener, which
                    // rebuilds the total from zero.
                    totalScrollDy = 0;

                    int scrollTargetRefPt = (int) (webView.getHeight() * scrollRatio);
                    recyclerView.scrollBy(0, scrollTargetRefPt);

                    contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN);

                    handler.postDelayed(startReadingTask, 1000);
                }
            });
        } else {
            fetchArticle();

            contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN);
            handler.postDelayed(startReadingTask, 1000);
        }
    }

    /**
     * Only publishers with a positive server id are opened; leaving for the publisher page clears
     * the open document id.
     */
    protected void openPublisherDiscover() {
        if (mDoc.getPublisher() != null && mDoc.getPublisher().getServerId() > 0) {
            SolvirelAnalytics.ArticleReaderAnalytics.logPublicationLogoClick(mDoc.getServerId(), mDoc.getPublisher().getServerId());

            ModulesNavigator.openModulesWithFlag(getActivity(), false, mDoc.getPublisher().getServerId());

            PreferencesUtil.clearOpenDocumentId();
        }
    }

    protected void shareTruncatedText(String text) {
        // truncate the text before copying it
        text = ClipboardUtils.truncateAtWhitespace(text, 1200);
        ClipboardUtils.copyToClipboard(requireActivity(), text);
    }

    /**
     * Does nothing before the popup exists or after onDestroyView has released it.
     */
    protected void lookUpDictionary(String word) {
        if (dictionaryPopup == null) {
            return;
        }
        // trim the word, so we don't have extra padding
        dictionaryPopup.lookup(word.trim(), (int) dictionaryOffset);
    }

    /**
     * Shares the selected text, limited to 1200 characters like the clipboard copy, through the
     * view model together with the document id.
     */
    protected void saveAnnotation(String annotation) {
        // truncate the text before sending it
        annotation = ClipboardUtils.truncateAtWhitespace(annotation, 1200);
        viewModel.share(mDoc.getServerId(), annotation);
    }

    /* refreshes the reader from the beginning of the document */
    protected void resetReader() {
        if (webView != null) {
            webView.detach();
        }
        // Both position values are zeroed, so scrollToLastPosition takes the no-restore path and
        // the article reopens at the top.
        scrollRatio = 0;
        totalScrollDy = 0;
        fetchContent();
    }

    /**
     * Stores the web view handed in by the reader row; when one was already set, the incoming view
     * has its cache enabled first.
     */
    public void setWebView(final ArticleWebView webView) {
        if (this.webView != null) {
            webView.enableCache();
        }
        this.webView = webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from the start only for the account flow started from the promo and only when
        // the user now isPmp.
        if (requestCode == UPDATE_PAYMENT_RESULT && UserManager.getInstance().isPmp()) {
            resetReader();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first so drmLoader is ready for the DRM check.
        ServiceLocator.get().inject(this);
        AppUtils.areParamsNonNull(getArguments(), ARG_DOCUMENT);

        viewModel = new ViewModelProvider(this).get(ArticleViewModel.class);

        mDoc = requireArguments().getParcelable(ARG_DOCUMENT);
        referrer = requireArguments().getString(ARG_REFERRER);

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        readerRequest = new DiscoverModule();
        readerRequest.setType(DiscoverModule.ModuleType.client_article_reader.name());

        spinnerRequest = new DiscoverModule();
        spinnerRequest.setType(DiscoverModule.ModuleType.client_spinner.name());

        readTracker = RecentTitlesStore.create();
        sessionTracker = new RecentTitleRequest(mDoc.getServerId());

        browseMode = SolvirelAnalytics.BookPageAnalytics.BookPageSource.article_reader;
        // Kept as one Runnable instance so removeCallbacks can cancel exactly the task that was
        // posted.
        startReadingTask = this::startReading;
        // Starts the chain: database lookup, publisher resolution, then the DRM check.
        loadDocumentFromDb((Document2 document) -> resolveAndLoad(savedInstanceState, document));
    }

    /**
     * Keeps the display settings and share items for showRestrictionView to hide, and builds the
     * library menu controller for the current mDoc.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.articleReaderMenu, menu);

        underlineMenuItem = menu.findItem(ResourceIds.displaySettingsId);
        shareMenuItem = menu.findItem(ResourceIds.shareId);

        MenuItem addToLibraryMenuItem = menu.findItem(ResourceIds.addToLibraryOrWishListId);
        LibraryServices libraryServicesHelper = new LibraryServices(DocumentsDbAdapter.getInstance());
        menuHelper = new LibraryMenuController(requireContext(), libraryServicesHelper, mDoc, addToLibraryMenuItem);
    }

    /**
     * Inflates the article header, body and footer into the base class's container and makes the
     * footer's indictments view visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(LayoutIds.layoutArticle, contentView, true);
        inflater.inflate(LayoutIds.layoutArticleBody, contentView, true);
        inflater.inflate(LayoutIds.layoutArticleFooter, contentView, true);

        View indictmentFooter = contentView.findViewById(ResourceIds.indictments);
        indictmentFooter.setVisibility(View.VISIBLE);

        return contentView;
    }

    /**
     * Stops scroll tracking and the delayed start and cancels the compilation request before the
     * base teardown, then unregisters from events, releases the dictionary popup and clears the
     * DRM document; dictionaryPopup is nulled so later lookups return early.
     */
    @Override
    public void onDestroyView() {
        recyclerView.removeOnScrollListener(scrollListener2);
        handler.removeCallbacks(startReadingTask);
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        dictionaryPopup.release();
        dictionaryPopup = null;
        drmSubscription.setDocument(null, null);
    }

    /**
     * An EmptyMarker event reloads the reader from the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyMarker emptyMarker) {
        resetReader();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == ResourceIds.addToLibraryOrWishListId) {
            menuHelper.toggleLibraryState();
            return true;
        }
        if (itemId == ResourceIds.displaySettingsId) {
            articleLayout.toggleOptionsPanel();
            return true;
        } else if (itemId == ResourceIds.shareId) {
            viewModel.shareDocument(mDoc.getServerId());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Refreshes the library icon from mDoc's in-library flag; skipped while detached.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getActivity() == null) {
            return;
        }

        if (mDoc != null) {
            // check if the doc is in the library
            menuHelper.updateIcon(mDoc.isInLibrary());
        }
    }

    /**
     * Each start resumes reporting for restricted documents already being read and restarts both
     * recent-title trackers.
     */
    @Override
    public void onStart() {
        super.onStart();
        reportStartIfRestricted();
        readTracker.markPaused();
        sessionTracker.start();
    }

    /**
     * If reading had started, logs the view and view-start events; otherwise cancels the pending
     * startReadingTask, so a stop within the first second leaves reading unstarted until
     * scrollToLastPosition posts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (readingStarted) {
            SolvirelAnalytics.ArticleReaderAnalytics.logArticleView();
            SolvirelAnalytics.ArticleReaderAnalytics.logViewDocStart();
        } else {
            handler.removeCallbacks(startReadingTask);
        }
        // The recent title is recorded on every stop, whether or not reading started.
        readTracker.recordTitleAfterPause(mDoc.getServerId());
        sessionTracker.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        recyclerView.setVerticalScrollBarEnabled(true);
        // The scrollbar follows the article instead of the adapter's items: extent is the viewport
        // height, offset the scrolled distance, range the article height, e.g. a 1000 px viewport,
        // 2000 px scrolled and a 6000 px article put the thumb a third of the way down.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public int computeVerticalScrollExtent(RecyclerView.State state) {
                return recyclerView != null ? recyclerView.getHeight() : 0;
            }

            @Override
            public int computeVerticalScrollOffset(RecyclerView.State state) {
                return (int) totalScrollDy;
            }

            @Override
            public int computeVerticalScrollRange(RecyclerView.State state) {
                return webView != null ? webView.getHeight() : super.computeVerticalScrollRange(state);
            }
        });

        articleLayout = new DisplayOptionsController(view, requireActivity(), PreferencesUtil.getPreferences(FONT_PREFERENCE_KEY), this);
        setupScrollListener();

        final CardView dictionaryPopupView = contentContainer.findViewById(ResourceIds.landingDictionaryPopupView);
        dictionaryPopup = DictionaryCardController.create(getActivity(), dictionaryPopupView, this, SqliteDictionary.create(getActivity()));

        final int textColor = ContextCompat.getColor(requireContext(), ColorIds.readerTextColor);
        final int backgroundColor = ContextCompat.getColor(requireContext(), ColorIds.readerBackgroundColor);
        dictionaryPopup.setColors(textColor, backgroundColor);

        // Content is requested only when the base class has already created the adapter.
        if (moduleAdapter != null) {
            fetchContent();
        }
    }

    public void setDictionaryOffset(double offset) {
        dictionaryOffset = offset;
    }

    @Override
    public boolean shouldShowGlobalStatusBar() {
        return false;
    }

    /**
     * Session changes refresh the publisher promo for users who are not isPmp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionHolder sessionHolder) {
        if (!UserManager.getInstance().isPmp()) {
            loadPublisherIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityFinishEvent finishEvent) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Opens the update payment dialog only when the user isDunning and this fragment's activity is
     * the one currently on top, so a reader in the background does not launch it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscriptionPromoStateChangedEvent holder) {
        FragmentActivity fragmentActivity = getActivity();
        Activity topActivity = ActivityLifecycleMonitor.getInstance().getCurrentActivity();
        if (UserManager.getInstance().isDunning() && fragmentActivity != null && fragmentActivity == topActivity) {
            UpdatePaymentDialogActivity.start(fragmentActivity);
        }
    }

    /**
     * Once the dictionary download finishes, the dictionary script is loaded into the web view if
     * the fragment is still attached.
     */
    @Override
    public void onDownloaded() {
        if (getActivity() != null) {
            webView.loadDictionaryScript();
        }
    }

    /**
     * Applies a new text scale from the display options; ignored before a web view is set.
     */
    @Override
    public void onFontScaleChanged(float scale) {
        if (webView != null) {
            webView.setTextScale(scale);
        }
    }

    public DisplayOptionsController getArticleLayout() {
        return articleLayout;
    }

    public int getDocumentServerId() {
        return mDoc.getServerId();
    }

    /**
     * For users who are not isPmp the promo is shown with text chosen by promo state: resubscribe
     * and paused have their own texts, otherwise a signed-in user gets the session text and a
     * signed-out one a message built from the free trial days. Without account info the state is
     * null and the trial days 0, which takes that last branch. isPmp users get the container
     * hidden.
     */
    private void bindPromo(View promoContainer /* promo view */, final UserAccountInfo subMessageInfo) {
        promoButton = promoContainer.findViewById(ResourceIds.promoButtonId);
        promoDescription = promoContainer.findViewById(ResourceIds.promoDescriptionId);

        if (!UserManager.getInstance().isPmp()) {
            UserAccountInfo.SubscriptionPromoState promoState = null;
            int freeTrialDays = 0;

            if (subMessageInfo != null) {
                promoState = subMessageInfo.getSubscriptionPromoState();
                freeTrialDays = UserManager.getInstance().getFreeTrialDays(subMessageInfo);
            }

            promoContainer.setVisibility(View.VISIBLE);

            if (promoState == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE) {
                promoButton.setText(StringIds.resubscribeButtonText);
                promoDescription.setText(StringIds.resubscribeDescription);
            } else if (promoState == UserAccountInfo.SubscriptionPromoState.SUBSCRIPTION_PAUSED) {
                promoButton.setText(StringIds.subscriptionPausedButtonText);
                promoDescription.setText(StringIds.subscriptionPausedDescription);
            } else {
                if (UserManager.getInstance().hasSession()) {
                    promoButton.setText(StringIds.sessionPromoButtonText);
                    promoDescription.setText(StringIds.resubscribeDescription);
                } else {
                    promoButton.setText(SubscriptionMessages.getSubscriptionMessage(freeTrialDays, promoState,
                            UserManager.getInstance().hasSession()));
                    promoDescription.setText(StringIds.defaultPromoDescription);
                }
            }
            // A click logs a promo event only for signed-in users, then opens the account flow for
            // reading this article and waits for UPDATE_PAYMENT_RESULT.
            promoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().hasSession()) {
                        Scranalytics.logEvent2("PROMO_CLICKED", SolvirelAnalytics.PromoAnalytics.buildParams(SolvirelAnalytics.PromoAnalytics.PromoKind.ARTICLE_READER, "button", UserManager.getInstance()));
                    }

                    AccountFlowActivity.AccountFlowBuilder accountFlowBuilder = new AccountFlowActivity.AccountFlowBuilder(requireActivity(), ScreenName.ARTICLE_READER).setFlowAction(PaywallTrigger.READ_ARTICLE)
                                                                                                                                .setDocId(mDoc.getServerId());
                    accountFlowBuilder.startForResultFrom(ArticleReaderFragment.this, UPDATE_PAYMENT_RESULT);
                }
            });
        } else {
            promoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a non-cancelable dialog from the denial reason: an outdated client and missing
     * offline seconds have fixed titles, no access uses a message built from the document's access
     * and type, and other reasons use the type label as title with no message. Update-required
     * reasons get update and cancel buttons, the rest only OK.
     */
    void showAccessErrorDialog(DrmEvent.Failure event) {
        if (getActivity() == null) {
            return;
        }

        String title, message = null;

        if (event.getError() == AccessDenialReason.MIN_CLIENT_VERSION) {
            title = getString(StringIds.minClientVersionTitle);
            message = getString(StringIds.minClientVersionMessage);
        } else if (event.getError() == AccessDenialReason.NO_ACCESS) {
            title = getString(StringIds.noAccessTitle);
            message = DocUtils.getAccessMessage(requireContext(), event.getDocument().getAccess(), event.getDocument()
                                                                                                        .getDocumentType());
        } else if (event.getError() == AccessDenialReason.NO_DRM_OFFLINE_SECONDS) {
            title = getString(StringIds.noDrmOfflineSecondsTitle);
            message = DrmUtils.getDocumentTypeLabel(event.getDocument().getDocumentType());
        } else {
            title = DrmUtils.getDocumentTypeLabel(event.getDocument().getDocumentType());
        }

        AlertDialog.Builder dlg = new AlertDialog.Builder(requireActivity());
        dlg.setTitle(title);
        // A null or empty message leaves the dialog with a title only.
        if (!TextUtils.isEmpty(message)) {
            dlg.setMessage(message);
        }

        if (event.getError().isUpdateRequired()) {
            dlg.setPositiveButton(StringIds.update, (dialog, i) -> onUpdateClicked(dialog, i));
            dlg.setNegativeButton(StringIds.cancel, null);
        } else {
            dlg.setPositiveButton(StringIds.ok, null);
        }
        dlg.setOnDismissListener((dialog) -> onErrorDialogDismissed(dialog));
        dlg.setCancelable(false);
        dlg.show();
    }
}
