/*
 * Builds and drives the overflow popup menu on a document list item's icon. A Builder collects the
 * activity, the anchor ImageView, the document and per-item flags. build() constructs the
 * controller, which injects its fields, and populateMenu() then restyles the icon, adds the
 * enabled items and wires the listeners. Tapping the icon refreshes the offline and mark-finished
 * titles before showing the menu; choosing an item opens the document, runs the mark-finished
 * action or only notifies the caller's listener, and then logs analytics. The offline item skips
 * that shared handler and instead runs the current action of an OfflineBookPageActionsManager,
 * which is refreshed when the icon attaches to a window and disposed when it detaches.
 */
package com.solvirel.app.library;

import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import app.analytics.SolvirelAnalytics.DownloadAnalytics.DownloadSource;
import app.analytics.SolvirelAnalytics.ListItemOverflowAnalytics;
import app.analytics.SolvirelAnalytics.ListItemOverflowAnalytics.ListItemOverflowAction;
import app.bookpage.action.LibraryBookPageAction;
import app.bookpage.action.OfflineBookPageActionsManager;
import app.injection2.UserManager;
import app.di3.ServiceLocator;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import result.ResultCallback;
import app.util3.DocUtils;
import com.solvirel.api.models.Document;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.DocumentLauncher;
import downloadstate.OfflineManager;

/**
 * Implements the text listener so the offline manager can push the current label of the offline
 * item through onTextUpdated.
 */
public class DocumentMenuController implements OfflineBookPageActionsManager.TextListener {

    /**
     * Set by ServiceLocator in the constructor; it is used only to ask whether the document's
     * server id is already downloaded when the icon is tapped.
     */
    @Inject
    OfflineManager eventTracker;

    private FragmentActivity activity;
    private PopupMenu popupMenu;
    private ImageView anchorView;

    private OnMenuActionListener menuActionListener;

    private Document document;
    /**
     * The builder is kept after construction because populateMenu and the click handlers read its
     * flags and referrer.
     */
    private Builder options;

    /**
     * Null unless manageOffline was enabled; the attach, detach and tap handlers check for null,
     * while onOfflineItemSelected and onTextUpdated run only after setUpOfflineMenu has created
     * it.
     */
    private OfflineBookPageActionsManager offlineManager;
    private MenuItem manageOfflineItem;
    /**
     * Created only when markFinished is enabled; it performs the finished or unfinished toggle and
     * supplies the item's changing title.
     */
    private LibraryBookPageAction downloadTask;
    private MenuItem markFinishedItem;


    /**
     * Each constant's item id is also its menu order, so items are listed in ascending id order
     * whatever order populateMenu adds them in, e.g. ABOUT (200) sits above MANAGE_OFFLINE (300).
     */
    public enum MenuAction {
        START_PREVIEW(100, AppResourceIds.start_preview, ListItemOverflowAction.start_preview),
        ABOUT(200, AppResourceIds.about, ListItemOverflowAction.about),
        MANAGE_OFFLINE(300, AppResourceIds.manage_offline, ListItemOverflowAction.store_offline),
        ADD_TO_LIST(400, AppResourceIds.add_to_list, ListItemOverflowAction.add_to_list),
        REMOVE_FROM_LIST(500, AppResourceIds.remove_from_list, ListItemOverflowAction.remove_from_list),
        REMOVE_FROM_LIBRARY(600, AppResourceIds.remove_from_library, ListItemOverflowAction.remove_from_saved),
        MARK_FINISHED_UNFINISHED(700, AppResourceIds.manage_offline, ListItemOverflowAction.mark_finished_unfinished);

        /**
         * Reverse lookup from menu item id to constant, filled once by the static block; ids must
         * stay unique or a later constant replaces an earlier entry.
         */
        private static final SparseArray<MenuAction> actionsById = new SparseArray<>();

        static {
            for (MenuAction action : MenuAction.values()) {
                actionsById.put(action.itemId, action);
            }
        }

        /**
         * Returns null for an id that no constant uses.
         */
        public static MenuAction fromItemId(int id) {
            return actionsById.get(id);
        }

        public final int itemId;
        public final int titleRes;
        public final ListItemOverflowAction analyticsEvent;

        MenuAction(int itemId, int titleRes, ListItemOverflowAction analyticsEvent) {
            this.itemId = itemId;
            this.titleRes = titleRes;
            this.analyticsEvent = analyticsEvent;
        }
    }

    /**
     * Every flag defaults to false and the referrer to null, so an item appears only when its
     * setter enables it.
     */
    public static class Builder {
        private FragmentActivity activity;
        private ImageView anchorView;
        private Document document;

        private String referrer = null;
        private boolean aboutEnabled = false;
        private boolean previewEnabled = false;
        private boolean manageOffline = false;
        private boolean addToList = false;
        private boolean removeFromList = false;
        private boolean removeFromLibrary = false;
        private boolean markFinished = false;

        private OnMenuActionListener menuActionListener;

        public Builder(FragmentActivity activity, ImageView anchorView, Document document) {
            this.activity = activity;
            this.anchorView = anchorView;
            this.document = document;
        }

        public Builder setAboutEnabled(boolean aboutEnabled) {
            this.aboutEnabled = aboutEnabled;
            return this;
        }

        public Builder setAddToList(boolean enabled) {
            this.addToList = enabled;
            return this;
        }

        public Builder setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder setMenuActionListener(OnMenuActionListener listener) {
            this.menuActionListener = listener;
            return this;
        }

        public Builder setManageOffline(boolean manageOffline) {
            this.manageOffline = manageOffline;
            return this;
        }

        public Builder setMarkFinished(boolean markFinished) {
            this.markFinished = markFinished;
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            this.previewEnabled = enabled;
            return this;
        }

        public Builder setRemoveFromLibrary(boolean enabled) {
            this.removeFromLibrary = enabled;
            return this;
        }


        public Builder setRemoveFromList(boolean enabled) {
            this.removeFromList = enabled;
            return this;
        }

        /**
         * Initialize the menu on the anchor view, restyle the view, attach state
         * change listeners (to refresh and dispose the offline manager), and attach
         * a click listener to pop the menu.
         *
         * @return the initialized menu.
         */
        public DocumentMenuController build() {
            DocumentMenuController controller = new DocumentMenuController(this);
            // populateMenu runs after the constructor has copied the options and injected
            // dependencies, because it reads both.
            controller.populateMenu();
            return controller;
        }
    }

    public interface OnMenuActionListener {
        void onMenuAction(DocumentMenuController.MenuAction action);
    }

    /**
     * Copies the builder's core values into fields and injects dependencies; the view and menu are
     * left untouched until populateMenu runs.
     */
    private DocumentMenuController(Builder options) {
        this.options = options;
        activity = options.activity;
        anchorView = options.anchorView;
        document = options.document;
        menuActionListener = options.menuActionListener;
        ServiceLocator.get().inject(this);
    }

    /**
     * The action's id is passed as both item id and order, so the click handler can map an item
     * back with fromItemId.
     */
    private MenuItem addMenuItem(DocumentMenuController.MenuAction action) {
        Menu menu = popupMenu.getMenu();
        return menu.add(Menu.NONE, action.itemId, action.itemId, action.titleRes);
    }

    /**
     * Sizes the icon box to the drawable dimensions plus padding on each side, e.g. a 24px icon
     * with 12px padding gets a 48px box; CENTER_INSIDE keeps the drawable within that box without
     * enlarging it.
     */
    private void styleAnchorView() {
        ViewGroup.LayoutParams params = anchorView.getLayoutParams();
        int padding = activity.getResources().getDimensionPixelOffset(DimenRes.overflow_icon_padding);
        params.width = (padding * 2) + activity.getResources().getDimensionPixelSize(DimenRes.overflow_icon_width);
        params.height = (padding * 2) + activity.getResources().getDimensionPixelSize(DimenRes.overflow_icon_height);
        anchorView.setPadding(padding, padding, padding, padding);
        anchorView.setImageResource(DrawableIds.ic_overflow_menu);
        anchorView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private void populateMenu() {
        styleAnchorView();
        popupMenu = new PopupMenu(anchorView.getContext(), anchorView);

        // Throttling selects the entry point: an unthrottled document may get About and a
        // throttled one may get Preview, so the two never appear together.
        boolean throttled = DocUtils.isThrottled(UserManager.getInstance().getAccountInfo(), document);

        if (!throttled && isAboutAvailable()) {
            // Add the About menu item
            MenuItem about = addMenuItem(MenuAction.ABOUT);
            // The first matching type check sets the title; a document matching none keeps the
            // generic about title from MenuAction.
            if (document.isBook()) {
                about.setTitle(activity.getString(AppResourceIds.about_book));
            } else if (document.isUgc()) {
                about.setTitle(activity.getString(AppResourceIds.about_document));
            } else if (document.isSong()) {
                about.setTitle(activity.getString(AppResourceIds.about_song));
            } else if (document.isAudioBook()) {
                about.setTitle(activity.getString(AppResourceIds.about_audiobook));
            } else if (document.isSheetMusic()) {
                about.setTitle(activity.getString(AppResourceIds.about_sheet_music));
            }
        }

        if (throttled && options.previewEnabled) {
            // Add the Preview menu item
            MenuItem preview = addMenuItem(MenuAction.START_PREVIEW);
            // Audiobooks use the generic preview text; every other type uses the document wording.
            preview.setTitle(activity.getString(document.isAudioBook() ? AppResourceIds.start_preview : AppResourceIds.start_preview_document));
        }

        if (options.addToList) {
            addMenuItem(MenuAction.ADD_TO_LIST);
        }

        if (options.removeFromLibrary) {
            addMenuItem(MenuAction.REMOVE_FROM_LIBRARY);
        }

        if (options.removeFromList) {
            addMenuItem(MenuAction.REMOVE_FROM_LIST);
        }
        if (options.markFinished) {
            markFinishedItem = addMenuItem(MenuAction.MARK_FINISHED_UNFINISHED);
            // Created up front so that each tap on the icon can subscribe to its title before the
            // menu is shown.
            downloadTask = new LibraryBookPageAction(activity, document, false, null);
        }

        if (options.manageOffline) {
            setUpOfflineMenu();
        }

        // Handles every item except the offline one; returning false leaves the click unconsumed.
        popupMenu.setOnMenuItemClickListener(item -> {

            DocumentMenuController.MenuAction action = MenuAction.fromItemId(item.getItemId());

            switch (action) {
                case ABOUT:
                    // Load about page for the given document.
                    DocumentLauncher.Builder.create(activity)
                            .setReferrer(options.referrer)
                            .setDocument(document)
                            .open();
                    break;
                case START_PREVIEW:
                    // Launch the doc in direct reading mode (aka preview)
                    DocumentLauncher.Builder.create(activity)
                            .setReferrer(options.referrer)
                            .setDirectReading(true)
                            .setDocument(document)
                            .open();
                    break;
                case ADD_TO_LIST:
                case REMOVE_FROM_LIBRARY:
                case REMOVE_FROM_LIST:
                    // Nothing to do here; only the menu action listener is notified.
                    break;
                // Runs the finished or unfinished toggle created in populateMenu.
                case MARK_FINISHED_UNFINISHED:
                    downloadTask.execute();
                    break;
                case MANAGE_OFFLINE:
                    // This is handled explicitly in its ItemClicked listener up in setUpOfflineMenu()
                default:
                    return false;
            }

            // The listener is optional; actions that reach this point are reported to it after any
            // built-in handling and before analytics is logged.
            if (menuActionListener != null) {
                menuActionListener.onMenuAction(action);
            }

            ListItemOverflowAnalytics.logOverflowItemTapped(action.analyticsEvent);

            return true;
        });

        // Offline state can change while the row is off screen, so the action is refreshed on each
        // attach and the manager is disposed on detach.
        anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (offlineManager != null) {
                    offlineManager.refreshAction();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (offlineManager != null) {
                    offlineManager.dispose();
                }
            }
        });

        anchorView.setOnClickListener(this::onAnchorClicked);

    }

    /**
     * Updates the offline label from the current download state and re-subscribes to the
     * mark-finished title on every tap, so the menu opens with current labels.
     */
    private void onAnchorClicked(View view) {
        Scranalytics.logEvent2(ListItemOverflowAnalytics.LIST_ITEM_OVERFLOW_TAPPED.name());
        if (offlineManager != null)
            offlineManager.updateAction(eventTracker.isDownloaded(document.getServerId()));
        if (downloadTask != null) {
            downloadTask.getTitle4().subscribe(new TitleUpdateObserver(this));
        }
        popupMenu.show();
    }

    private boolean onOfflineItemSelected(MenuItem item) {
        // The analytics event is chosen before the action runs, so it records the action the user
        // saw, download or removal.
        ListItemOverflowAnalytics.logOverflowItemTapped(offlineManager.isDownloadAction() ? ListItemOverflowAction.store_offline : ListItemOverflowAction.remove_from_offline);
        offlineManager.getCurrentAction().execute();
        return true;
    }

    private void setUpOfflineMenu() {
        manageOfflineItem = addMenuItem(MenuAction.MANAGE_OFFLINE);

        // Load the offline manager; it is refreshed when the view
        // is attached to the window.
        offlineManager = new OfflineBookPageActionsManager(activity, true, this);
        // Initializes the manager for this document with library as the download source; later
        // attach events refresh it.
        offlineManager.initialize(document, DownloadSource.library, false);


        // An item's own click listener is consulted before the popup's listener, and returning
        // true consumes the click, so the shared switch never handles this item.
        manageOfflineItem.setOnMenuItemClickListener(item -> onOfflineItemSelected(item));
    }

    /**
     * All four conditions must hold: even when the builder enables About, canonical documents,
     * articles and issues never get it.
     */
    private boolean isAboutAvailable() {
        boolean isAvailable = document.isAvailable(UserManager.getInstance().isPmp());

        return options.aboutEnabled &&
                isAvailable &&
                !document.isCanonical() &&
                !document.isArticleOrIssue();
    }

    /**
     * Called by the offline manager when its action text changes; manageOfflineItem already exists
     * because this listener is registered only in setUpOfflineMenu, right after that item is
     * added.
     */
    @Override
    public void onTextUpdated(String text) {
        manageOfflineItem.setTitle(text);
    }

    /**
     * Forwards each emitted string to the mark-finished item's title; completion and errors leave
     * the title unchanged.
     */
    static class TitleUpdateObserver implements ResultCallback<String> {

        final DocumentMenuController controller;

        TitleUpdateObserver(DocumentMenuController controller) {
            this.controller = controller;
        }

        public void updateTitle(String s) {
            controller.markFinishedItem.setTitle(s);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onNext(String text) {
            updateTitle(text);
        }
    }
}
