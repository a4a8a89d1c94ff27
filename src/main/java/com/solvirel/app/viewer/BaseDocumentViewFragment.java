package com.solvirel.app.viewer;

import app.model.DocumentEntitlements;

import app.analytics.SolvirelAnalytics;
import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource;
import app.analytics.SolvirelAnalytics.DownloadAnalytics.DownloadSource;
import app.analytics.SolvirelAnalytics.OmniMenuAnalytics;
import app.analytics.SolvirelAnalytics.OmniMenuAnalytics.OmniMenuItem;
import app.analytics.SolvirelAnalytics.PageViewAnalytics;
import app.analytics.SolvirelAnalytics.PageViewAnalytics.TurnMethod;
import app.analytics.SolvirelAnalytics.PromoAnalytics;
import app.analytics.SolvirelAnalytics.PromoAnalytics.PromoKind;

import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationFetcher;
import annotation.bridge.CreatedAtComparator;
import annotation.bridge.LocalAnnotation;

import audio.AudioPlayerDismissEvent;

import app.bookpage.action.OfflineBookPageActionsManager;

import app.model.PaywallTrigger;
import app.model.AuthFlow;
import app.model.AudioPlayerVersion;
import app.model.ScreenName;

import app.injection2.Log;
import app.injection2.UserManager;

import credit.CreditRedeemer;
import credit.CreditPromptListener;
import credit.CreditPromptTracker;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;

import designsystem.Colors;
import designsystem.Icons;
import designsystem.TintUtils;

import app.di3.ServiceLocator;

import document.model.Document2;

import app.download.event.DownloadCanceledEvent;
import app.download.event.DownloadCompleteEvent;
import app.download.event.DownloadProgressEvent;
import app.download.event.DownloadRemovedEvent2;

import gartevo.GarteVoListener;
import gartevo.GarteVoPresenter;

import events.ActivityFinishEvent;
import app.events.AnnotationCreatedEvent;
import app.events.AnnotationDeletedEvent;
import app.events.AnnotationSelectedEvent;
import app.events.AnnotationsChangedEvent;
import events.SubscriptionPromoStateChangedEvent;
import app.events.CountHolder;
import app.events.IndexedFlag;
import app.events.ProgressState;
import events.ReaderRefreshEvent;
import app.events.SessionHolder;
import app.events.ChapterSelectedEvent;

import experiments.MobileExperiment;

import app.extensions.FragmentManagerExtKt;
import app.extensions.ReaderUtils;

import app.remote.RemoteApi;

import app.util3.AppUtils;
import app.util3.Callback;
import app.util3.DocUtils;
import app.util3.FragmentNavigator;
import app.util3.MainThreadHandler;
import app.util3.PreferencesUtil;
import app.util3.HighlightMerger;
import app.util3.RunnableTask;
import app.util3.SubscriptionMessages;
import app.util3.UiUtils;

import app.layout2.PopupMarginUtil;

import app.dictionary2.SqliteDictionary;

import drm2.DocumentAccessState;
import locked.MonthlyLimitTracker;

import notes.BookmarkState;
import app.reader.bookmarks.NoteManager;

import downloadstate.DownloadState;
import downloadstate.OfflineManager;

import annotation.pages.AnnotationsListFragment;
import annotation.pages.DocumentAnnotationsPageFragment;
import annotation.pages.DocumentChaptersPageFragment;

import app.viewer.DocumentMenuPresenter;
import app.viewer.PageViewTracker;
import app.viewer.RecentTitlesStore;
import app.viewer.ViewerCallbacks;

import app.progress.ProgressApiWrapper;
import app.progress.ReadingProgressManager;

import app.rating.RatingLogicManager;

import app.notes.ReaderViewModel;

import reading.ReadingTimeTracker;

import app.redeem.DocumentRedeemedEvent;
import app.redeem.RedeemFailureEvent;

import app.resources.AnimRes;
import app.resources.AppResourceIds;
import app.resources.DrawableRes;
import resources.LayoutIds;
import resources.MenuIds;
import resources.PluralIds;
import app.resources.ResourceIds;
import resources.StyleIds;

import app.lanrirex.ReaderContentListener;

import reader.notes.NoteTab;

import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import theme.ThemeGroup;
import app.reader.theme.ThemeManager;

import base.GlobalStatusBarDataSource;

import app.view.util.ViewUtils;

import com.google.common.collect.Collections2;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingProgressResult;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.payment.EndOfPreviewActivity;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.DocumentActionsSheet;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.ui.LibraryPrompt;
import com.solvirel.app.ui.SavePrompt;
import com.solvirel.app.ui.ScrollDetectingFrameLayout;
import com.solvirel.app.viewer.dictionary.DictionaryCardController;
import com.solvirel.app.viewer.end_of_reading.GarteVoBanner;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.data.download.SolvirelFileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Implements the dictionary, overlay, offline-actions, credit prompt and viewer callback
 * interfaces so those collaborators call straight back into the fragment. The instance is retained
 * across configuration changes (setRetainInstance in onCreate), so fields set in onCreate outlive
 * each recreation of the views.
 */
public abstract class BaseDocumentViewFragment extends GlobalStatusBarDataSource implements DictionaryCardController.DownloadCallback,
        DocumentViewOverlayPresenter.AccountRefreshListener, DocumentViewOverlayPresenter.TouchEventListener,
        OfflineBookPageActionsManager.TextListener, GarteVoListener, CreditPromptListener, ViewerCallbacks {

    private static final String TAG = "DocumentViewFragment";

    private JumpBackTabAnimator jumpBackHandler;
    private DocumentMenuPresenter annotationActions;
    /**
     * Jump-back history view model, created in onCreateView through a factory seeded with the doc
     * id and referrer; its LiveData drives the jump-back tab, the history seek bar and jumps to
     * earlier offsets.
     */
    private JumpBackTabViewModel viewModel;
    private HistorySeekBar historySeekBar;
    /**
     * Layered icon used for a bookmarked page: updateThemeIcons paints its background layer in the
     * theme background and swaps its icon layer per theme.
     */
    private LayerDrawable toolbarIconLayers;
    private Drawable lightIcon;
    private Drawable darkIcon;
    private Drawable lightIconActive;
    private Drawable darkIconActive;
    /**
     * Set once by triggerReaderReady; onPrepareOptionsMenu shows the toolbar items only while it
     * is true, and later triggerReaderReady calls return early.
     */
    boolean readerReady;
    protected int documentId;
    protected Document2 document;
    /**
     * Latest entitlements from the reader view model's LiveData, handed to bindUpsell; null until
     * the first value arrives.
     */
    protected DocumentEntitlements documentStatus;
    private String referrer;
    /**
     * Local record of the document this one was opened from, loaded in onActivityCreated; the
     * ProgressState handler updates it instead of document when the ids match.
     */
    private Document2 openedFromDocument;
    /**
     * Annotation passed in the arguments; while it is set, reconcileServerProgress never applies
     * server progress.
     */
    protected LocalAnnotation initialAnnotation;
    protected DocumentsDbAdapter documentsDb;
    ReadingTimeTracker progressTracker;
    UUID sessionId;
    protected ReaderViewModel readerViewModel;
    private ImageView themeToggleButton;
    ScrollDetectingFrameLayout scrollContainer;
    private View contentTopView;
    /**
     * Cause of the next page turn, reported with each page view in onPageChanged. Callers that
     * move the reader set it (jump, theme change, table of contents and so on), and onPageChanged
     * does not reset it, so it stays until the next setter.
     */
    private TurnMethod changeType;
    private View bottomView;
    ReadingProgressManager readingProgressManager;
    protected PageViewTracker readingSession;
    NoteManager annotationManager;
    private JumpBackTabViewModel.ReadingEntry jumpState;
    /**
     * Lets the credit redeem in showCreditPrompt run once; only the RedeemFailureEvent handler
     * clears it again.
     */
    private boolean reenterDialogShown;
    private RunnableTask pendingTask;
    /**
     * Chosen once in onCreate. When true, download state comes from the reader view model observer
     * set in onViewCreated, and the EventBus download handlers return early.
     */
    private boolean remoteProgressEnabled;
    protected OfflineBookPageActionsManager actions;
    private View hudContainer;
    /**
     * Toolbar items found in onCreateOptionsMenu; they are null before the menu exists, which is
     * why applyThemeToToolbar checks them.
     */
    MenuItem displayToolsMenuItem;
    private MenuItem overflowMenuItem;
    ReaderSettingsMenu brightnessPresenter;
    /**
     * Passed to overlayPresenter.setPageState once and then cleared by setBrightnessLevel, so it
     * affects only the next page-state update.
     */
    boolean scrollToPageFlag;
    private EdgeTouchEatingRelativeLayout rootLayout;
    ReaderOverFlowMenu overflowMenu;
    boolean redeemConfirmed;
    private Animation showAnimation;
    /**
     * While true, onStart skips recording the title in the recent-titles store.
     */
    boolean restartRequested;
    private Animation hideAnimation;
    private RecentTitlesStore recentTitlesStore;
    /**
     * Auto-hide delay in ms. It stays 0 until triggerReaderReady sets 3000, so earlier
     * scheduleAutoHide calls fire on the next pass of the message loop. showHudLong raises it to
     * 6000 for the rest of the fragment's life.
     */
    private long autoHideDelayMs;
    private CreditPromptTracker creditPromptTracker;
    DocumentViewOverlayPresenter overlayPresenter;
    /**
     * This and overlayWasVisible are a snapshot taken in onPause and replayed by restoreHudState
     * 100 ms after the next resume.
     */
    private boolean hudWasVisible;
    private boolean overlayWasVisible;
    SharedPreferences readerPrefs;
    private GarteVoPresenter garteVoPresenter;
    private View brightnessCard;
    /**
     * Bookmark state of the current page; updateThemeIcons reads isBookmarked() from it to choose
     * the filled or the outline icon.
     */
    BookmarkState nightModeChecker;
    private SavePrompt savePrompt;
    DocumentAccessState restrictionState;
    DictionaryCardController dictionaryController;
    private SharedPreferences scrollPrefs;
    OfflineManager bookmarkRepository;
    ThemeManager themeManager;
    AnnotationDao annotationStore;
    HighlightMerger documentAccessManager;
    ReaderContentListener readingStatsSync;
    RemoteApi stateTracker;
    private JumpBackTab jumpBackTab;
    protected ReaderDelegate delegate = null;
    /**
     * Pages the reader can show; 0 until a subclass sets it, and postPageIndicatorUpdate does
     * nothing while it is 0 or less.
     */
    int pageCount = 0;
    androidx.appcompat.view.ActionMode actionMode = null;
    /**
     * Set when finishing through showDocumentViewOnRetry; onStop then skips the rating prompt.
     */
    private boolean resultSet = false;
    private boolean paused = false;
    /**
     * Ids returned by ViewCompat.addAccessibilityAction on rootLayout, kept so
     * clearAccessibilityActions removes exactly those actions before they are added again.
     */
    private final Set<Integer> accessibilityActionIds = new HashSet<>();
    /**
     * Handed to the chapters list as its scroll position.
     */
    int currentPage = 0;
    /**
     * Every annotation of this document held by the reader. setAnnotations replaces its contents
     * in place and add/remove edit it; its size is shown as the bookmark count.
     */
    final ArrayList<LocalAnnotation> annotations = new ArrayList<>();
    /**
     * Guava's live filtered view over annotations, so it follows later changes without being
     * rebuilt; only BOOKMARK entries pass and null entries are dropped.
     */
    protected final Collection<LocalAnnotation> bookmarks = Collections2.filter(annotations, BaseDocumentViewFragment::isBookmark);
    /**
     * Start offset of the page last reported to onPageChanged; isOnLastPage compares it with
     * pageCount - 1.
     */
    float currentPosition = 0.0F;
    /**
     * True until an account refresh has bound the upsell; onActivityCreated binds it only while
     * this is still pending.
     */
    private boolean bannerPending = true;
    /**
     * Bound to the looper of the thread that creates the fragment; carries the auto-hide runnable
     * and the short delayed UI steps.
     */
    protected Handler uiHandler = new Handler();
    private Runnable autoHideHudRunnable;

    public BaseDocumentViewFragment() {
        // The runnable is built once so that scheduleAutoHide and cancelAutoHide post and remove
        // the same instance; a new lambda per call could never be removed.
        autoHideHudRunnable = () -> autoHideHud();
    }

    private void showLockedUpsell() {
        // Passed to the unlock dialog in redeemDocument; asks the reader view model to unlock this
        // document.
        readerViewModel.unlockDocument(document.getDocId());
    }

    private void setupAccessibilityActions() {
        // Custom accessibility actions exist only under the carousel accessibility experiment.
        // Each returned id is stored so clearAccessibilityActions can undo the whole set, and
        // refreshAccessibilityActions clears before calling this so no action is added twice.
        if (!MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            return;
        }

        rootLayout.setFocusable(true);
        String actionTitle = SolvirelApp.getInstance().getString(AppResourceIds.accessibilityBack);
        int clickId = ViewCompat.addAccessibilityAction(rootLayout, actionTitle, this::onAccessibilityBack);
        accessibilityActionIds.add(clickId);

        String displayTools = SolvirelApp.getInstance().getString(AppResourceIds.accessibilityDisplayTools);
        int displayActionId = ViewCompat.addAccessibilityAction(rootLayout, displayTools, this::onAccessibilityDisplayTools);
        accessibilityActionIds.add(displayActionId);

        String settings = SolvirelApp.getInstance().getString(AppResourceIds.accessibilitySettings);
        int settingsId = ViewCompat.addAccessibilityAction(rootLayout, settings, this::onAccessibilityOptions);
        accessibilityActionIds.add(settingsId);

        // The contents action follows hasUgcUpsell, the same condition that shows the
        // table-of-contents button in onCreateOptionsMenu.
        if (hasUgcUpsell()) {
            String contentsAction = SolvirelApp.getInstance().getString(AppResourceIds.accessibilityContents);
            int contentsActionId = ViewCompat.addAccessibilityAction(rootLayout, contentsAction, this::onAccessibilityContents);
            accessibilityActionIds.add(contentsActionId);
        }

        String bookmarksAction = SolvirelApp.getInstance().getString(AppResourceIds.accessibilityBookmarks);
        int bookmarksActionId = ViewCompat.addAccessibilityAction(rootLayout, bookmarksAction, this::onAccessibilityBookmarks);
        accessibilityActionIds.add(bookmarksActionId);

        String upsell = SolvirelApp.getInstance().getString(AppResourceIds.accessibilityUpsell);
        int upsellActionId = ViewCompat.addAccessibilityAction(rootLayout, upsell, this::onAccessibilityUpsell);
        accessibilityActionIds.add(upsellActionId);

        // The account action is added only for users that are not isPmp. Its label is the
        // subscription promo message when account info is cached, otherwise a generic account
        // label.
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isPmp()) {
            UserAccountInfo userAccountInfo = userManager.getAccountInfo();
            String accountInfo;
            if (userAccountInfo != null) {
                UserAccountInfo.SubscriptionPromoState promoState = userAccountInfo.getSubscriptionPromoState();
                accountInfo = SubscriptionMessages.getSubscriptionMessage(userManager.getFreeTrialDays(userAccountInfo), promoState, userManager.hasSession());
            } else {
                accountInfo = getString(AppResourceIds.accessibilityAccount);
            }
            // The lambda captures userManager, so the handler uses the same instance that built
            // the label.
            int accountActionId = ViewCompat.addAccessibilityAction(rootLayout, accountInfo, (v, arguments) -> onAccessibilityAccount(userManager, v, arguments));
            accessibilityActionIds.add(accountActionId);
        }
    }

    private void onRedeemResult(Boolean result) {
        redeemConfirmed = true;
    }

    private void updateAccessibilityVisibility() {
        // Restores screen-reader access after an overlay closes. With the experiment on, only the
        // scroll container, the top and bottom content views and the bookmark button are marked
        // important; otherwise every child of rootLayout is. The views are then linked pairwise
        // with setAccessibilityLabelFor.
        if (MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            ViewUtils.setAccessibilityImportant(scrollContainer, true);
            ViewUtils.setAccessibilityImportant(contentTopView, true);
            ViewUtils.setAccessibilityImportant(bottomView, true);
            ViewUtils.setAccessibilityImportant(themeToggleButton, true);
        } else {
            ViewUtils.setChildrenAccessibilityImportant(rootLayout, true);
        }
        ViewUtils.setAccessibilityLabelFor(bottomView, scrollContainer);
        ViewUtils.setAccessibilityLabelFor(contentTopView, bottomView);
        ViewUtils.setAccessibilityLabelFor(themeToggleButton, contentTopView);
    }

    //region Immersive Mode
    private void setImmersiveMode(boolean enabled) {
        // Callback given to overflowMenu.toggle in onClosed. true hides the overlay and leaves
        // only the overflow menu reachable by a screen reader. false brings the HUD back with its
        // auto-hide timer and the normal accessibility tree.
        if (enabled) {
            overlayPresenter.animateOut();
            ViewUtils.setChildrenAccessibilityImportant(rootLayout, false);
            ViewUtils.setAccessibilityImportant(overflowMenu, true);
        } else {
            scheduleAutoHide();
            showHud();
            updateAccessibilityVisibility();
            ViewUtils.setAccessibilityImportant(overflowMenu, false);
        }
    }
    //endregion

    //region Brightness
    private void initBrightnessControls() {
        // Slider changes made by the user are applied live and also switch the auto-brightness
        // flag off through setNightMode(false). The level is saved only when the drag ends,
        // clamped to at least 2, so a slider at 0 is stored as 2.
        brightnessPresenter.setProgressListener(new ReaderSettingsMenu.ProgressListener() {
            @Override
            public void onTrackingStop() {
                readerPrefs.edit().putInt("brightness", Math.max(brightnessPresenter.getProgress(), 2)).apply();
            }

            @Override
            public void onTrackingStart() {
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (getActivity() != null && fromUser) {
                    setScreenBrightness(progress);
                    brightnessPresenter.setNightMode(false);
                }
            }
        });

        // Without a saved level the start value comes from the window override, e.g.
        // screenBrightness 0.45 gives 45. A window value of 0 or less means the system controls
        // brightness, so the system setting (0–255) is scaled to percent, 128 giving 50, and the
        // window keeps system brightness via -1. A missing system setting falls back to 100.
        WindowManager.LayoutParams windowAttributes = requireActivity().getWindow().getAttributes();

        if (!readerPrefs.contains("brightness")) {
            if (windowAttributes.screenBrightness > 0) {
                int brightness = (int) (windowAttributes.screenBrightness * 100);
                brightnessPresenter.setProgress(brightness);
                setScreenBrightness(brightness);
                brightnessPresenter.setNightMode(false);
            } else {
                brightnessPresenter.setNightMode(true);

                try {
                    int brightness = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                    brightnessPresenter.setProgress(brightness * 100 / 255);
                } catch (Settings.SettingNotFoundException e) {
                    brightnessPresenter.setProgress(100);
                    Log.logException(e);
                }

                setScreenBrightness(-1);
            }
        }

        // initBrightnessFromPrefs below installs its own checked listener, which replaces this
        // one; both save auto_brightness and apply brightness the same way.
        brightnessPresenter.setCheckedListener(this::setAutoBrightness);

        // Applies the saved or derived level to the slider and the window again, and reports the
        // source it used through the listener.
        initBrightnessFromPrefs(new BrightnessListener() {
            @Override
            public void onBrightnessFromSystem(int brightness) {
                brightnessPresenter.setNightMode(true);
                brightnessPresenter.setProgress(brightness);
            }

            @Override
            public void onBrightnessFromPrefs(int brightness, boolean autoBrightness) {
                brightnessPresenter.setProgress(brightness);
                brightnessPresenter.setNightMode(autoBrightness);
            }

            @Override
            public void onBrightnessFromWindow(int brightness) {
                brightnessPresenter.setProgress(brightness);
                brightnessPresenter.setNightMode(false);
            }
        });
    }
    //endregion

    private void updatePageIndicator(int position) {
        // Runs on the UI thread through postPageIndicatorUpdate; returns when detached because
        // getResources and getString need a context.
        if (getActivity() == null) {
            return;
        }
        // For downloaded documents of isPmp users the promo area shows pages left, counted from
        // the pageCount field: 10 pages at position 4 leaves 10 - 5 = 5.
        if (document.isDownloaded() && UserManager.getInstance().isPmp()) {
            int pagesLeft = pageCount - (position + 1);
            String pagesLeftText = getResources().getQuantityString(PluralIds.pagesLeft, pagesLeft, pagesLeft);
            overlayPresenter.setPromoMessage(getString(AppResourceIds.pagesLeftFormat, pagesLeftText));
        }

        // This local shadows the field: with full access it is the document's display page count,
        // otherwise the pages the reader can show.
        int pageCount = isFullAccess() ? document.getPageCountDisp() : this.pageCount;
        overlayPresenter.showPageCounts(position + 1, pageCount);

        // Percent read: position 0 gives 0, the last position gives 100, and anything between is
        // position * 100 / total rounded down but at least 1. Total 10 at position 4 gives 40;
        // total 300 at position 1 gives 0, raised to 1.
        int percentage;
        if (position > 0) {
            percentage = 100;
            if (position < pageCount - 1) {
                percentage = position * 100 / pageCount;
                if (percentage < 1) {
                    percentage = 1;
                }
            }
        } else {
            percentage = 0;
        }

        overlayPresenter.showCountLabel(percentage);
    }

    private void initThemeControls() {
        // Seeds the settings card with the current theme and scroll orientation. It runs after
        // migratePreferences in onActivityCreated, so isScrollVertical sees the migrated value.
        // Theme picks go to applyThemeChange and orientation switches to onScrollDirectionChanged.
        ReaderColors colors = getCurrentTheme();

        brightnessPresenter.setTheme(colors);
        brightnessPresenter.setThemeListener(this::applyThemeChange);
        brightnessPresenter.setTwoPage(isScrollVertical());
        brightnessPresenter.setSwitchListener(this::onScrollDirectionChanged);
    }

    private void onUpsellBannerClicked(DocumentViewActivity activity, View view) {
        // A locked upsell unlocks in place through the view model; every other upsell type starts
        // the account flow.
        if (restrictionState.getUpsellType() == DocumentAccessState.UpsellType.LOCKED_UPSELL) {
            readerViewModel.unlockDocument(document.getDocId());
        } else {
            startAccountFlow(document.getDocId(), activity);
        }
    }

    private void applyWindowInsets(View root) {
        // Recomputes popup margins from the activity, with a notch flag only a
        // DocumentViewActivity can supply, and writes the params back so the new margins take
        // effect.
        boolean hasNotch = getActivity() instanceof DocumentViewActivity ? ((DocumentViewActivity) getActivity()).hasNotch() : false;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        PopupMarginUtil.updatePopupMargins(layoutParams, (AppCompatActivity) getActivity(), 4, true, hasNotch);
        root.setLayoutParams(layoutParams);
    }

    private void loadAnnotations() {
        // Reads stored annotations on the database worker and hands them to setAnnotations on the
        // main thread; the result is dropped if the fragment lost its activity in the meantime.
        int docId = getDocumentId();
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<List<LocalAnnotation>>() {
            @Override
            public void deliver(List<LocalAnnotation> result) {
                if (getActivity() == null) {
                    return;
                }
                setAnnotations(result);
            }

            @Override
            public List<LocalAnnotation> compute() {
                return annotationStore.getByPage(docId);
            }
        });
    }

    private boolean hasSeriesContext() {
        // True for series and collections; it gates the download button, the note button and the
        // series sync.
        return document.isSeries() || document.isCollection();
    }

    private void initBrightnessFromPrefs(BrightnessListener brightnessListener) {
        // Restores brightness in priority order: saved preference, then the window's own override,
        // then the system setting. A saved auto_brightness flag sets the window to system
        // brightness (-1) while the slider keeps the saved level.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        if (readerPrefs.contains("brightness")) {
            int brightness = readerPrefs.getInt("brightness", 100);

            brightnessPresenter.setProgress(brightness);
            final boolean autoBrightness = readerPrefs.getBoolean("auto_brightness", false);
            brightnessPresenter.setNightMode(autoBrightness);

            brightnessListener.onBrightnessFromPrefs(brightness, autoBrightness);
            setScreenBrightness(autoBrightness ? -1 : brightness);

        } else {
            if (attributes.screenBrightness > 0) {
                int brightness = (int) (attributes.screenBrightness * 100);
                brightnessPresenter.setProgress(brightness);
                setScreenBrightness(brightness);
                brightnessPresenter.setNightMode(false);
                brightnessListener.onBrightnessFromWindow(brightness);
            } else {
                brightnessPresenter.setNightMode(true);

                int brightness = 100;
                try {
                    brightness = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
                } catch (Settings.SettingNotFoundException e) {
                    Log.logException(e);
                }

                brightnessListener.onBrightnessFromSystem(brightness);
                setScreenBrightness(-1);
            }
        }

        // Toggling auto brightness saves the flag. Off applies the slider's level again; on hands
        // brightness back to the system.
        brightnessPresenter.setCheckedListener(new ReaderSettingsMenu.CheckedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                readerPrefs.edit().putBoolean("auto_brightness", isChecked).apply();
                if (isChecked) {
                    setScreenBrightness(-1);
                } else {
                    setScreenBrightness(brightnessPresenter.getProgress());
                }
            }
        });
    }

    private void applyThemeToOverlay(ReaderColors colors) {
        overlayPresenter.applyTheme(colors);
    }

    private void refreshBookmarkState() {
        // Reloads the stored access level on the database worker. On the main thread it then
        // updates document, passes updateAction whether the offline manager reports the document
        // downloaded or completed, and rebuilds the options menu. A missing row (null) or a
        // detached fragment makes it do nothing.
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<Integer>() {
            @Override
            public void deliver(Integer accessLevel) {
                if (getActivity() != null && accessLevel != null) {
                    document.setAccessLevel(accessLevel);
                    if (actions != null) {
                        boolean isDownloaded = bookmarkRepository.getStatus(document.getDocId()) instanceof DownloadState.DownloadedState;
                        boolean isCompleted = bookmarkRepository.isCompleted(document.getDocId());
                        actions.updateAction(isDownloaded || isCompleted);
                    }
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public Integer compute() {
                Document2 storedDocument = documentsDb.getDocument(getDocumentId());
                return storedDocument != null ? Integer.valueOf(storedDocument.getAccessLevel()) : null;
            }
        });
    }

    private void applyThemeToJumpBackTab(ReaderColors colors) {
        jumpBackTab.setTheme(colors);
    }

    private void toggleHudOrShow() {
        // Hides the HUD and leaves fullscreen when the overlay reports the document shown.
        // Otherwise it shows the HUD.
        if (overlayPresenter.isDocumentShown()) {
            hideHud(true);
        } else {
            showHud();
        }
    }

    private void showNote(LocalAnnotation annotation) {
        annotationManager.startEditing(annotation);
    }

    private void applyThemeToToolbar(ReaderColors colors) {
        // Recolors the toolbar for a theme. The back arrow and both menu items take the text
        // color, the title is rebuilt as a span over its whole text, the status bar and toolbar
        // take the background color, and the HUD container takes the divider color. Requires a
        // DocumentViewActivity host.
        DocumentViewActivity activity = (DocumentViewActivity) requireActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        int textColor = ReaderColorMappings.asResourceColor(colors.getTextColor()).getColor();
        supportActionBar.setHomeAsUpIndicator(TintUtils.getTintedDrawable(getContext(), Icons.backArrow, textColor));
        MenuItem displayToolsMenuItem = this.displayToolsMenuItem;
        if (displayToolsMenuItem != null) {
            TintUtils.tintMenuItem(displayToolsMenuItem, textColor);
        }
        MenuItem overflowMenuItem = this.overflowMenuItem;
        if (overflowMenuItem != null) {
            TintUtils.tintMenuItem(overflowMenuItem, textColor);
        }
        SpannableString title = new SpannableString(supportActionBar.getTitle());
        title.setSpan(new ForegroundColorSpan(textColor), 0, title.length(), 18);
        supportActionBar.setTitle(title);
        activity.getWindow().setStatusBarColor(ReaderColorMappings.asResourceColor(colors.getBackground()).getColor());
        activity.setToolbarBackgroundColor(ReaderColorMappings.asResourceColor(colors.getBackground()).getColor());
        hudContainer.setBackgroundColor(ReaderColorMappings.asResourceColor(colors.getDividerColor()).getColor());
    }

    private boolean isPreviewMode() {
        // The negation of isFullAccess, which subclasses may override. Jump-back history and the
        // history seek bar act only in this mode.
        return !isFullAccess();
    }

    private void applyThemeToOverflowMenu(ReaderColors colors) {
        overflowMenu.applyTheme(colors);
    }

    private boolean isOverlayActive() {
        // True while the settings card or the overflow menu is open; handleBackPressed closes
        // these before it leaves the screen.
        return isHudShown() || overflowMenu.isMenuVisible();
    }

    private void bringOverlaysToFront() {
        // Raises the settings card and the overflow menu above the reader content so they draw on
        // top; onConfigurationChanged calls this again.
        rootLayout.bringChildToFront(brightnessCard);
        rootLayout.bringChildToFront(overflowMenu);
    }

    private void migratePreferences() {
        // Migrates reader preferences. If the PDF reader store is empty it is copied from the
        // older shared store. Otherwise, if the scroll store is empty, the PDF store is scanned
        // for keys starting with pdfDirection, any true value makes scrolling vertical, and the
        // result is written as scrollVertically. Writing that key keeps the second branch from
        // running again.
        if (readerPrefs.getAll().isEmpty()) {
            SharedPreferences legacyPrefs = PreferencesUtil.getPreferences("fontSizeStyleTheme");
            if (!legacyPrefs.getAll().isEmpty()) {
                PreferencesUtil.copyPreferences(legacyPrefs, readerPrefs);
            }
        } else if (scrollPrefs.getAll().isEmpty()) {
            SharedPreferences legacyPrefs = PreferencesUtil.getPreferences("fontSizeStyleTheme_PDF");
            Map<String, ?> allPrefs = legacyPrefs.getAll();
            SharedPreferences.Editor editor = legacyPrefs.edit();
            boolean isVertical = false;

            for (String key : allPrefs.keySet()) {
                // The prefix is the format string cut at its colon, so keys of the form
                // pdfDirection:<number> match.
                if (key.startsWith("pdfDirection:%d".split(":", -1)[0])) {
                    Log.debugWithTag(TAG, "Found vertical scroll preference key: " + legacyPrefs.getAll().keySet().toString());

                    // Once a true value is found, later keys cannot reset it; the cast expects
                    // each matching key to hold a Boolean.
                    if (!isVertical) {
                        isVertical = (Boolean) allPrefs.get(key);
                    }

                    editor.remove(key);
                }
            }

            // The removals queued on editor are applied only when some key was true; otherwise the
            // old keys stay in place.
            if (isVertical) {
                editor.apply();
            }

            scrollPrefs.edit().putBoolean("scrollVertically", isVertical).apply();
        }
    }

    private boolean isNotBook() {
        return !document.isBook();
    }

    private void updateJumpBackTab() {
        // Places the jump-back tab for the latest history entry. No entry dismisses it, an entry
        // before the current offset shows it on the left, and an entry after shows it on the
        // right. An entry at the current offset is logged as fatal. Only in preview mode.
        if (isPreviewMode()) {
            JumpBackTabViewModel.ReadingEntry entry = jumpState;
            if (entry == null) {
                jumpBackHandler.dismiss();
            } else if (entry.getOffset() < getPageOffset()) {
                jumpBackHandler.showOnLeft(jumpState.getSubtitle(), null, false);
            } else if (jumpState.getOffset() > getPageOffset()) {
                jumpBackHandler.showOnRight(jumpState.getSubtitle(), null, false);
            } else {
                Log.fatalWithTag(TAG, "Tried to jump back to the same place. Something is wrong in your jump back history.");
            }
        }
    }

    private static Unit onSyncFailed(FailureInformation failure) {
        // Failure callback of the annotation fetch: nothing is done, and the list stays as loaded
        // from the database.
        return null;
    }

    private Unit onAnnotationsSynced(int docId, LocalAnnotation[] syncedAnnotations) {
        // Hands the fetched annotations to RangeAnnotationsLoader, which stores them and reloads
        // the list; Unit.INSTANCE is the Kotlin callback's return value.
        DatabaseWorker.postComputeAndNotifyMain(new RangeAnnotationsLoader(this, docId, syncedAnnotations));
        return Unit.INSTANCE;
    }

    private boolean isHudShown() {
        // Reports only whether the settings card is visible; isHudVisible covers the action bar
        // and the overlay.
        return brightnessCard.getVisibility() == View.VISIBLE;
    }

    private void finishIfAttached() {
        // isAdded is checked first because requireActivity throws once the fragment is detached.
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    private void jumpToPage(int pos) {
        // Posted from onPageChanged: moves the overlay's page state to pos and refreshes the
        // bookmark icon for the new page.
        if (getActivity() == null) {
            return;
        }
        setPosition(pos);
        updateThemeIcons();
    }

    private boolean onAccessibilityBack(View host, AccessibilityViewCommand.CommandArguments arguments) {
        // Every accessibility handler returns true, even when detached, and acts only while the
        // fragment is added.
        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.onBackPressed();
        }
        return true;
    }

    private void openDisplayTools() {
        // Shared by the toolbar item, the overflow settings button and the accessibility action;
        // the omni menu tap is logged after the toggle.
        toggleDisplayTools();
        OmniMenuAnalytics.logOmniMenuTapped(OmniMenuItem.display_tools);
    }

    private void setBrightnessLevel(float level, boolean fromHistorySelection) {
        // Moves the overlay's page state. With fromHistorySelection the overlay keeps its current
        // page index. Otherwise level is truncated to an index with negatives clamped to 0, so 2.7
        // gives 2 and -1 gives 0. This call consumes scrollToPageFlag.
        if (getActivity() == null) {
            return;
        }

        if (fromHistorySelection) {
            int pageIndex = overlayPresenter.getCurrentPageIndex();
            overlayPresenter.setPageState(pageIndex, scrollToPageFlag);
        } else {
            float position = level < 0 ? 0 : level;
            overlayPresenter.setPageState((int) position, scrollToPageFlag);
        }
        scrollToPageFlag = false;
    }

    private void finishWithResult(boolean deleteDocument, Integer resultCode, Intent extras) {
        // Finishes the activity with a result. deleteDocument first calls
        // SolvirelFileUtils.deleteDocumentKeepingFiles for this id.
        Log.debugWithTag(TAG, "finishActivity, deleteDocument = " + deleteDocument + ", resultCode = " + resultCode);
        if (getActivity() == null) {
            return;
        }

        if (deleteDocument) {
            SolvirelFileUtils.deleteDocumentKeepingFiles(getActivity(), documentId, true);
        }

        // A null resultCode becomes RESULT_OK. onRenderFailed passes 0, which is
        // Activity.RESULT_CANCELED.
        int safeResultCode = resultCode == null ? Activity.RESULT_OK : resultCode;
        getActivity().setResult(safeResultCode, extras);
        ((DocumentViewActivity) getActivity()).finishActivityNow();
    }

    private boolean onAccessibilityDisplayTools(View host, AccessibilityViewCommand.CommandArguments arguments) {
        // Shows the action bar first, then opens the settings card as the toolbar item would.
        if (isAdded()) {
            revealActionBar();
            openDisplayTools();
        }
        return true;
    }

    private void updateLockIcon() {
        // Shows the overflow menu's top view, wired to sharing in setupOverflowMenu, only for a
        // document that is not private, has access info, is not AVAILABLE_SOON and has a user
        // expiration date of 0. Otherwise it is hidden; a null document leaves it as it was.
        Document2 currentDocument = document;
        if (currentDocument != null) {
            if (!currentDocument.isPrivate() && document.getAccess() != null
                    && DocUtils.getCoreAvailability(document) != DocUtils.Availability.AVAILABLE_SOON
                    && document.getAccess().getUserExpirationDate() == 0L) {
                overflowMenu.topView.setVisibility(View.VISIBLE);
            } else {
                overflowMenu.topView.setVisibility(View.GONE);
            }
        }
    }

    private ArrayList<LocalAnnotation> getAnnotationList() {
        return annotations;
    }

    private boolean onAccessibilityOptions(View host, AccessibilityViewCommand.CommandArguments arguments) {
        // Opens the overflow menu as if its toolbar item were tapped, after showing the action
        // bar.
        if (isAdded()) {
            revealActionBar();
            onOptionsItemSelected(overflowMenuItem);
        }
        return true;
    }

    private boolean onAccessibilityContents(View host, AccessibilityViewCommand.CommandArguments arguments) {
        if (isAdded()) {
            showChapters("accessibility_action");
        }
        return true;
    }

    private boolean onAccessibilityBookmarks(View host, AccessibilityViewCommand.CommandArguments arguments) {
        if (isAdded()) {
            onUrlChanged("accessibility_action");
        }
        return true;
    }

    private boolean onAccessibilityUpsell(View host, AccessibilityViewCommand.CommandArguments arguments) {
        if (isAdded()) {
            openUpsell();
        }
        return true;
    }

    private boolean onAccessibilityAccount(UserManager userManager, View host, AccessibilityViewCommand.CommandArguments arguments) {
        // Logs a promo click only for signed-in users, then starts the account flow with request
        // code 16, the same code startAccountFlow uses.
        if (isAdded()) {
            if (userManager.hasSession()) {
                Scranalytics.logEvent2("PROMO_CLICKED", PromoAnalytics.buildParams(PromoKind.ACCESSIBILITY_ACTION, "button", UserManager.getInstance()));
            }
            new AccountFlowActivity.AccountFlowBuilder(requireActivity(), ScreenName.READER).setDocId(documentId).startForResult(16);
        }
        return true;
    }

    private void setAutoBrightness(boolean isAuto) {
        // Saves the auto flag. On, the window follows the system (-1); off, the slider's level is
        // applied again.
        readerPrefs.edit().putBoolean("auto_brightness", isAuto).apply();
        if (isAuto) {
            setScreenBrightness(-1);
        } else {
            setScreenBrightness(brightnessPresenter.getProgress());
        }
    }

    private void applyThemeChange(ReaderColors theme) {
        // Saves the theme for this document, recolors the bookmark icon and repaints every themed
        // part. The change type is set last, so the next page view is reported as a theme change.
        themeManager.themeFor(ReaderUtils.toReaderInfo(document)).setTheme(theme);
        updateThemeIcons();
        applyReaderTheme(theme);
        setChangeType(TurnMethod.THEME_CHANGE);
    }

    private void reconcileServerProgress(ReadingProgress serverProgress, ReadingProgress localProgress) {
        // Server progress is handed to onProgressUnavailable when an annotation was passed in,
        // when the progress came from this device, or when it equals the local offset. Otherwise
        // the progress manager stores it, the subclass moves to it and the manager syncs. For
        // example, local 120 and server 480 from another device moves the reader to 480.
        if (initialAnnotation != null || serverProgress.isFromCurrentDevice() ||
                localProgress != null && serverProgress.getOffset() == localProgress.getOffset()) {
            onProgressUnavailable(serverProgress);
        } else {
            Log.infoWithTag(TAG, "server progress is different from local progress");
            getProgressManager().applyRemoteProgress(serverProgress);
            applyServerProgress(serverProgress);
            getProgressManager().syncProgress();
        }
    }

    private void onScrollDirectionChanged(boolean scrollModeVertical) {
        // The next turn is tagged as a scroll-direction change only when the orientation really
        // differs; the value is saved in either case.
        if (scrollModeVertical != isScrollVertical()) {
            setChangeType(TurnMethod.SCROLL_DIRECTION_CHANGE);
        }
        saveScrollDirection(scrollModeVertical);
    }

    private static boolean isBookmark(LocalAnnotation annotation) {
        // Predicate for the bookmarks view; null entries fail it.
        return annotation != null && annotation.getType() == AnnotationType.BOOKMARK;
    }

    private void saveLastOpenedDocument() {
        // Records this document id under last_open_doc in default preferences; does nothing
        // without a document.
        if (document == null) {
            return;
        }
        SharedPreferences.Editor editor = PreferencesUtil.getDefaultPreferences().edit();
        editor.putInt("last_open_doc", document.getDocId());
        editor.apply();
    }

    private void autoHideHud() {
        // Body of the auto-hide runnable. It hides the HUD and enters fullscreen only while the
        // HUD is visible and nothing occupies the chapters container, so an open chapters or
        // annotations list keeps the HUD up. It does nothing once detached or without a fragment
        // manager.
        if (!isAdded()) {
            return;
        }
        if (getFragmentManager() != null) {
            Fragment chapterAnnotationsFragment = getFragmentManager().findFragmentById(ResourceIds.chaptersContainer);
            if (isHudVisible() && chapterAnnotationsFragment == null) {
                hideHud(true);
            } else {
                Log.debugWithTag(TAG, "autoHideHudRunnable - skipping hiding the info bar. Chapter annotations fragments is null or the info bar is not visible or the the saved tooltip is currently visible");
            }
        }
    }

    private ReadingProgressManager getProgressManager() {
        return readingProgressManager;
    }

    private void onNoteEdited() {
        // Runs 100 ms after a note edit returns, then toggles the HUD unless detached.
        if (getActivity() == null) {
            return;
        }
        toggleHudOrShow();
    }

    private void updateDisplay() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        overlayPresenter.setDisplay(display);
    }

    private void onBookmarkButtonTapped(View view) {
        onBookmarkButtonClicked(true);
    }

    private boolean onScrollGesture(float x, float y, boolean right) {
        // Scroll listener of the scroll container. A rightward gesture with positive y on the last
        // page, when the subclass allows moving past it, opens the end-of-preview flow and
        // consumes the gesture. Any other gesture hides a visible HUD and returns false so the
        // scroll goes on.
        if (isOnLastPage() && y > 0 && right && canSwipeToNextPage()) {
            showHudAtEnd();
            showEndOfPreview();
            return true;
        }
        if (isHudVisible()) {
            hideHud(true);
        }
        return false;
    }

    private void bindScrubberListeners() {
        // The overlay's upsell close listener opens the chapters list and its click listener opens
        // the annotations list, both with source scrubber_detail.
        overlayPresenter.setUpsellCloseListener(this::onScrubberSelected);
        overlayPresenter.setUpsellClickListener(this::onScrubberAccessibility);
    }

    private void restoreHudState() {
        // Replays the state saved in onPause. If a card or menu was also open, the overlay is
        // animated out again after the HUD is shown.
        if (getActivity() == null) {
            return;
        }
        if (hudWasVisible) {
            showHud();
            if (overlayWasVisible) {
                overlayPresenter.animateOut();
            }
        } else {
            hideHud(true);
        }
    }

    private void onDownloadUpdate(ReaderViewModel.DownloadStateEvent update) {
        // Observer of the view model's download state, attached only when remoteProgressEnabled. A
        // finished download goes to onDownloadFinished; any other update reloads the access level.
        if (update.isDownloadFinished()) {
            onDownloadFinished(update.isStoreForOffline());
        } else {
            refreshBookmarkState();
        }
    }

    private void setJumpState(JumpBackTabViewModel.ReadingEntry entry) {
        jumpState = entry;
    }

    private void updateNoteButton() {
        if (!hasSeriesContext()) {
            overflowMenu.noteButton.setVisibility(View.GONE);
            return;
        }
        overflowMenu.noteButton.setVisibility(View.VISIBLE);
        overflowMenu.noteButton.setOnClickListener(this::onNoteButtonClicked);
    }

    private void onJumpRequested(Double offset) {
        // Observer of the jump-back progress LiveData. In preview mode it tags the turn as a
        // jump-back and seeks to the offset truncated to int.
        if (isPreviewMode()) {
            setChangeType(TurnMethod.JUMP_BACK_TAB);
            seekToPosition((int) offset.doubleValue());
        }
    }

    private void loadSeriesInfo() {
        // With both a parent and a collection id, series neighbours are fetched on the database
        // worker and the banner is bound afterwards on the main thread; otherwise it is bound at
        // once.
        if (document.getParentDocId() != 0 && document.getCollectionId() != 0) {
            DatabaseWorker.post(() -> syncSeriesInfo());
        } else {
            garteVoPresenter.bind(document);
        }
    }

    private void onHistoryLoaded(List history) {
        if (isPreviewMode()) {
            historySeekBar.setHistory(history);
        }
    }

    private void clearFallbackPage() {
        // Removes this document's fallbackpage_<id> entry from default preferences, e.g.
        // fallbackpage_42, if it is present.
        SharedPreferences pref = PreferencesUtil.getDefaultPreferences();
        String key = "fallbackpage_" + documentId;
        if (pref.contains(key)) {
            pref.edit().remove(key).apply();
        }
    }

    private void onJumpBackClicked(View view) {
        // In preview mode, lets the subclass act before the view model steps back through history,
        // then restarts the HUD timer.
        if (isPreviewMode()) {
            beforeJumpBack();
            viewModel.goBack();
            restartAutoHide();
        }
    }

    private void updateGarteVoBanner() {
        // Controls the overflow download button. It is shown only when access info exists, core
        // access is not throttled for the account, and the document belongs to a series or
        // collection. Each call disposes the previous OfflineBookPageActionsManager before a new
        // one is created and initialized, so repeated calls from onCreateOptionsMenu and
        // onDownloadFinished leave no older manager undisposed.
        if (document.getAccess() != null && !DocUtils.isCoreThrottled(UserManager.getInstance().getAccountInfo(), document) && hasSeriesContext()) {
            Document doc = DocUtils.toDocument(document);
            if (actions != null) {
                actions.dispose();
            }
            actions = new OfflineBookPageActionsManager(getActivity(), true, this);
            actions.initialize(doc, DownloadSource.reader, true);
            overflowMenu.downloadButton.setVisibility(View.VISIBLE);
            overflowMenu.downloadButton.setOnClickListener(this::onRefreshButtonClicked);
        } else {
            overflowMenu.downloadButton.setVisibility(View.GONE);
        }
    }

    /** True from onPause until the resume that follows it. */
    boolean isTrackingPaused() {
        return paused;
    }

    void hideBrightnessPanel() {
        // The visibility check keeps the out animation from playing on a card that is already
        // hidden.
        if (brightnessCard.getVisibility() == View.VISIBLE) {
            brightnessCard.startAnimation(hideAnimation);
            brightnessCard.setVisibility(View.GONE);
        }
    }

    private void setDocumentStatus(DocumentEntitlements status) {
        documentStatus = status;
    }

    private void setupReaderOverflow(View root) {
        overflowMenu = (ReaderOverFlowMenu) root.findViewById(ResourceIds.overflowMenu);
    }

    private void dismissOverflowMenu() {
        overflowMenu.dismiss();
    }

    private void onScrubberSelected(View view) {
        showChapters("scrubber_detail");
    }

    private void onScrubberAccessibility(View view) {
        onUrlChanged("scrubber_detail");
    }

    private void onNoteButtonClicked(View view) {
        annotationActions.showRelatedBooks(document);
    }

    private boolean canOpenDocument() {
        // True for isPmp users with a document; this selects the LibraryPrompt path in
        // handleBackPressed.
        return UserManager.getInstance().isPmp() && document != null;
    }

    private void onSeriesInfoLoaded() {
        // Back on the main thread after the series sync: binds the banner and pushes the current
        // reading state to it, unless detached.
        if (getActivity() != null) {
            garteVoPresenter.bind(document);
            saveReadingState();
        }
    }

    private void syncSeriesInfo() {
        // Runs on the database worker. It loads the next and previous documents in the series,
        // then stores the next-in-series entry keyed by collection id and by the parent id (when
        // the subclass uses series position) or this document's id.
        document.fetchNextInSeries(DocumentsDbAdapter.getInstance());
        document.fetchPreviousInSeries(DocumentsDbAdapter.getInstance());
        int position = usesSeriesPosition() ? document.getParentDocId() : document.getDocId();
        DocumentsDbAdapter.getInstance().setNextDocumentInSeries(document.getCollectionId(), position);
        MainThreadHandler.post(() -> onSeriesInfoLoaded());
    }

    private void onRefreshButtonClicked(View view) {
        // actions is always set while this button is visible, because the listener is attached
        // only in the branch that creates it; the icon's drawable state is refreshed after the
        // action runs.
        actions.getCurrentAction().execute();
        overflowMenu.downloadIcon.refreshDrawableState();
    }

    private void setupUgcUpsell() {
        // Only for documents that are not books and when the monthly limit tracker reports exempt:
        // consumes this document's allowance and shows the overlay details according to the
        // result.
        MonthlyLimitTracker tracker = ServiceLocator.get().getMonthlyLimitTracker();
        if (isNotBook() && tracker.isExempt()) {
            boolean isTracked = tracker.consumeAllowance(document.getDocId());
            overlayPresenter.setShowDetails(isTracked);
        }
    }

    private void onPrimaryActionClicked(View view) {
        annotationActions.openTableOfContents();
    }

    private void onHighlightClicked(View view) {
        annotationActions.openBookmarks();
    }

    private void updateDocumentUpsell() {
        // The overlay always gets the current upsell type; the UGC variant also sets up the
        // monthly allowance.
        overlayPresenter.setUpsellType(restrictionState.getUpsellType());
        if (restrictionState.getUpsellType() == DocumentAccessState.UpsellType.UGC_UPSELL) {
            setupUgcUpsell();
        }
    }

    private void onShareClicked(View view) {
        annotationActions.shareDocument(document);
    }

    private void sortAnnotations() {
        // Sorts in place with CreatedAtComparator(-1); the bookmarks view follows the new order.
        annotations.sort(new CreatedAtComparator(-1));
    }

    private void onInfoClicked(View view) {
        annotationActions.showDocumentInfo(document);
    }

    private void onSettingsClicked(View view) {
        openDisplayTools();
    }

    private void startAccountFlow(int docId, Activity activity) {
        // Signed-in users get a promo click logged with the overlay's hudType and land on the
        // subscribe modal; others land on signup. The flow is tagged as a book redeem and started
        // with request code 16.
        UserManager userManager = UserManager.getInstance();
        if (userManager.hasSession()) {
            Scranalytics.logEvent2("PROMO_CLICKED", PromoAnalytics.buildParams(overlayPresenter.hudType, "button", userManager));
        }
        AccountFlowActivity.AccountFlowBuilder builder = new AccountFlowActivity.AccountFlowBuilder(activity, ScreenName.READER).setDocId(docId);
        if (userManager.hasSession()) {
            builder.setLandingPage(AuthFlow.SUBSCRIBE_MODAL);
        } else {
            builder.setLandingPage(AuthFlow.SIGNUP);
        }
        builder.setFlowAction(PaywallTrigger.REDEEM_BOOK);
        builder.startForResult(16);
    }

    private void onUpsellButtonClicked(View view) {
        readerViewModel.unlockDocument(documentId);
    }

    private void toggleDisplayTools() {
        // Opening the card closes the overflow menu, hides the overlay and leaves only the card
        // reachable by a screen reader. Closing it brings back the HUD with its timer and the
        // normal accessibility tree.
        if (brightnessCard.getVisibility() != View.VISIBLE) {
            dismissOverflowMenu();
            brightnessCard.setVisibility(View.VISIBLE);
            brightnessCard.startAnimation(showAnimation);
            overlayPresenter.animateOut();
            ViewUtils.setChildrenAccessibilityImportant(rootLayout, false);
            ViewUtils.setAccessibilityImportant(brightnessCard, true);
        } else {
            hideBrightnessPanel();
            scheduleAutoHide();
            showHud();
            updateAccessibilityVisibility();
        }
    }

    private void onUpsellButtonVisibility(Boolean visible) {
        // Observer of the unlock menu LiveData; hiding also clears the click listener, so a hidden
        // button holds no reference to this fragment.
        if (visible) {
            overflowMenu.upsellButton.setVisibility(View.VISIBLE);
            overflowMenu.upsellButton.setOnClickListener(this::onUpsellButtonClicked);
        } else {
            overflowMenu.upsellButton.setVisibility(View.GONE);
            overflowMenu.upsellButton.setOnClickListener(null);
        }
    }

    /**
     * The dictionary card pauses the HUD timer while it is open (onDictionaryOpened) and this
     * restarts the timer when it closes.
     */
    @Override
    public void onDictionaryClosed() {
        scheduleAutoHide();
    }

    void showCompletedProgress() {
        // Shows the counters as finished: page 1 of 1 and 100 percent.
        overlayPresenter.resetProgress();
        overlayPresenter.showPageCounts(1, 1);
        overlayPresenter.showCountLabel(100);
    }

    protected void saveScrollDirection(boolean scrollModeVertical) {
        scrollPrefs.edit().putBoolean("scrollVertically", scrollModeVertical).apply();
    }

    /**
     * Called by RenderSampler for the sampled page views; empty by default.
     */
    protected void onRenderComplete() {}

    void triggerReaderReady() {
        // Called when a subclass reports the reader ready, and acts only the first time. It may
        // start the credit redeem, starts the 3 s auto-hide delay, notifies the activity and
        // rebuilds the menu so onPrepareOptionsMenu can show the toolbar items.
        if (getActivity() == null) {
            Log.debugWithTag(TAG, "Activity is null in triggerReaderReady(). Returning...");
            return;
        }
        if (readerReady) {
            return;
        }
        // The credit redeem is offered only when the access strategy allows a prompt and the
        // tracker asks for a re-enter dialog.
        if (restrictionState.canShowCreditPrompt() && creditPromptTracker.shouldShowReenterDialog()) {
            showCreditPrompt(CreditPurchaseSource.reader_reenter_dialog);
        }
        readerReady = true;
        autoHideDelayMs = 3000L;
        ((DocumentViewActivity) getActivity()).onReaderReady();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onGarteVoPrimaryAction() {
        readerViewModel.shareDocument(document.getDocId());
    }

    void addAnnotation(LocalAnnotation annotation) {
        // Appends without sorting; the AnnotationCreatedEvent handler follows up with
        // setAnnotations to restore the order.
        annotations.add(annotation);
        updateBookmarkCount(annotations.size());
    }

    void scheduleAutoHide() {
        // Posts the shared runnable without removing an earlier post; restartAutoHide cancels
        // first so the timer starts over.
        uiHandler.postDelayed(autoHideHudRunnable, autoHideDelayMs);
    }

    void updateBookmarkCount(int count) {
        overlayPresenter.setBookmarkCount(count);
    }

    void refreshAnnotationsList() {
        AnnotationsListFragment fragment = getAnnotationsFragment();
        if (fragment != null) {
            fragment.setAnnotations(annotations);
        }
    }

    @Override
    public void onDictionaryOpened() {
        cancelAutoHide();
    }

    /**
     * Touches on the overlay stop the timer while a finger is down; onTouchUp starts it again on
     * release.
     */
    @Override
    public void onTouchDown() {
        cancelAutoHide();
    }

    @Override
    public void onTouchUp() {
        scheduleAutoHide();
    }

    protected void setScreenBrightness(int brightness) {
        // -1 hands brightness back to the system and hides the dim overlay. Otherwise level b from
        // 0 to 100 maps to window brightness max(2b - 100, 2) / 100, and the overlay alpha covers
        // the lower range. b = 30 gives window 0.02 and a 24 % black overlay (alpha 61); b = 80
        // gives window 0.6 and no overlay.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        View dimOverlay = rootLayout.findViewById(ResourceIds.brightnessOverlay);
        if (brightness == -1) {
            dimOverlay.setVisibility(View.INVISIBLE);
            attributes.screenBrightness = -1.0F;
        } else {
            attributes.screenBrightness = Math.max(brightness * 2 - 100, 2) / 100.0F;
            // below 50% the window brightness bottoms out, so the rest is faked with a dark overlay
            float dimPercent = Math.max(60.0F - brightness * 1.2F, 0.0F);
            if (dimPercent > 0.0F) {
                dimOverlay.setVisibility(View.VISIBLE);
                dimOverlay.setBackgroundColor(Color.argb((int) (dimPercent * 255.0F / 100.0F), 0, 0, 0));
            } else {
                dimOverlay.setVisibility(View.INVISIBLE);
            }
        }
        // The modified attributes only take effect once they are set back on the window.
        getActivity().getWindow().setAttributes(attributes);
    }

    void updateAnnotationInList(LocalAnnotation annotation) {
        AnnotationsListFragment fragment = getAnnotationsFragment();
        if (fragment != null) {
            fragment.updateAnnotation(annotation);
        }
    }

    protected boolean isOnLastPage() {
        // True when the current offset reaches pageCount - 1, e.g. 11.0 with 12 pages; with
        // pageCount 0 every position counts as the last.
        return currentPosition >= pageCount - 1;
    }

    void updateThemeIcons() {
        // Draws the bookmark button for the current page and theme. A bookmarked page gets the
        // layered filled icon with its background layer painted in the theme background, choosing
        // darkIconActive for light themes. Other pages get an outline icon, choosing lightIcon for
        // light themes. The overflow menu's bookmark state and the content description follow.
        ReaderColors colors = getCurrentTheme();
        if (nightModeChecker.isBookmarked()) {
            Drawable drawable = ThemeGroup.LIGHT.contains(colors) ? darkIconActive : lightIconActive;
            ((GradientDrawable) toolbarIconLayers.findDrawableByLayerId(ResourceIds.bookmarkBackgroundLayer)).setColor(ReaderColorMappings.asResourceColor(colors.getBackground()).getColor());
            toolbarIconLayers.setDrawableByLayerId(ResourceIds.bookmarkIconLayer, drawable);
            themeToggleButton.setImageDrawable(toolbarIconLayers);
            overflowMenu.setBookmarked(true);
            themeToggleButton.setContentDescription(getString(AppResourceIds.removeBookmark));
        } else {
            Drawable drawable = ThemeGroup.LIGHT.contains(colors) ? lightIcon : darkIcon;
            themeToggleButton.setImageDrawable(drawable);
            overflowMenu.setBookmarked(false);
            themeToggleButton.setContentDescription(getString(AppResourceIds.addBookmark));
        }
    }

    @Override
    public void showDocumentActions(Document2 doc) {
        DocumentActionsSheet.Builder.from(requireActivity()).setDocument(doc).hideReadAction().hideLibraryAction().setSource("reader").show();
    }

    public boolean isHudVisible() {
        // True when the action bar is showing or the overlay reports the document shown; the null
        // check covers a host without a support action bar.
        ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        return supportActionBar != null && supportActionBar.isShowing() || overlayPresenter.isDocumentShown();
    }

    void showEndOfPreview() {
        // The access strategy is rebuilt from the current account info before deciding. The
        // end-of-preview screen opens only on the last page and only when the strategy calls for
        // it, after the subclass has prepared and persisted its state. The trigger name depends on
        // whether the overlay shows the UGC upsell.
        restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());
        if (isOnLastPage() && restrictionState.showsEndOfPreview()) {
            beforeEndOfPreview();
            persistState();
            String trigger = overlayPresenter.isUgcUpsell() ? "app_last_ugc_page_ugc_limit" : "app_last_preview_page_upsell";
            EndOfPreviewActivity.launchWithExtras(getActivity(), document.getDocId(), "pdf", isScrollVertical(), trigger, document.isPreviewDocument() ? "preview" : "full");
        }
    }

    void saveReadingState() {
        // Pushes the access strategy, series mode and HUD visibility to the banner presenter;
        // called after page turns, HUD changes and access updates.
        garteVoPresenter.update(restrictionState, usesSeriesPosition(), isHudVisible());
    }

    protected boolean isFullAccess() {
        // Base rule: full access means downloaded; subclasses may override it.
        return document.isDownloaded();
    }

    void updatePageIndicatorIfNeeded(int position) {
        // Reads as (downloaded with full version available) or pageCount > 0;
        // postPageIndicatorUpdate then also requires pageCount > 0.
        if (document.isDownloaded() && document.getAccess() != null && document.getAccess().isFullVersionAvailable() || pageCount > 0) {
            postPageIndicatorUpdate(position);
        }
    }

    void postPageIndicatorUpdate(int position) {
        if (pageCount <= 0) {
            return;
        }
        Runnable runnable = () -> updatePageIndicator(position);
        // runOnUiThread runs the update at once on the UI thread and posts it from any other
        // thread; nothing happens when detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    protected void refreshRestrictions(boolean downloaded, Callback<AccessInfo> callback) {
        // Fetches access info through RestrictionsRefresher. On failure a DRM render failure is
        // logged and, if still attached, the activity finishes with result 0. On success the
        // callback gets the new access info even when detached, so callers check isAdded
        // themselves.
        new RestrictionsRefresher(getActivity(), document, downloaded, new RestrictionsRefresher.Listener() {
            @Override
            public void onFailure(boolean deleteDocument) {
                Scranalytics.logEvent2("READER_RENDER_FAILED",
                        PageViewAnalytics.buildErrorParams(documentId, document.getDocumentType(), PageViewAnalytics.ErrorDomain.DRM, null));
                if (isAdded()) {
                    onRenderFailed(deleteDocument, 0);
                }
            }

            @Override
            public void onSuccess(AccessInfo restrictions) {
                callback.onResult(restrictions);
            }
        }).start();
    }

    protected void onSwipeOrJump(double toOffset, int toReference) {
        Log.debugWithTag(TAG, "onSwipeOrJump(toOffset=" + toOffset + ", toReference=" + toReference + ")");
        // Jumps are recorded in jump-back history only in preview mode.
        if (isPreviewMode()) {
            viewModel.recordPosition(toOffset, 0, toReference);
        }
    }

    boolean checkAttached() {
        if (getActivity() == null) {
            Log.nonFatal(TAG, "AND-3987 pdf fragment not attached to activity in onCreateOptionsMenu");
            return false;
        }
        return true;
    }

    protected void beforeJumpBack() {}

    void setJumpEnabled(boolean enabled) {
        overlayPresenter.setJumpEnabled(enabled);
    }

    protected void onProgressUnavailable(ReadingProgress progress) {}

    void updateRestrictions(AccessInfo restrictions) {
        // Applies new access info and rebuilds everything derived from it in order: strategy,
        // banner state, upsell type, lock icon and upsell binding. Ignored without a document.
        Document2 currentDocument = document;
        if (currentDocument != null) {
            currentDocument.setAccess(restrictions);
            restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());
            saveReadingState();
            updateDocumentUpsell();
            updateLockIcon();
            bindDocumentView();
        }
    }

    @Override
    public void showChapters(String source) {
        // Stops the HUD timer, shows the container with system UI and replaces its content with
        // the themed chapter list, scrolled to currentPage. Request code 19 makes onActivityResult
        // restart the timer when the list reports back.
        cancelAutoHide();
        showFragmentContainer(ResourceIds.chaptersContainer);
        Fragment fragment = DocumentChaptersPageFragment.newInstance(new AnnotationsListFragment.ArgumentsBuilder().setDocument(document)
                .setBookmarks(getChapters()).setScrollPosition(currentPage).setTheme(getCurrentTheme()).setSource(source));
        fragment.setTargetFragment(this, 19);
        FragmentNavigator.replaceFragment(fragment, getParentFragmentManager(), ResourceIds.chaptersContainer, "DocumentChaptersPageFragment");
    }

    void loadAnnotationsIfPro() {
        // Only with a session: fetches this document's annotations from the server. Success is
        // merged through onAnnotationsSynced; failure is ignored.
        if (!UserManager.getInstance().hasSession()) {
            return;
        }
        int docId = getDocumentId();
        new AnnotationFetcher().fetchAnnotations(docId, failure -> onSyncFailed(failure), synced -> onAnnotationsSynced(docId, synced));
    }

    void showChapterList(List list, boolean editMode, String source) {
        // Uses the same container and tag as showChapters, so getAnnotationsFragment finds
        // whichever list was opened last; editMode is passed as the filtered flag.
        cancelAutoHide();
        showFragmentContainer(ResourceIds.chaptersContainer);
        Fragment fragment = DocumentAnnotationsPageFragment.newInstance(new AnnotationsListFragment.ArgumentsBuilder().setDocument(document)
                .setTheme(getCurrentTheme()).setAnnotations(list).setSource(source).setFiltered(editMode));
        fragment.setTargetFragment(this, 19);
        FragmentNavigator.replaceFragment(fragment, getFragmentManager(), ResourceIds.chaptersContainer, "DocumentChaptersPageFragment");
    }

    void setPosition(float position) {
        setBrightnessLevel(position, false);
    }

    @Override
    public void onAccountRefresh() {
        // Binds the upsell again; once this succeeds, onActivityCreated no longer binds it.
        bannerPending = !bindDocumentView();
    }

    void onRenderFailed(boolean deleteDocument, Integer resultCode) {
        finishWithResult(deleteDocument, resultCode, null);
    }

    @Override
    public void onDownloaded() {
        handleDictionaryAction();
    }

    void showFragmentContainer(int containerId) {
        // Shows system UI and the container; on NOOK-branded or e-ink devices the container's
        // padding is removed.
        setFullscreen(true);
        View view = (FrameLayout) requireActivity().findViewById(containerId);
        if (Build.BRAND.contains("NOOK") || AppUtils.isEinkDevice()) {
            view.setPadding(0, 0, 0, 0);
        }
        view.setVisibility(View.VISIBLE);
    }

    protected void refreshAccessibilityActions() {
        // Clears before adding so no action is registered twice.
        if (!MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            return;
        }
        clearAccessibilityActions();
        setupAccessibilityActions();
    }

    void updateOverlayMargins() {
        // Waits until the overflow menu has been found in onCreateView, then recomputes margins
        // for it and the settings card.
        ReaderOverFlowMenu menu = overflowMenu;
        if (menu != null) {
            applyWindowInsets(menu);
            applyWindowInsets(brightnessCard);
        }
    }

    DocumentAnnotationsPageFragment getAnnotationsFragment() {
        return (DocumentAnnotationsPageFragment) getFragmentManager().findFragmentByTag("DocumentChaptersPageFragment");
    }

    void showDocumentViewOnRetry(boolean deleteDocument, int resultCode) {
        // Finishes with an intent carrying the document and, when given, the original annotation
        // argument; resultSet keeps onStop from asking for a rating.
        Intent intent = new Intent();
        intent.putExtra("document", document);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("annotation")) {
            intent.putExtra("annotation", (LocalAnnotation) arguments.getParcelable("annotation"));
        }
        resultSet = true;
        finishWithResult(deleteDocument, resultCode, intent);
    }

    void setFullscreen(boolean showSystemUi) {
        // showSystemUi true leaves fullscreen and false enters it; overlay margins are recomputed
        // first.
        updateOverlayMargins();
        UiUtils.setFullscreen(requireActivity(), !showSystemUi);
    }

    protected void clearAccessibilityActions() {
        if (!MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            return;
        }
        for (Integer actionId : accessibilityActionIds) {
            ViewCompat.removeAccessibilityAction(rootLayout, actionId);
        }
        accessibilityActionIds.clear();
    }

    boolean bindDocumentView() {
        // Binds the overlay upsell for the document and the current entitlements; returns false
        // while there is no document or activity.
        DocumentViewActivity activity = (DocumentViewActivity) getActivity();
        Document2 currentDocument = document;
        if (currentDocument != null && activity != null) {
            overlayPresenter.bindUpsell(currentDocument, activity, documentStatus, view -> onUpsellBannerClicked(activity, view));
            return true;
        }
        return false;
    }

    ReaderColors getCurrentTheme() {
        // Theme stored per document by the theme manager.
        return themeManager.themeFor(ReaderUtils.toReaderInfo(document)).getTheme();
    }

    void removeAnnotations(Collection<LocalAnnotation> removed) {
        annotations.removeAll(removed);
        updateBookmarkCount(annotations.size());
    }

    public void removeAnnotation(LocalAnnotation annotation) {
        annotations.remove(annotation);
        updateBookmarkCount(annotations.size());
    }

    void cancelAutoHide() {
        uiHandler.removeCallbacks(autoHideHudRunnable);
    }

    @Override
    public void onTextUpdated(String text) {
        overflowMenu.statusText.setText(text);
    }

    public int getDocumentId() {
        return documentId;
    }

    TurnMethod getChangeType() {
        return changeType;
    }

    void restartAutoHide() {
        cancelAutoHide();
        scheduleAutoHide();
    }

    @Override
    public void onBookmarkRequested(Document2 doc) {
        onBookmarkButtonClicked(false);
    }

    void updateScrubberPosition(int position) {
        // Scrubber fraction is position / display page count, e.g. 25 of 100 gives 0.25; only for
        // downloaded documents with the full version available.
        if (document.isDownloaded() && document.getAccess() != null && document.getAccess().isFullVersionAvailable()) {
            double progress = (double) position / document.getPageCountDisp();
            overlayPresenter.setScrubberProgress(progress);
        }
    }

    void setChangeType(TurnMethod turnMethod) {
        changeType = turnMethod;
    }

    @Override
    public void onGarteVoSecondaryAction() {
        readerViewModel.navigateReportIssue();
    }

    protected void setAnnotations(List<LocalAnnotation> list) {
        // Replaces the contents in place, so the bookmarks view stays valid. list must not be
        // annotations itself, since clear() would empty it before the copy. Then the count is
        // updated, the list sorted and the bookmark icon refreshed.
        annotations.clear();
        annotations.addAll(list);
        updateBookmarkCount(annotations.size());
        sortAnnotations();
        updateThemeIcons();
    }

    boolean showLoginForFeature(NoteTab tab) {
        // Without a session it starts the account flow for the feature, logs the gate and returns
        // true so the caller stops; unsupported tabs start the flow with a null trigger. With a
        // session it returns false.
        if (!UserManager.getInstance().hasSession()) {
            PaywallTrigger reason;
            switch (tab) {
                case HIGHLIGHTS:
                    reason = PaywallTrigger.HIGHLIGHT_TEXT;
                    break;
                case NOTES:
                    reason = PaywallTrigger.ADD_NOTE;
                    break;
                case BOOKMARKS:
                    reason = PaywallTrigger.BOOKMARK;
                    break;
                default:
                    Log.warningWithTag(TAG, "feature " + tab.name() + " not supported");
                    reason = null;
                    break;
            }
            new AccountFlowActivity.AccountFlowBuilder(requireActivity(), ScreenName.READER).setFlowAction(reason).setDocId(document.getDocId()).start();
            Scranalytics.logEvent2("ANNOTATIONS_LOGIN_REQUIRED",
                    AnalyticsParams.createParams("is_book", document.isBook(), "doc_id", documentId, "feature", tab));
            return true;
        }
        return false;
    }

    @Override
    public void showCreditPrompt(CreditPurchaseSource source) {
        // The redeem runs only while attached, only when the strategy allows credit redemption,
        // and only once until a redeem failure clears reenterDialogShown.
        if (!isAdded()) {
            return;
        }
        if (restrictionState.isCreditRedeemable()) {
            if (reenterDialogShown) {
                return;
            }
            reenterDialogShown = true;
            new CreditRedeemer(PreferencesUtil.getDefaultPreferences()).redeem(DocUtils.toDocument(document), getContext());
        }
    }

    public void handleBackPressed() {
        // Back first closes an open settings card (which brings the HUD back) and the overflow
        // menu if they are open. With neither open, isPmp users with a document get the library
        // prompt, which finishes only if the fragment is still attached; everyone else leaves at
        // once.
        if (isOverlayActive()) {
            if (isHudShown()) {
                toggleDisplayTools();
            }
            if (overflowMenu.isMenuVisible()) {
                onClosed();
            }
        } else if (canOpenDocument()) {
            LibraryPrompt.show(DocUtils.toDocument(document), requireActivity(), () -> finishIfAttached());
        } else {
            requireActivity().finish();
        }
    }

    @Override
    public void openGarteVo() {
        GarteVoActivity.start(getActivity(), document);
    }

    protected void onDownloadFinished(boolean cachedForReader) {
        // Sets access level 1 when cached for the reader and -2 otherwise, then rebuilds the
        // download and note buttons.
        Log.debugWithTag(TAG, "DownloadFinished for document with id: " + documentId);
        document.setAccessLevel(cachedForReader ? 1 : -2);
        updateGarteVoBanner();
        updateNoteButton();
    }

    protected void setupOverflowMenu() {
        // Rebuilds the download and note buttons, binds the menu buttons, and asks the view model
        // for the unlock menu state, whose LiveData shows or hides the upsell button.
        updateGarteVoBanner();
        updateNoteButton();
        overflowMenu.tableOfContentsButton.setOnClickListener(this::onPrimaryActionClicked);
        overflowMenu.bookmarksButton.setOnClickListener(this::onHighlightClicked);
        overflowMenu.topView.setOnClickListener(this::onShareClicked);
        overflowMenu.infoButton.setOnClickListener(this::onInfoClicked);
        overflowMenu.settingsButton.setOnClickListener(this::onSettingsClicked);
        readerViewModel.refreshUnlockMenuVisibility(documentId);
        readerViewModel.getUnlockMenu().observe(getViewLifecycleOwner(), value -> onUpsellButtonVisibility((Boolean) value));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Main setup once the activity exists. Progress is fetched first and reconciled
        // asynchronously, and preferences are migrated before the theme and scroll controls read
        // them.
        super.onActivityCreated(savedInstanceState);
        PreferencesUtil.setOpenDocumentId(documentId);
        documentsDb = DocumentsDbAdapter.getInstance();
        saveLastOpenedDocument();
        ProgressApiWrapper progressApi = new ProgressApiWrapper();
        DocumentsDbAdapter db = DocumentsDbAdapter.getInstance();
        ReadingProgress.OffsetType offsetType = getOffsetType();
        // The manager is created before the fetch because reconcileServerProgress uses it when the
        // response arrives.
        readingProgressManager = new ReadingProgressManager(getContext(), document, offsetType, progressApi, db);
        // Server progress is compared with the document's stored reading session; a failure and an
        // empty result both go to onProgressUnavailable(null).
        new ProgressApiWrapper().fetchProgress(document.getDocId(), new ApiCallback<ReadingProgressResult>() {
            @Override
            public void onFailure(FailureInformation failure) {
                Log.errorWithTag(TAG, "failed to get progress for doc: " + document.getDocId());
                onProgressUnavailable(null);
            }

            @Override
            public void onSuccess(ReadingProgressResult result) {
                if (result != null && result.getProgress() != null) {
                    Log.infoWithTag(TAG, "has server reading progress from users/reading_progress");
                    reconcileServerProgress(result.getProgress(), document.getReadingSession());
                } else {
                    onProgressUnavailable(null);
                }
            }
        });
        // The source document, if any, is loaded from the database so ProgressState events for it
        // can update it.
        Document openedFrom = (Document) requireArguments().getParcelable("opened_from");
        if (openedFrom != null) {
            DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<Document2>() {
                @Override
                public void deliver(Document2 result) {
                    openedFromDocument = result;
                }

                @Override
                public Document2 compute() {
                    return documentsDb.getDocument(openedFrom.getServerId());
                }
            });
        }
        // These steps need the document's access info; the upsell is bound here only if an account
        // refresh has not bound it already.
        if (document != null) {
            updateDocumentUpsell();
            if (bannerPending) {
                bindDocumentView();
            }
            overlayPresenter.onDocumentLoaded();
            updateLockIcon();
            loadAnnotationsIfPro();
        }
        ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        supportActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireActivity(), Colors.readerToolbar)));
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getActivity();
        loadAnnotations();
        setupViews();
        // Runs before initThemeControls, which reads the scrollVertically value this may write.
        migratePreferences();
        applyReaderTheme(getCurrentTheme());
        initThemeControls();
        initBrightnessControls();
        clearFallbackPage();
        loadSeriesInfo();
        // Tracking starts last, after its listeners and initial values are set, so they are not counted.
        brightnessPresenter.startTracking();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19 is the request code given to the chapters and annotations fragments. 6 carries the
        // note editor result: delete_pressed deletes the note if it was saved, anything else saves
        // note_content. The HUD toggle waits 100 ms; a failed edit is only logged.
        if (requestCode == 19) {
            scheduleAutoHide();
        } else if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("delete_pressed".equals(data.getStringExtra("note_action"))) {
                    annotationManager.deleteIfSaved();
                } else {
                    annotationManager.updateNoteText(data.getStringExtra("note_content"));
                }
                uiHandler.postDelayed(() -> onNoteEdited(), 100L);
            } else {
                Log.error("problem on editing a note: resultCode=" + resultCode + " data=" + data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The instance is retained, so views are adjusted in place. The page counter is inflated
        // again at index 0 of its container so the layout for the new configuration is used, then
        // z-order, upsell binding, display and margins are refreshed.
        super.onConfigurationChanged(newConfig);
        rootLayout.adjustForActivity(getActivity());
        ViewGroup counterContainer = overlayPresenter.getPageCounterContainer();
        View counterView = overlayPresenter.getPageCounterView();
        if (counterContainer != null && counterView != null) {
            counterContainer.removeView(counterView);
            View inflated = UiUtils.inflateAt(requireActivity().getLayoutInflater(), LayoutIds.pageCounter, counterContainer, 0);
            overlayPresenter.setPageCounterView(inflated.findViewById(ResourceIds.pageCounter), getCurrentTheme());
        }
        bringOverlaysToFront();
        bindDocumentView();
        updateDisplay();
        updateOverlayMargins();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs once per retained instance. It reads doc_id, document, referrer and annotation from
        // the required arguments, builds the access strategy, trackers and page-view session, and
        // registers on the EventBus, which onDestroy unregisters.
        super.onCreate(savedInstanceState);
        // Must run before readingStatsSync and stateTracker are used below.
        ServiceLocator.get().inject(this);
        FragmentManagerExtKt.register(getParentFragmentManager());
        // Fields survive configuration changes while the views are recreated.
        setRetainInstance(true);
        Bundle arguments = requireArguments();
        documentId = arguments.getInt("doc_id");
        document = (Document2) arguments.getParcelable("document");
        referrer = arguments.getString("referrer");
        initialAnnotation = (LocalAnnotation) arguments.getParcelable("annotation");
        restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());
        readingStatsSync.onContentLoaded(document, getChapters());
        showAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.brightnessIn);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.brightnessOut);
        recentTitlesStore = RecentTitlesStore.create();
        creditPromptTracker = new CreditPromptTracker(document, this);
        progressTracker = new ReadingTimeTracker(creditPromptTracker, restrictionState, documentId);
        annotationActions = new DocumentMenuPresenter(this);
        EventBus.getDefault().register(this);
        if (document.isRightToLeft()) {
            Log.warningWithTag(TAG, "Document is right to left; document id " + document.getDocId());
        }
        // readerPrefs holds PDF reader settings such as brightness and auto_brightness;
        // scrollPrefs holds the scroll orientation.
        readerPrefs = PreferencesUtil.getPreferences("fontSizeStyleTheme_PDF");
        scrollPrefs = PreferencesUtil.getPreferences("readerUnity");
        readerViewModel = new ViewModelProvider(this).get(ReaderViewModel.class);
        // A new id per fragment instance tags this reading session in page-view tracking.
        sessionId = UUID.randomUUID();
        readingSession = PageViewTracker.create().withReferrer(referrer).withDocumentServerId(documentId).setDocumentType(document.getDocumentType())
                .withDocument(document).setRestored(false).withSessionId(sessionId).withReaderType(getReaderType());
        setChangeType(TurnMethod.INITIALIZE);
        // Evaluated once; it selects LiveData or EventBus download tracking for this instance.
        remoteProgressEnabled = stateTracker.isValid(AudioPlayerVersion.SonicRemix.getIdentifier());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!checkAttached()) {
            return;
        }
        inflater.inflate(MenuIds.reader, menu);
        setupOverflowMenu();
        displayToolsMenuItem = menu.findItem(ResourceIds.menuDisplayTools);
        overflowMenuItem = menu.findItem(ResourceIds.menuOverflow);
        overflowMenu.setupMenu(document);
        overflowMenu.tableOfContentsButton.setVisibility(hasUgcUpsell() ? View.VISIBLE : View.GONE);
        overflowMenu.settingsButton.setVisibility(UserManager.getInstance().hasSession() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (EdgeTouchEatingRelativeLayout) inflater.inflate(LayoutIds.documentView, container, false);
        scrollContainer = (ScrollDetectingFrameLayout) rootLayout.findViewById(ResourceIds.scrollContainer);
        hudContainer = requireActivity().findViewById(ResourceIds.hudContainer);
        jumpBackTab = (JumpBackTab) rootLayout.findViewById(ResourceIds.jumpBackTab);
        jumpBackHandler = new JumpBackTabAnimator(jumpBackTab, false);
        historySeekBar = (HistorySeekBar) rootLayout.findViewById(ResourceIds.historySeekBar);
        scrollContainer.setScrollListenersEnabled(true);
        bindReaderViews(rootLayout);
        themeToggleButton = (ImageView) rootLayout.findViewById(ResourceIds.bookmarkButton);
        themeToggleButton.setOnClickListener(this::onBookmarkButtonTapped);
        rootLayout.setEdgeView(themeToggleButton);
        toolbarIconLayers = (LayerDrawable) AppCompatResources.getDrawable(requireContext(), DrawableRes.bookmarkLayers);
        lightIcon = AppCompatResources.getDrawable(requireContext(), DrawableRes.bookmarkOutlineLight);
        darkIcon = AppCompatResources.getDrawable(requireContext(), DrawableRes.bookmarkOutlineDark);
        lightIconActive = AppCompatResources.getDrawable(requireContext(), DrawableRes.bookmarkFilledLight);
        darkIconActive = AppCompatResources.getDrawable(requireContext(), DrawableRes.bookmarkFilledDark);
        Animation overlayIn = AnimationUtils.loadAnimation(getActivity(), AnimRes.overlayIn);
        Animation overlayOut = AnimationUtils.loadAnimation(getActivity(), AnimRes.overlayOut);
        overlayPresenter = new DocumentViewOverlayPresenter(rootLayout, false, getResources(), overlayIn, overlayOut, UserManager.getInstance());
        bindScrubberListeners();
        overlayPresenter.setAccountRefreshListener(this);
        overlayPresenter.setTouchEventListener(this);
        // The factory seeds the view model with the doc id and referrer; ViewModelProvider returns
        // the stored instance when one exists, so the factory runs only the first time for this
        // fragment.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Bundle args = new Bundle();
                args.putSerializable("doc_id", document.getDocId());
                args.putString("referrer", referrer);
                return (T) new JumpBackTabViewModel(args);
            }
        }).get(JumpBackTabViewModel.class);
        brightnessCard = rootLayout.findViewById(ResourceIds.brightnessCard);
        brightnessPresenter = new ReaderSettingsMenu((CardView) brightnessCard, getCurrentTheme());
        UiUtils.disableTouch(brightnessCard);
        savePrompt = (SavePrompt) rootLayout.findViewById(ResourceIds.savePrompt);
        setupReaderOverflow(rootLayout);
        setHasOptionsMenu(true);
        updateOverlayMargins();
        bringOverlaysToFront();
        updateDisplay();
        scrollContainer.addScrollListener(this::onScrollGesture);
        GarteVoBanner banner = (GarteVoBanner) rootLayout.findViewById(ResourceIds.garteVoBanner);
        garteVoPresenter = new GarteVoPresenter(banner, this);
        banner.setPresenterListener(garteVoPresenter);
        contentTopView = rootLayout.findViewById(ResourceIds.contentTop);
        bottomView = rootLayout.findViewById(ResourceIds.contentBottom);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new CountHolder(1));
        EventBus.getDefault().unregister(this);
        OfflineBookPageActionsManager actions = this.actions;
        if (actions != null) {
            actions.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes view-bound setup: the accessibility actions on rootLayout, the dictionary
        // controller built in onViewCreated, and any pending main-thread task.
        super.onDestroyView();
        clearAccessibilityActions();
        dictionaryController.release();
        dictionaryController = null;
        MainThreadHandler.removeCallbacks(pendingTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedeemFailureEvent event) {
        // Handles only this document. Without a document in the event, restrictions are fetched
        // again and applied if still attached; otherwise the event's restrictions are applied at
        // once. Either way reenterDialogShown is cleared so the credit redeem can run again.
        if (event.getDocId() == document.getDocId()) {
            if (event.getDocument() == null) {
                Log.debugWithTag(TAG, "Unrecoverable automatic redeem failure for document: " + document.getDocId()
                        + " so going to re-fetch document restrictions from API");
                refreshRestrictions(document.isDownloaded(), new Callback<AccessInfo>() {
                    @Override
                    public void onResult(AccessInfo restrictions) {
                        if (isAdded()) {
                            updateRestrictions(restrictions);
                            reenterDialogShown = false;
                        }
                    }
                });
            } else {
                Log.debugWithTag(TAG, "Automatic redeeming failed for document: " + event.getDocument().getServerId()
                        + " so just updatingdocument restrictions returned by API");
                document.setAccess(event.getDocument().getRestrictions());
                readingStatsSync.onContentLoaded(document, getChapters());
                restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());
                updateRestrictions(document.getAccess());
                reenterDialogShown = false;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item cancels the HUD timer. The overflow item toggles the overflow menu and hides
        // the settings card without animation; other items return false for default handling.
        cancelAutoHide();
        int itemId = item.getItemId();
        if (itemId == ResourceIds.menuDisplayTools) {
            openDisplayTools();
            return true;
        }
        if (itemId == ResourceIds.menuOverflow) {
            OmniMenuAnalytics.logOmniMenuTapped(OmniMenuItem.opened);
            onClosed();
            if (brightnessCard.getVisibility() == View.VISIBLE) {
                brightnessCard.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        // Snapshots HUD and overlay visibility before super so restoreHudState can rebuild them,
        // and ends the timed read event started in onResume.
        paused = true;
        hudWasVisible = isHudVisible();
        overlayWasVisible = brightnessCard.getVisibility() == View.VISIBLE || overflowMenu.isMenuVisible();
        super.onPause();
        Scranalytics.endTimedEvent("DOCUMENT_READ");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The toolbar items stay hidden until readerReady; tint and lock icon are reapplied each
        // time the menu is invalidated.
        super.onPrepareOptionsMenu(menu);
        if (getActivity() == null) {
            return;
        }
        int textColor = ReaderColorMappings.asResourceColor(getCurrentTheme().getTextColor()).getColor();
        TintUtils.tintMenuItem(displayToolsMenuItem, textColor);
        TintUtils.tintMenuItem(overflowMenuItem, textColor);
        applyThemeToToolbar(getCurrentTheme());
        updateLockIcon();
        displayToolsMenuItem.setVisible(readerReady);
        overflowMenuItem.setVisible(readerReady);
    }

    @Override
    public void onResume() {
        // Finishes at once without a document. A resume after a pause restores the HUD 100 ms
        // later; the first resume skips this because paused starts false.
        super.onResume();
        if (document == null) {
            Log.warningWithTag(TAG, "solvirelDocument is null.");
            ((DocumentViewActivity) requireActivity()).finishActivityNow();
            return;
        }
        PreferencesUtil.addRecentDocument(documentId);
        Scranalytics.logTimedEvent("DOCUMENT_READ",
                AnalyticsParams.createParams("doc_id", documentId, "reader_version", "1.0"), true);
        if (paused) {
            uiHandler.postDelayed(() -> restoreHudState(), 100L);
            paused = false;
        }
    }

    @Override
    public void onStart() {
        // Starts the credit and reading-time trackers, records the title unless restartRequested,
        // and refreshes the upsell and the page-view document.
        super.onStart();
        if (document == null) {
            Log.warningWithTag(TAG, "solvirelDocument should not be null here");
            return;
        }
        creditPromptTracker.start();
        progressTracker.start();
        if (!restartRequested) {
            recentTitlesStore.recordTitleAfterPause(document.getDocId());
        }
        bindDocumentView();
        readingSession.withDocument(document);
    }

    @Override
    public void onStop() {
        // The pending page view is reported and the reading timer stopped before elapsed time is
        // read; the rating prompt also needs a finishing activity and no retry result.
        readingSession.trackPageView();
        progressTracker.stop();
        // ask for a rating after more than five minutes of reading
        if (progressTracker.getElapsedTime() > 300000L && requireActivity().isFinishing() && !resultSet) {
            RatingLogicManager.getInstance().recordEvent(true, "exited_book", DocUtils.toDocument(document));
            RatingDialogFragmentActivity.maybeLaunch(requireActivity());
        }
        // Subclass state is saved before the recent-titles store marks the pause.
        persistState();
        recentTitlesStore.markPaused();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Attaches observers tied to the view's lifetime. The dictionary card's top margin is
        // extended by the subclass offset before its controller is built, and accessibility
        // actions are added last, once every view exists.
        super.onViewCreated(view, savedInstanceState);
        if (remoteProgressEnabled) {
            readerViewModel.observeDownloadProgress(documentId);
            readerViewModel.getViewProgressIndicator().observe(getViewLifecycleOwner(), value -> onDownloadUpdate((ReaderViewModel.DownloadStateEvent) value));
        }
        CardView dictionaryCard = (CardView) rootLayout.findViewById(ResourceIds.dictionaryCard);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dictionaryCard.getLayoutParams();
        layoutParams.topMargin += getTopMarginOffset();
        dictionaryCard.setLayoutParams(layoutParams);
        dictionaryController = DictionaryCardController.create(getActivity(), dictionaryCard, this, SqliteDictionary.create(getActivity()));
        viewModel.getCurrentEntryLive().observe(getViewLifecycleOwner(), value -> setJumpState((JumpBackTabViewModel.ReadingEntry) value));
        viewModel.getProgressLive().observe(getViewLifecycleOwner(), value -> onJumpRequested((Double) value));
        viewModel.getRecentPagesLive().observe(getViewLifecycleOwner(), value -> onHistoryLoaded((List) value));
        jumpBackTab.setOnClickListener(this::onJumpBackClicked);
        readerViewModel.loadDocumentEntitlements(documentId);
        readerViewModel.getDocumentEntitlements().observe(getViewLifecycleOwner(), value -> setDocumentStatus((DocumentEntitlements) value));
        setupAccessibilityActions();
    }

    void onPageChanged(float offset, float endOffset, int pageNumber, int chapterIndex, int scrollType, int pageIndex, int totalPages) {
        // Page-turn handler called by subclasses. In order it adds a history entry at the subclass
        // offset with the 1-based page, updates the page indicator and jump-back tab, stores the
        // offset, posts the overlay move and tracks chapters. It then schedules a page view tagged
        // with changeType, updates the banner, syncs progress and counts the page for the credit
        // prompt.
        viewModel.recordPosition(getPageOffset(), 0, pageIndex + 1);
        updatePageIndicatorIfNeeded(pageIndex);
        updateJumpBackTab();
        this.currentPosition = offset;
        MainThreadHandler.post(() -> jumpToPage(pageIndex));
        if (readingSession.isNewChapter(chapterIndex)) {
            readingSession.startNewChapter();
        }
        // RenderSampler is the page-view callback and forwards a sample of rendered views to
        // onRenderComplete.
        readingSession.withPageState(changeType).withTimestamp(DateTimeUtils.currentTimeMillis()).withStartBlockPosition(offset).withEndBlockPosition(endOffset)
                .setPageNumber(pageNumber).setChapterIndex(chapterIndex).setScrollType(scrollType).schedulePageView(requireActivity(), new RenderSampler());
        saveReadingState();
        readingProgressManager.syncProgress();
        if (restrictionState.canShowCreditPrompt()) {
            creditPromptTracker.onPageChanged(pageIndex, totalPages, CreditPurchaseSource.reader);
        }
    }

    void onPageShown(int page) {
        // Simple-page variant: the page number doubles as the start offset, and end offset, page
        // number and chapter are passed as -1.
        onPageChanged(page, -1.0F, -1, -1, 0, page, pageCount);
    }

    boolean isScrollVertical() {
        // Defaults to horizontal while the key is unset.
        return scrollPrefs.getBoolean("scrollVertically", false);
    }

    void markJump() {
        setChangeType(TurnMethod.JUMP);
    }

    void revealActionBar() {
        // saveReadingState follows because the banner depends on HUD visibility; hideActionBar
        // does the same.
        UiUtils.showActionBar(getActivity());
        saveReadingState();
    }

    protected void applyReaderTheme(ReaderColors colors) {
        // Returns when detached, since the toolbar and views need the activity.
        // dictionaryController must already exist, so this works only after onViewCreated.
        if (!isAdded()) {
            return;
        }
        applyThemeToReader(colors);
        dictionaryController.applyTheme(colors);
        applyThemeToToolbar(colors);
        applyThemeToOverlay(colors);
        applyThemeToOverflowMenu(colors);
        applyThemeToJumpBackTab(colors);
    }

    protected void showHud() {
        // Shows system UI, animates the overlay in, starts the auto-hide timer, and shows the
        // jump-back tab and the HUD container.
        setFullscreen(true);
        overlayPresenter.animateInAll();
        scheduleAutoHide();
        jumpBackHandler.show();
        hudContainer.setVisibility(View.VISIBLE);
    }

    void showHudAtEnd() {
        // Calls showHud again when the HUD is already visible on the last page of a document that
        // is not downloaded, which replays its animation and restarts the timer.
        if (isHudVisible() && isOnLastPage() && !document.isDownloaded()) {
            showHud();
        }
    }

    public void redeemDocument(Runnable onRedeemed) {
        // Shows the unlock dialog only while attached; a reported result sets redeemConfirmed
        // whatever its value.
        if (getActivity() != null) {
            DocUtils.showUnlockDialog(getActivity(), document, StyleIds.redeemDialog, () -> showLockedUpsell(), onRedeemed,
                    value -> onRedeemResult((Boolean) value));
        }
    }

    @Override
    public void onUrlChanged(String source) {
        // Opens the annotations list unless a login is required first.
        if (showLoginForFeature(NoteTab.BOOKMARKS)) {
            return;
        }

        cancelAutoHide();
        showChapterList(getAnnotationList(), false, source);
    }

    void hideActionBar() {
        UiUtils.hideActionBar(getActivity());
        saveReadingState();
    }

    protected void hideHud(boolean clear) {
        // clear true also enters fullscreen through setFullscreen(false).
        if (clear) {
            setFullscreen(false);
        }
        hideHudNow();
        hideActionBar();
    }

    @Override
    public void onClosed() {
        // Toggles the overflow menu; setImmersiveMode is its callback.
        overflowMenu.toggle(this::setImmersiveMode);
    }

    /** The menu presenter's dismissMenu. */
    @Override
    public void onRefresh() {
        dismissOverflowMenu();
    }

    /** The menu presenter's share action, after the menu closed. */
    @Override
    public void onDismissed() {
        readerViewModel.shareDocument(document.getDocId());
    }

    void hideHudNow() {
        // Hides every HUD part at once and cancels any pending auto-hide.
        overlayPresenter.animateOut();
        dismissOverflowMenu();
        hideBrightnessPanel();
        cancelAutoHide();
        jumpBackHandler.hide();
        hudContainer.setVisibility(View.GONE);
    }

    void showHudLong() {
        // Raises the auto-hide delay to 6 s for this and every later showing, then toggles the
        // HUD.
        autoHideDelayMs = 6000L;
        if (isHudVisible()) {
            hideHud(true);
        } else {
            showHud();
        }
        saveReadingState();
    }

    /** Event from the reader flow after a successful automatic redeem. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DocumentRedeemedEvent event) {
        // Marks the document favourite and rebuilds the access strategy and content stats from the
        // redeemed restrictions.
        if (event.getDocument().getServerId() == documentId) {
            document.setAccess(event.getDocument().getRestrictions());
            document.setFavorite(true);
            restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());
            readingStatsSync.onContentLoaded(document, getChapters());
            Log.debugWithTag(TAG, "handling RedeemSuccessEvent for an automatically-redeemed document");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioPlayerDismissEvent event) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DownloadProgressEvent event) {
        // When remoteProgressEnabled these download events are ignored; for this document they
        // reload the access level.
        if (remoteProgressEnabled || event == null || event.getDocId() != getDocumentId()) {
            return;
        }
        refreshBookmarkState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DownloadCanceledEvent event) {
        if (remoteProgressEnabled || event == null || event.getDocument().getDocId() != getDocumentId()) {
            return;
        }
        refreshBookmarkState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DownloadCompleteEvent event) {
        // Documents observed through the offline manager get their download state from the view model instead.
        if (remoteProgressEnabled || event.getDocId() != documentId) {
            return;
        }
        onDownloadFinished(event.getStoreToDevice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DownloadRemovedEvent2 event) {
        if (remoteProgressEnabled || event == null || event.getDocId() != getDocumentId()) {
            return;
        }
        refreshBookmarkState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnnotationsChangedEvent event) {
        setAnnotations(event.getNewAnnotations());
        updateThemeIcons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReaderRefreshEvent event) {
        refreshReaderState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexedFlag event) {
        // For isPmp users, when this document's flag turns off, the activity finishes through
        // showDocumentViewOnRetry with result code 300 and no deletion.
        if (UserManager.getInstance().isPmp() && document.getDocId() == event.index && !event.enabled) {
            showDocumentViewOnRetry(false, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionHolder event) {
        // The access strategy is rebuilt first. isPmp users then get a full reader refresh, others
        // a new upsell binding, and annotations are fetched if a session now exists.
        restrictionState = DocumentAccessState.strategyFor(document, UserManager.getInstance().getAccountInfo());

        if (UserManager.getInstance().isPmp()) {
            refreshReaderState();
        } else {
            bindDocumentView();
        }

        loadAnnotationsIfPro();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ActivityFinishEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ProgressState event) {
        // event.position is compared as a doc id, with the source document checked first. The
        // matching document takes the bookmarked flag as 1 or 0 and its access level from
        // event.limit, then the menu is rebuilt.
        Document2 doc = openedFromDocument != null && openedFromDocument.getDocId() == event.position ? openedFromDocument : document;
        if (getActivity() != null && doc != null && doc.getDocId() == event.position) {
            doc.setBookmarked(event.active ? 1 : 0);
            doc.setAccessLevel(event.limit);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChapterSelectedEvent event) {
        if (documentId != event.getDocId()) {
            return;
        }

        // Tags the turn before opening the chapter so the resulting page view reports the table of
        // contents.
        setChangeType(TurnMethod.TABLE_OF_CONTENTS);
        openChapter(event.getChapterIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnnotationCreatedEvent event) {
        LocalAnnotation annotation = event.getAnnotation();
        if (documentId != annotation.getDocumentId()) {
            return;
        }
        // Adds, then passes a copy to setAnnotations, because that method clears the list before
        // copying and would empty it if given the list itself; the copy also gets sorted and the
        // icon refreshed.
        addAnnotation(annotation);
        setAnnotations((ArrayList<LocalAnnotation>) annotations.clone());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnnotationSelectedEvent event) {
        if (documentId != event.getDocId()) {
            return;
        }

        LocalAnnotation annotation = event.getAnnotation();
        // A page past the readable range, e.g. page 12 with 12 pages, opens end-of-preview.
        // Otherwise the reader seeks to the annotation and opens the note editor if the annotation
        // is stored.
        if (annotation.getPageNumber() > pageCount - 1) {
            showEndOfPreview();
        } else {
            setChangeType(TurnMethod.ANNOTATIONS);
            seekToPosition(annotation.getStartOffset());

            if (annotationStore.exists(annotation)) {
                showNote(annotation);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnnotationDeletedEvent event) {
        if (documentId != event.getAnnotation().getDocumentId()) {
            return;
        }

        removeAnnotation(event.getAnnotation());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SubscriptionPromoStateChangedEvent mismatch) {
        FragmentActivity activity = getActivity();
        Activity currentActivity = ActivityLifecycleMonitor.getInstance().getCurrentActivity();
        // Shows the update-payment screen only for dunning accounts and only while this activity
        // is in the foreground.
        if (UserManager.getInstance().isDunning() && activity != null && activity == currentActivity) {
            UpdatePaymentDialogActivity.start(activity);
        }
    }

    protected abstract void handleDictionaryAction();

    protected abstract boolean usesSeriesPosition();

    /**
     * true lets a rightward swipe on the last page open end-of-preview.
     */
    protected abstract boolean canSwipeToNextPage();

    protected abstract void beforeEndOfPreview();

    /**
     * Called from onStop and before the end-of-preview screen opens.
     */
    protected abstract void persistState();

    /**
     * Moves the reader to the server progress chosen in reconcileServerProgress.
     */
    protected abstract void applyServerProgress(ReadingProgress progress);

    public abstract List getChapters();

    protected abstract int getTopMarginOffset();

    protected abstract String getReaderType();

    /**
     * Current position; compared with jump-back entries and recorded in history.
     */
    protected abstract double getPageOffset();

    protected abstract ReadingProgress.OffsetType getOffsetType();

    public abstract void openChapter(int index);

    protected abstract void showFirstPage();

    /**
     * Used by jump-back and by annotation selection.
     */
    public abstract void seekToPosition(int offset);

    protected abstract void applyThemeToReader(ReaderColors colors);

    protected abstract void refreshLayout();

    /**
     * Called in onActivityCreated after annotation loading has been posted and before preferences
     * are migrated.
     */
    protected abstract void setupViews();

    protected abstract void onBookmarkButtonClicked(boolean fromUser);

    protected abstract void bindReaderViews(View rootView);

    protected abstract void refreshReaderState();

    protected abstract boolean hasUgcUpsell();

    protected abstract void openUpsell();

    /** Reports a rendered page to {@link #onRenderComplete()} for roughly one in a hundred page views. */
    protected class RenderSampler implements Callback<Void> {
        @Override
        public void onResult(Void result) {
            if (AppUtils.randomInt(0, 100) == 0) {
                onRenderComplete();
            }
        }
    }

    /**
     * Reports which source initBrightnessFromPrefs used and the resulting level.
     */
    private interface BrightnessListener {
        void onBrightnessFromSystem(int brightness);

        void onBrightnessFromPrefs(int brightness, boolean autoBrightness);

        void onBrightnessFromWindow(int brightness);
    }
}
