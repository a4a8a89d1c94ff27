/*
 * Merges locally built header rows (promos, email reminder, jump-back-in) with the server module
 * list cached by HomeApiController into one ordered list, and reports inserts, changes and
 * removals on that list to HomeScreenListener instances. Header rows live in a SparseArray keyed
 * by their type's position in headerModuleTypes, so they come before server modules and in a fixed
 * order. Module loads from the repository, account info callbacks and event-bus events decide
 * which rows exist. The first addListener call registers with the repository and the event bus,
 * and later calls only refresh.
 */
package com.solvirel.app.home;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.DiscoverModule.ModuleType;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.library.LibraryModuleFactory;
import com.solvirel.app.scranalytics.Scranalytics;

import app.di2.JumpBackInController;
import app.di3.ServiceLocator;
import events.ContentRefreshEvent;
import app.events.CountHolder;
import events.LoggedOutEvent;
import app.events.ProgressState;
import events.PromoDismissedEvent;
import app.events.SessionHolder;
import events.SessionRefreshEvent;
import events.AccountInfoChangedEvent;
import app.extensions.PromoExtKt;
import app.injection2.Log;
import app.injection2.UserManager;
import app.preferences.PromoPrefs;
import app.util3.ArrayUtils;
import app.util3.MainThreadHandler;
import app.util3.PreferencesUtil;
import app.util3.SetFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class HomeScreenController implements HomeApiController.HomeModulesListener {

    private final HomeApiController repository;

    private final RecentTitlesController recentTitlesController;

    private final JumpBackInController moduleProvider;

    private final UserManager userAccountManager;

    /**
     * The order of this array sets both the SparseArray key and the on-screen order of header
     * rows; e.g. an email reminder (key 1) sits above jump-back-in (key 2).
     */
    private static final ModuleType[] headerModuleTypes = new ModuleType[] {
            ModuleType.client_read_free_promo,
            ModuleType.client_email_reminder_banner,
            ModuleType.client_jump_back_in,
            ModuleType.client_reading_history_intro,
            ModuleType.client_promo_banner,
            ModuleType.client_document_promo_content_type_description
    };

    /**
     * Keys are indexes into headerModuleTypes, and valueAt walks keys in ascending order, so the
     * i-th value is the row at list position i.
     */
    private final SparseArray<DiscoverModule> headerRows = new SparseArray<>();

    /**
     * An identity set, so a listener is held once by reference even if it overrides equals.
     */
    private final Set<HomeScreenListener> listeners = SetFactory.newIdentitySet();

    private boolean emailReminderShown = false;

    /**
     * When true, most header rows appear only on a MIXED home, and it is also the only mode in
     * which the document description promo is offered; see isModuleVisible and
     * showDocumentDescriptionPromo.
     */
    private final boolean mixedMode;

    /**
     * Guards the one-time registration with the repository and EventBus in addListener.
     */
    private boolean isRegistered;

    private final PromoPrefs promoEligibility;

    HomeScreenController(final HomeApiController repository,
                         final RecentTitlesController recentTitlesController,
                         final JumpBackInController moduleProvider,
                         final Application application,
                         final UserManager userAccountManager,
                         final boolean mixedMode) {

        this.repository = repository;
        this.recentTitlesController = recentTitlesController;
        this.moduleProvider = moduleProvider;
        this.userAccountManager = userAccountManager;
        promoEligibility = new PromoPrefs(application);
        this.mixedMode = mixedMode;
    }

    private void notifyItemRemoved(int index) {
        for (HomeScreenListener listener : listeners) {
            listener.onItemRemoved2(index);
        }
    }

    /**
     * Re-reads account info for the promo banners, and drops then refetches the server modules.
     */
    private void reloadAll() {
        subscribeToUserAccount();
        repository.clearAndRefresh();
    }

    private void removeEmailReminderBanner() {
        removeHeaderRowOf(ModuleType.client_email_reminder_banner);
    }

    private void removeJumpBackInRow() {
        removeHeaderRowOf(ModuleType.client_jump_back_in);
    }

    /**
     * Despite its name, this removes the first module in the combined list that is a dynamic
     * banner promo, through showModuleAt; only that first match is removed.
     */
    private void showFirstMatchingModule() {
        DiscoverModule[] modules = getDiscoverModules2().getDiscoverModules();

        for (int i = 0; i < modules.length; i++) {
            if (PromoExtKt.isDynamicBannerPromo(modules[i])) {
                showModuleAt(i);
                break;
            }
        }
    }

    /**
     * True only when server modules exist and the very first one is a dynamic banner promo; header
     * rows are not considered.
     */
    private boolean hasFirstDiscoverModule() {
        return hasServerModules() && PromoExtKt.isDynamicBannerPromo(
                getServerModules().getDiscoverModules()[0]);
    }

    /**
     * Both index lookups are made against the rows that are present, so they are list positions,
     * not keys. Example: with jump-back-in (key 2) and promo banner (key 4) shown, adding the
     * email reminder (key 1) gives beforeIndex -1 and afterIndex 0, so listeners get an insert at
     * 0 and the other two rows shift down.
     */
    private void setHeaderRow(ModuleType moduleTypeEnum,
                              @Nullable DiscoverModule discoverModule) {
        // Invisible types are ignored for both adds and removals, so a row added earlier stays if
        // visibility later changes.
        if (!isModuleVisible(moduleTypeEnum)) {
            return;
        }
        Log.infoWithTag(
                "HomeScreenController",
                "setHeaderRow: module type " + moduleTypeEnum.name() +
                        ", module row " + (discoverModule == null ?
                        "null" :
                        discoverModule.getTitle() + "_" + discoverModule.getSubtitle())
        );
        // Must be read before the put or delete, since either one shifts positions.
        int beforeIndex = findHeaderIndex(moduleTypeEnum);
        boolean hadTitles = beforeIndex >= 0;
        boolean hasTitles = discoverModule != null;
        int position = getHeaderIndex(moduleTypeEnum);
        if (discoverModule != null) {
            headerRows.put(position, discoverModule);
        } else {
            headerRows.delete(position);
        }

        int afterIndex = findHeaderIndex(moduleTypeEnum);
        signalChangeAtIndex(hadTitles, hasTitles, beforeIndex, afterIndex);
    }

    /**
     * The document description promo follows its own rule: it shows only on a DOCUMENTS home,
     * whatever mixedMode is. Every other type shows when mixedMode is off, or on a MIXED home.
     */
    private boolean isModuleVisible(ModuleType moduleTypeEnum) {
        if (moduleTypeEnum == ModuleType.client_document_promo_content_type_description) {
            return getHomeType() == HomeContentType.DOCUMENTS;
        }

        return !mixedMode || getHomeType() == HomeContentType.MIXED;
    }

    /**
     * CONVERT_FREE adds the read-free promo and returns without touching the promo banner. Any
     * other non-NONE state adds the promo banner unless the account is dunning. A null account,
     * NONE, or a dunning account removes both rows.
     */
    private void updatePromoBanners(@Nullable UserAccountInfo accountInfo) {
        if (accountInfo != null) {
            final UserAccountInfo.SubscriptionPromoState promoState =
                    accountInfo.getSubscriptionPromoState();
            if (promoState == UserAccountInfo.SubscriptionPromoState.CONVERT_FREE) {
                addHeaderRow(ModuleType.client_read_free_promo);
                return;
            } else if (promoState != UserAccountInfo.SubscriptionPromoState.NONE
                    && !accountInfo.isDunning()) {
                addHeaderRow(ModuleType.client_promo_banner);
                return;
            }

        }
        removeHeaderRowOf(ModuleType.client_promo_banner);
        removeHeaderRowOf(ModuleType.client_read_free_promo);
    }

    /**
     * Skipped until the server list is non-empty, because applyHomeLayout inspects and removes
     * server modules.
     */
    private void observeAccountInfo() {
        if (!hasServerModules()) {
            return;
        }

        userAccountManager.loadAccountInfo(this::applyHomeLayout);
    }

    /**
     * Four outcomes. If the email reminder is due, add it and drop the first dynamic banner. If
     * the first server module is a dynamic banner, keep it and drop the reminder. If jump-back-in
     * is visible, start listening for its row, then drop the reminder and the first dynamic
     * banner. Otherwise drop the reminder, the first dynamic banner and jump-back-in.
     */
    private void applyHomeLayout(@Nullable final UserAccountInfo accountInfo) {
        if (shouldShowEmailReminder(accountInfo)) {
            showEmailReminderBanner();
            showFirstMatchingModule();
            return;
        }

        if (hasFirstDiscoverModule()) {
            removeEmailReminderBanner();
        } else if (isJumpBackInVisible()) {
            rebuildHeaderRows();
            removeEmailReminderBanner();
            showFirstMatchingModule();
        } else {
            removeEmailReminderBanner();
            showFirstMatchingModule();
            removeJumpBackInRow();
        }
    }

    private boolean isJumpBackInVisible() {
        return isModuleVisible(ModuleType.client_jump_back_in);
    }

    /**
     * A trial account qualifies only when its bill date is at least 16 days away (16 × 86,400,000
     * ms); e.g. a bill date 20 days out passes and one 10 days out does not. The home type must
     * also match the brand flavor (MIXED with PREMIUM, DOCUMENTS with DOCUMENTS), and neither the
     * user-closed nor the disabled preference may be set.
     */
    private boolean shouldShowEmailReminder(@Nullable final UserAccountInfo accountInfo) {
        final boolean isTrialAccount = accountInfo != null &&
                accountInfo.getMembershipInfo().getStatus().equals("trial") &&
                accountInfo.getMembershipInfo().getBillDateSeconds() != null &&
                accountInfo.getMembershipInfo().getBillDateSeconds() * 1000 -
                        System.currentTimeMillis() >= 16 * 86400000L;

        final boolean shouldServeBanner = getHomeType() != null &&
                ((getHomeType().equals(HomeContentType.MIXED) &&
                        BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.PREMIUM) ||
                        (getHomeType().equals(HomeContentType.DOCUMENTS) &&
                                BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS));

        final boolean userClosed = PreferencesUtil.getDefaultPreferences()
                .getBoolean("email_reminder_user_closed", false);

        final boolean disabled = PreferencesUtil.getDefaultPreferences()
                .getBoolean("email_reminder_banner_disabled", false);

        return isTrialAccount && shouldServeBanner && !userClosed && !disabled;
    }

    /**
     * Offered only in mixedMode. PromoPrefs decides eligibility, and isModuleVisible still
     * requires a DOCUMENTS home.
     */
    private void showDocumentDescriptionPromo() {
        if (!mixedMode) {
            return;
        }

        if (promoEligibility.shouldShow(PromoPrefs.PromoType.DOCUMENT_CONTENT_TYPE_DESCRIPTION)) {
            addHeaderRow(PromoPrefs.PromoType.DOCUMENT_CONTENT_TYPE_DESCRIPTION.getContent());
        }
    }

    /**
     * Builds an empty placeholder module that carries only the type name, which is what
     * findHeaderIndex matches on.
     */
    private void addHeaderRow(ModuleType moduleTypeEnum) {
        DiscoverModule discoverModule = new DiscoverModule();
        discoverModule.setType(moduleTypeEnum.name());
        setHeaderRow(moduleTypeEnum, discoverModule);
    }

    /**
     * Each display bumps a stored counter, and once it reaches 2 the disabled preference is set,
     * so shouldShowEmailReminder returns false from then on. E.g. the first show stores 1; the
     * second stores 2 and disables the banner.
     */
    private void showEmailReminderBanner() {
        addHeaderRow(ModuleType.client_email_reminder_banner);
        emailReminderShown = true;
        Scranalytics.logEvent2("EMAIL_REMINDER_BANNER_VIEWED");
        final SharedPreferences prefs = PreferencesUtil.getDefaultPreferences();
        int showCount = prefs.getInt("email_reminder_banner_show_count", 0) + 1;
        prefs.edit()
                .putInt("email_reminder_banner_show_count", showCount)
                .apply();
        if (showCount >= 2) {
            prefs.edit()
                    .putBoolean("email_reminder_banner_disabled", true)
                    .apply();
        }
    }

    /**
     * Used when the session or account changes, so stale client rows disappear before the
     * refreshed list arrives.
     */
    private void removeAllPromoRows() {
        for (final ModuleType type : headerModuleTypes) {
            removeHeaderRowOf(type);
        }
    }

    /**
     * Passing null to setHeaderRow deletes the row and, if it was present, notifies a removal at
     * its old position.
     */
    public void removeHeaderRowOf(ModuleType type) {
        setHeaderRow(type, null);
    }

    /**
     * Hands setHeaderRow to JumpBackInController as its callback, so that controller can add,
     * replace or remove the jump-back-in header row.
     */
    private void rebuildHeaderRows() {
        moduleProvider.addListener(
                this::setHeaderRow
        );
    }

    /**
     * May be null; shouldShowEmailReminder checks for that before comparing.
     */
    private HomeContentType getHomeType() {
        return HomeContentType.find(repository.getUserId());
    }

    private DiscoverCompilation getServerModules() {
        return repository.getCachedModules();
    }

    private int getDiscoverModuleCount() {
        return hasServerModules() ? getServerModules().getDiscoverModules().length : 0;
    }

    /**
     * Header rows plus server modules, the same length that getDiscoverModules2 returns.
     */
    private int getTotalModuleCount() {
        return headerRows.size() + getDiscoverModuleCount();
    }

    /**
     * Returns the list position, among the rows present, of the row with this type name, or -1
     * when it is absent.
     */
    private int findHeaderIndex(@NonNull ModuleType type) {
        for (int i = 0; i < headerRows.size(); i++) {
            if (type.name().equals(headerRows.valueAt(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Present before and after gives a change at afterIndex; present only before gives a removal
     * at beforeIndex; present only after gives an insert at afterIndex; absent both times sends no
     * notification.
     */
    private void signalChangeAtIndex(
            boolean hadTitles,
            boolean hasTitles,
            int beforeIndex,
            int afterIndex) {
        Log.infoWithTag(
                "HomeScreenController",
                String.format(
                        Locale.US,
                        "signalChangeAtIndex: previouslyPresent %b, " +
                                "currentlyPresent %b, previousIndex %d, currentIndex %d",
                        hadTitles,
                        hasTitles,
                        beforeIndex,
                        afterIndex
                )
        );
        boolean changed = hadTitles;
        if (changed) {
            if (hasTitles) {
                notifyItemChanged(afterIndex);
            } else {
                notifyItemRemoved(beforeIndex);
            }
        } else if (hasTitles) {
            notifyItemInserted(afterIndex);
        }
    }

    // Header rows are keyed by the position of their type in headerModuleTypes
    private int getHeaderIndex(@NonNull ModuleType type) {
        return ArrayUtils.indexOf(headerModuleTypes, type);
    }

    private void notifyItemChanged(int index) {
        for (HomeScreenListener listener : listeners) {
            listener.onItemChanged(index);
        }
    }

    private void notifyItemInserted(int index) {
        for (HomeScreenListener listener : listeners) {
            listener.onItemInserted(index);
        }
    }

    /**
     * Iterates over a copy so a listener may add or remove listeners from inside onContentReady.
     */
    private void notifyContentLoaded() {
        for (HomeScreenListener listener : new ArrayList<>(listeners)) {
            listener.onContentReady();
        }
    }

    /**
     * Removes, rather than shows, the item at this combined-list position. Positions below
     * headerRows.size() clear that header row; larger ones are shifted by the header count into
     * the server list. E.g. with 2 header rows, index 5 removes server module 3 and notifies a
     * removal at 5.
     */
    public void showModuleAt(int index) {
        if (index < headerRows.size()) {
            setHeaderRow(
                    DiscoverModule.getTypeFromString(headerRows.valueAt(index).getType()), null
            );
        } else {
            int apiIndex = index - headerRows.size();
            repository.removeModuleAt(apiIndex);
            notifyItemRemoved(index);
        }
    }

    /**
     * Reloads both the cached server modules and the recent titles.
     */
    void retryLoadingHome() {
        Log.debugWithTag("HomeScreenController", "retryLoadingHome");
        repository.scheduleCacheLoad();
        recentTitlesController.scheduleLoad();
    }

    /**
     * Each account info result re-evaluates the promo banner and read-free rows.
     */
    private void subscribeToUserAccount() {
        userAccountManager.loadAccountInfo(userAccountInfo -> {
            updatePromoBanners(userAccountInfo);
        });
    }

    /**
     * Builds a new HomeApiController for this uuid and name, while recent titles, jump-back-in and
     * the user manager come shared from ServiceLocator.
     */
    public static HomeScreenController create(final String uuid,
                                              boolean mixedMode,
                                              final String simpleName) {
        final HomeApiController repository = new HomeApiController(uuid, simpleName);
        final RecentTitlesController recentTitlesController = ServiceLocator.get().recentTitlesController();
        final JumpBackInController moduleProvider = ServiceLocator.get().jumpBackInController();
        final Application application = SolvirelApp.getInstance();
        final UserManager userManager = ServiceLocator.get().userManager();

        return new HomeScreenController(
                repository,
                recentTitlesController,
                moduleProvider,
                application,
                userManager,
                mixedMode
        );
    }

    /**
     * The first caller gets content through onModulesUpdated after registration. Later callers
     * trigger a background refresh and get an immediate onContentReady if anything is already in
     * the list. The listener joins the set only after these calls.
     */
    public void addListener(HomeScreenListener listener) {
        if (!isRegistered) {
            repository.addListener(this, true);
            EventBus.getDefault().register(this);
            isRegistered = true;
        } else {
            repository.updateHomeModulesInBackground();
            if (getTotalModuleCount() > 0) {
                listener.onContentReady();
            }
        }
        listeners.add(listener);
    }

    public void removeListener(HomeScreenListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLoadStarted() {
        for (HomeScreenListener listener : listeners) {
            listener.onLoading();
        }
    }

    @Override
    public void onFailure(FailureInformation failureInformation) {
        for (HomeScreenListener listener : listeners) {
            listener.onError(failureInformation);
        }
    }

    /**
     * The promo, document description and account-driven layout steps run only for network
     * results, not cache hits. The dev fake dynamic banner is set on every update, and listeners
     * are told content is ready last.
     */
    @Override
    public void onModulesUpdated(
            DiscoverCompilation compilation,
            boolean fromCache) {
        if (!fromCache) {
            updatePromoBanners(userAccountManager.getAccountInfo());
            showDocumentDescriptionPromo();
            observeAccountInfo();
        }
        if (DevSettings.Features.INSTANCE.getShowFakeDynamicBanner().isOn()) {
            final DiscoverModule module = LibraryModuleFactory.Companion.createPromo();
            setHeaderRow(ModuleType.promo, module);
        }
        notifyContentLoaded();
    }

    /**
     * On a session change, drop the server modules and promo rows, upload the recent titles before
     * refetching them, and recompute the promo banners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionHolder event) {
        repository.clearAndRefresh();
        removeAllPromoRows();
        recentTitlesController.flushCache();
        recentTitlesController.fetchFromApi();
        subscribeToUserAccount();
    }

    /**
     * Like the session event, but discards the recent titles store instead of uploading it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountInfoChangedEvent event) {
        repository.clearAndRefresh();
        removeAllPromoRows();
        recentTitlesController.clearCache();
        subscribeToUserAccount();
    }

    /**
     * Removes the banner at once, then reloads account info, which may add a promo row back if the
     * account state still calls for one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PromoDismissedEvent event) {
        removeHeaderRowOf(ModuleType.client_promo_banner);
        subscribeToUserAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoggedOutEvent event) {
        reloadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionRefreshEvent event) {
        reloadAll();
    }

    /**
     * A count of 2 reloads recent titles from preferences and 1 fetches them from the API; other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountHolder countHolder) {
        int topic_id = countHolder.count;

        if (topic_id == 2) {
            recentTitlesController.loadFromPreferences();
        } else if (topic_id == 1) {
            recentTitlesController.fetchFromApi();
        }
    }

    /**
     * Delays the background refresh by 4 seconds on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentRefreshEvent event) {
        MainThreadHandler.postDelayed(
                repository::updateHomeModulesInBackground,
                4000L
        );
    }

    /**
     * Only a state that is no longer active triggers the same 4-second delayed refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressState state) {
        if (!state.active) {
            MainThreadHandler.postDelayed(
                    repository::updateHomeModulesInBackground,
                    4000L
            );
        }
    }

    /**
     * Indexes passed to these callbacks are positions in the list built by getDiscoverModules2.
     */
    public interface HomeScreenListener {

        void onLoading();

        void onContentReady();

        void onError(FailureInformation failureInformation);

        void onItemChanged(int index);

        void onItemInserted(int index);

        void onItemRemoved2(int index);
    }

    public HomeApiController getRepository() {
        return repository;
    }

    /**
     * Header rows come first in key order, then the server modules. The compilation id comes from
     * the server data, or is null when nothing is cached.
     */
    public DiscoverCompilation getDiscoverModules2() {
        List<DiscoverModule> allModules = new ArrayList<>(getTotalModuleCount());

        for (int i = 0; i < headerRows.size(); i++) {
            allModules.add(headerRows.valueAt(i));
        }
        if (hasServerModules()) {
            Collections.addAll(allModules, getServerModules().getDiscoverModules());
        }
        DiscoverModule[] discoverModules = allModules.toArray(new DiscoverModule[allModules.size()]);
        Log.infoWithTag(
                "HomeScreenController",
                "getDiscoverModules: total " + discoverModules.length +
                        " headerRows " + headerRows.size() +
                        " hasServerCache " + hasServerModules()
        );
        return new DiscoverCompilation(discoverModules,
                getServerModules() != null ? getServerModules().getCompilationId() : null);
    }

    /**
     * False when nothing is cached, when the module array is null, or when it is empty.
     */
    public boolean hasServerModules() {
        return getServerModules() != null
                && getServerModules().getDiscoverModules() != null
                && getServerModules().getDiscoverModules().length > 0;
    }
}
