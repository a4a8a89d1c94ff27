/*
 * Keeps the signed-in user's session, cached account info and PMP flag in observable holders, and
 * keeps them in step with one platform account that stores the session key, user data and
 * account-info JSON. The constructor restores this state from AccountManager. Login runs
 * loginAuth0, then startSession, then saveAccount, then onSessionStarted, which starts a
 * background fetchAccountInfo whose result updateAccountInfo checks against the user id and writes
 * back. Logout clears the in-memory state at once and posts a LogoutTask that wipes files, stores,
 * preferences and accounts on the database worker. sessionLock guards the session, account info
 * and account together, and accountInfoLock allows one account-info fetch at a time. setInstance
 * must be called before the static accessors.
 */
package app.injection2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics3.AttributionTracker;

import app.annotations2.AnnotationsResponseCache;
import app.annotations2.ItemStore;

import app.audiobook.ChapterListener;
import app.audiobook.ReviewStore;
import app.audiobook.SyncCallback;

import billing.BillingRepository;

import org.greenrobot.eventbus.EventBus;

import checks.Checks;

import app.collections.CollectionRepository;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.PaymentPlan;
import com.solvirel.api.models.Session;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.home.HomeContentTypeStore;
import com.solvirel.app.library.DownloadNotificationManager;
import com.solvirel.app.notifications.FcmTokenUpdateService;
import com.solvirel.app.update.CheckForUpdatesTask;
import com.solvirel.data.download.FileDownloadManager;
import com.solvirel.data.download.SolvirelFileUtils;

import concurrency.ExecutorFactory;

import app.analytics.SupportConfig;

import content.UserContentCache;

import app.data.dao.LibraryDao;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;

import db.GsonProvider;

import app.discover2.FilterOptionStore;

import downloadstate.OfflineManager;

import app.etags.ETagStore;

import events.AccountInfoChangedEvent;
import events.LoggedOutEvent;
import app.events.SessionHolder;
import events.SubscriberStartedEvent;
import events.SubscriptionPromoStateChangedEvent;

import functions.Mapper;
import functions.ObservableFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import library.FilterState;

import app.featureflag.SessionCallback;

import org.joda.time.DateTimeUtils;

import app.preferences.WazeState;

import rx.Subscriber;
import app.reactive.SessionObservable;

import app.redeem.PromoPricing;
import app.redeem.PromoTrackingParams;

import scheduling.BackgroundScheduler;

import session.SessionCache;

import app.util3.MainThreadHandler;
import app.util3.ObservableValue;
import app.util3.PreferencesUtil;
import app.util3.RunnableTask;
import app.util3.ValueSubject;

import app.waze.WazeSessionManager;

/**
 * The constructor does not publish itself, so the static accessors read whatever object
 * setInstance last stored.
 */
public class UserManager {
    private static UserManager instance;
    private final Context context;
    private final AccountManager accountManager;
    private final Auth0Client auth0Client;
    private final LibraryDao cacheStore;
    private final ReviewStore documentStore;
    private final SyncCallback libraryStore;
    private final ChapterListener downloadStore;
    private final CollectionRepository syncStore;
    private final PromoTrackingParams entitlementStore;
    private final HomeContentTypeStore homeStore;
    private final AnnotationsResponseCache featureFlags;
    private final ItemStore authApi;
    private final BillingRepository playBillingHelper;
    private final SharedPreferences preferences;
    private boolean loggingOut;
    /**
     * Holds an Optional of the current account info and is empty when logged out or before any
     * info is known; getAccountInfo unwraps it to null.
     */
    private final ObservableValue sessionState;
    /**
     * Holds the current Session, or null when logged out; startSession and logout write it under
     * sessionLock.
     */
    private final ValueSubject sessionHolder;
    /**
     * pmpHolder and pmpState carry the same boolean; setPmpStatus updates both, so isPmp and the
     * PMP observable stay in agreement.
     */
    private final ValueSubject pmpHolder;
    private final ObservableValue pmpState;
    /**
     * Keeps session, account-info and account changes from interleaving; fetchAccountInfo also
     * holds it while it builds its request.
     */
    private final Lock sessionLock = new ReentrantLock();
    /**
     * Lets only one network account-info fetch run at a time; see fetchAccountInfo for how a
     * second caller waits or reuses the result.
     */
    private final Lock accountInfoLock = new ReentrantLock();
    /**
     * Supplied later through setDownloadManager; if it is still null, LogoutTask skips the offline
     * cleanup and logs a fatal message.
     */
    private OfflineManager downloadManager;
    /**
     * The platform account behind the current session, or null when logged out; setAccountUserData
     * writes nothing while this is null.
     */
    private Account account;
    private String sessionKey = null;
    private String promoSource = null;

    public UserManager(Application context,
                       AccountManager accountManager,
                       Auth0Client auth0Client,
                       LibraryDao cacheStore,
                       ReviewStore documentStore,
                       SyncCallback libraryStore,
                       ChapterListener downloadStore,
                       CollectionRepository syncStore,
                       PromoTrackingParams entitlementStore,
                       HomeContentTypeStore homeStore,
                       AnnotationsResponseCache featureFlags,
                       ItemStore authApi,
                       BillingRepository playBillingHelper) {
        // Stays null unless some stored account restores, so the holders below start logged out.
        Session session = null;
        this.context = Checks.checkNotNull(context);
        this.accountManager = Checks.checkNotNullWithMessage(accountManager, "account manager cannot be null");
        this.auth0Client = Checks.checkNotNull(auth0Client);
        this.cacheStore = Checks.checkNotNull(cacheStore);
        this.documentStore = Checks.checkNotNull(documentStore);
        this.libraryStore = Checks.checkNotNull(libraryStore);
        this.downloadStore = Checks.checkNotNull(downloadStore);
        this.syncStore = syncStore;
        this.entitlementStore = Checks.checkNotNull(entitlementStore);
        this.homeStore = Checks.checkNotNull(homeStore);
        this.featureFlags = featureFlags;
        this.authApi = authApi;
        this.playBillingHelper = playBillingHelper;
        this.preferences = PreferencesUtil.getDefaultPreferences();

        // make sure we start off without a user account if we can't find one
        sessionState = ObservableValue.of(Optional.ofNullable(null));
        // restoreSession removes any account it cannot rebuild and returns null, so the loop moves
        // on; the first account that restores wins and the rest are ignored.
        Account[] accounts = accountManager.getAccountsByType(SupportConfig.host);
        for (Account a : accounts) {
            // find our associated account
            Pair pair = restoreSession(a);

            if (pair != null) {
                // we're logged in with this account
                session = (Session)pair.first;

                // Push down our user account if we found one
                sessionState.setValue(Optional.ofNullable((UserAccountInfo) pair.second));
                // Kept so that later user-data writes, such as pmp_status and account_info, go to
                // this account.
                account = a;
                break;
            }
        }

        if (account == null) {
            Log.infoWithTag("UserManager", "no account found");
        }

        // Created after the loop so it starts with the restored session or with null.
        sessionHolder = ValueSubject.of(session);
        // PMP
        boolean pmp = session != null && session.isPmp();
        // False without a session; otherwise it is the flag restoreSession chose, where a stored
        // pmp_status outranks the cached account info.
        pmpHolder = ValueSubject.of(pmp);
        pmpState = ObservableValue.of(pmp);
    }

    /**
     * Only the first plan is checked: no plan counts as valid, and a first plan with a null total
     * price does not. In the second case readCachedAccountInfo drops the cached info.
     */
    private boolean hasValidPlan(@NonNull UserAccountInfo accountInfo) {
        PaymentPlan plan = accountInfo.getFirstPlan();

        if (plan == null) {
            return true;
        } else {
            return plan.getTotalPrice() != null;
        }
    }

    /**
     * Posts the event before clearing the HTTP and content caches and refreshing the home modules.
     */
    private void notifyAccountChanged() {
        EventBus.getDefault().post(new AccountInfoChangedEvent());
        resetUserState();
    }

    /**
     * Runs after the session is saved, outside sessionLock. It clears per-user filter, cache and
     * A/B-sync timestamp state, starts an account-info fetch, checks for updates again and
     * announces the session.
     */
    private void onSessionStarted(Session session) {
        PreferencesUtil.getDefaultPreferences().edit().remove("sync_ab_tests_ts").apply();
        FilterState.getInstance().reset();
        FilterOptionStore.INSTANCE.clearOptions();
        SessionCache.INSTANCE.clearAll();
        downloadStore.onChanged();

        // isPmp reflects the session's flag that saveAccount just stored, so preview documents are
        // deleted only for PMP users.
        if (isPmp()) {
            SolvirelFileUtils.deletePreviewDocuments();
        }

        // Asynchronous on the io scheduler, so the steps below do not wait for account info.
        refreshAccountInfo();
        // The flag is reset before checkIfNeeded so that the update check runs again for the new
        // user.
        CheckForUpdatesTask.setUpdateChecked(false);
        CheckForUpdatesTask.checkIfNeeded(context);
        EventBus.getDefault().post(new SessionHolder(session));
        FcmTokenUpdateService.scheduleUpdate();
    }

    /**
     * Removes every account of this type, not only the current one; the futures returned by
     * removeAccount are ignored.
     */
    private void removeAllAccounts() {
        Log.warning("removing all accounts");
        Account[] accounts = accountManager.getAccountsByType(SupportConfig.host);

        for (Account ac : accounts) {
            accountManager.removeAccount(ac, null, null);
        }
    }

    /**
     * Without an account the value is not stored and Log.fatal is called instead.
     */
    private void setAccountUserData(String key, String val) {
        if (account != null) {
            accountManager.setUserData(account, key, val);
        } else {
            Log.fatal("Trying to set a userdata key without an account");
        }
    }

    public static synchronized void setInstance(UserManager manager) {
        UserManager.instance = manager;
    }

    /**
     * defer delays the blocking fetchAccountInfo call until subscription, and subscribeOn moves it
     * to the io scheduler. Only the account info is emitted, which is null when the request
     * failed; the retry flag is dropped.
     */
    private SessionObservable fetchAccountInfoObservable(final boolean unblocking) {
        return SessionObservable.from(SessionObservable.defer(new ObservableFactory() {
            @Override
            public SessionObservable call() {
                return SessionObservable.just(fetchAccountInfo(unblocking).first);
            }
        }).subscribeOn(BackgroundScheduler.io()));
    }

    /**
     * Ids of zero or below are only logged as fatal with the caller's message; the session is
     * still used.
     */
    private void checkUserId(Session session, String msg) {
        if (session.getSolvirelUserId() <= 0) {
            Log.fatalWithTag("UserManager", "bad user id from session, id = " + session.getSolvirelUserId() + " [" + msg + "]");
        }
    }

    /**
     * Compares the bust value taken before an update with the current one, with a missing value
     * treated as "". For example "a" to "b", or "a" to missing, calls notifyAccountChanged, while
     * missing to missing does nothing.
     */
    private void checkCreditCacheBust(String credit_cache_bust) {
        UserAccountInfo accountInfo = getAccountInfo();
        String refreshed_credit_cache_bust = "";
        if (accountInfo != null && accountInfo.getMembershipInfo() != null && accountInfo.getMembershipInfo().getCreditCacheBust() != null) {
            refreshed_credit_cache_bust = getAccountInfo().getMembershipInfo().getCreditCacheBust();
        }

        if (!refreshed_credit_cache_bust.equals(credit_cache_bust)) {
            // blow the cache when the credit cache bust value changes
            notifyAccountChanged();
        }
    }

    /**
     * The HTTP and content caches are cleared on the calling thread, and the home modules are
     * refreshed on the main thread.
     */
    private void resetUserState() {
        ApiClient.clearHttpCache();

        UserContentCache.getInstance().reset(SolvirelApp.getInstance());
        MainThreadHandler.post(new RunnableTask() {
            @Override
            public void run() {
                homeStore.refreshAllHomeModules();
            }
        });
    }

    /**
     * Reads the JSON that updateAccountInfo stores under "account_info". It returns null when the
     * JSON is absent or the plan check fails. Malformed JSON throws, and restoreSession treats
     * that as a corrupted account.
     */
    private UserAccountInfo readCachedAccountInfo(Account a) {
        String accountInfoString = accountManager.getUserData(a, "account_info");
        if (accountInfoString != null) {
            UserAccountInfo ai = GsonProvider.getGson().fromJson(accountInfoString, UserAccountInfo.class);
            if (hasValidPlan(ai)) {
                return ai;
            }
        }
        return null;
    }

    /**
     * Returns null until setInstance has been called.
     */
    public static UserManager getInstance() {
        return instance;
    }

    private DevSettings.Features getFeatures() {
        return DevSettings.Features.INSTANCE;
    }

    /**
     * Requires an instance; it returns -1 when there is no session.
     */
    public static int getCurrentUserId() {
        return getInstance().getUserId();
    }

    @Nullable
    public static Integer getCurrentUserIdOrNull() {
        UserManager manager = getInstance();
        // Returns null rather than -1 when there is no session; it still needs setInstance to have
        // run.
        return manager.hasSession() ? Integer.valueOf(manager.getUserId()) : null;
    }

    /**
     * Separate from the key held by the Session and by the account password; only setSessionKey
     * changes it.
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Null when no account info is loaded, so the isConvertFree, isRenewing and isResubscribing
     * checks all return false then.
     */
    public UserAccountInfo.SubscriptionPromoState getSubscriptionPromoState() {
        if (getAccountInfo() == null) {
            return null;
        }

        return getAccountInfo().getSubscriptionPromoState();
    }

    public boolean isPaused() {
        if (getAccountInfo() != null) {
            return getAccountInfo().isPaused();
        }
        return false;
    }

    public boolean isDunning() {
        UserAccountInfo accountInfo = getAccountInfo();
        if (accountInfo != null) {
            return accountInfo.isDunning();
        }
        return false;
    }

    /**
     * True only when the member is a subscriber and the bill method is exactly "google_play"; any
     * missing piece gives false.
     */
    public boolean isGooglePlaySubscriber() {
        final UserAccountInfo accountInfo = getAccountInfo();
        return accountInfo != null
                && accountInfo.getMembershipInfo() != null
                && accountInfo.getMembershipInfo().isSubscriber()
                && accountInfo.getMembershipInfo().getBillMethod() != null
                && accountInfo.getMembershipInfo().getBillMethod().equals("google_play");
    }

    public boolean hasSession() {
        return getSession() != null;
    }

    /** The promo source the analytics computed last (e.g. "home_banner"). */
    public void setPromoSource(String source) {
        promoSource = source;
    }

    /**
     * The unboxing cast is safe because the constructor always seeds the holder with a boolean and
     * setPmpStatus only pushes booleans.
     */
    public boolean isPmp() {
        return (boolean) pmpHolder.getValue();
    }

    public boolean isConvertFree() {
        return getSubscriptionPromoState() == UserAccountInfo.SubscriptionPromoState.CONVERT_FREE;
    }

    public boolean isRenewing() {
        return getSubscriptionPromoState() == UserAccountInfo.SubscriptionPromoState.RENEW;
    }

    public boolean isResubscribing() {
        return getSubscriptionPromoState() == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE;
    }

    /**
     * Only dunning users qualify. With a document, it must also be neither canonical nor a podcast
     * episode; with null, dunning alone decides. For example, a dunning user with a canonical
     * document gets false.
     */
    public boolean isPromoEligibleDocument(@Nullable Document document) {
        if (document != null) {
            final boolean uploaded = !document.isCanonical() && !document.isPodcastEpisode();
            return isDunning() && uploaded;
        } else {
            return isDunning();
        }
    }

    public void loginAuth0(@NonNull String token, @NonNull String number, final SessionCallback cb) {
        // A failure only reaches cb.onAccountResult and changes no state.
        auth0Client.login(token, number, new ApiCallback() {
            @Override
            public void onFailure(FailureInformation failure) {
                Log.warningWithTag("UserManager", "Auth0 login failed.");
                cb.onAccountResult(failure);
            }

            @Override
            public void onSuccess(Object result) {
                handleLogin((Session) result);
            }

            public void handleLogin(Session session) {
                Log.debugWithTag("UserManager", "Auth0 logged in success.");
                // The session is started and saved before cb.onSession, so the callback already
                // sees hasSession() as true.
                startSession(session);
                cb.onSession(session);
                AttributionTracker.logEvent3(AttributionTracker.AttributionEvent.auth0_login);
            }
        });
    }

    /**
     * Clears in-memory state synchronously so callers see the logout at once; the heavy cleanup is
     * posted to the database worker as a LogoutTask.
     */
    public void logout(@Nullable LogoutCallback postLogoutCallback) {
        Log.info("logout");
        // Runs while account is still set, so pmp_status "false" is written to the account before
        // account is cleared below.
        setPmpStatus(false);
        WazeSessionManager.INSTANCE.resetSession();
        FilterOptionStore.INSTANCE.clearOptions();
        SessionCache.INSTANCE.clearAll();

        // Under sessionLock, so startSession or updateAccountInfo cannot interleave with the three
        // resets.
        sessionLock.lock();
        try {
            sessionHolder.onNext(null);
            sessionState.setValue(Optional.ofNullable(null));
            account = null;
        } finally {
            sessionLock.unlock();
        }

        // clear the db
        DatabaseWorker.post(new LogoutTask(this, postLogoutCallback));
        com.talsano.surveys.a_2.e();
    }

    /**
     * Emits an Optional of the account info; it is empty when logged out and after startSession
     * until the fetch arrives.
     */
    public Observable<Optional<UserAccountInfo>> getSessionObservable() {
        return sessionState.getObservable();
    }

    public Observable getPmpObservable() {
        return pmpState.getObservable();
    }

    /**
     * With unblocking set, a call made while another fetch runs waits for it and then sends its
     * own request.
     */
    public void refreshAccountInfo() {
        fetchAccountInfoObservable(true).subscribe();
    }

    /**
     * A cached value counts only if its plans array is non-empty. Cached and not forced gives the
     * cache only; cached and forced gives the cache, then the network result; no cache gives the
     * network result alone. With a cache, skipLocalCache set and no force, nothing is emitted.
     */
    public SessionObservable fetchAccountInfoRx(boolean forceRefresh, boolean skipLocalCache) {
        UserAccountInfo cachedAccountInfo = getAccountInfo();
        boolean hasCachedValue = (cachedAccountInfo != null && cachedAccountInfo.getPlans() != null && cachedAccountInfo.getPlans().length > 0);

        SessionObservable localObservable;
        if (hasCachedValue && !skipLocalCache) {
            // If we have a cached value and aren't told to skip it, emit the cached value
            localObservable = SessionObservable.just(getAccountInfo());
        } else {
            // Otherwise emit nothing locally
            localObservable = SessionObservable.empty();
        }

        if (!hasCachedValue || forceRefresh) {
            // Sometimes forceRefresh is false and we don't want to make a network call (if cached value present)
            SessionObservable networkObservable = fetchAccountInfoObservable(forceRefresh);

            // Network results are observed on the main thread, after the local value
            return SessionObservable.concat(localObservable, networkObservable.observeOn(ExecutorFactory.mainThread()));
        } else {
            return localObservable;
        }
    }

    public void loadAccountInfo(@Nullable AccountInfoCallback callback) {
        // Uses the cache if present and goes to the network only when there is no cached value.
        loadAccountInfoWithOptions(callback, false, false);
    }

    public void loadAccountInfoWithOptions(@Nullable final AccountInfoCallback callback, boolean forceRefresh, boolean skipLocalCache) {
        fetchAccountInfoRx(forceRefresh, skipLocalCache).subscribe(new Subscriber<UserAccountInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(UserAccountInfo accountInfo) {
                // Null info from a failed fetch still reaches the callback and updates the
                // timestamp. Non-null info without a plans array is not delivered and is only
                // logged when the dev feature is on.
                if (accountInfo == null || accountInfo.getPlans() != null) {
                    PreferencesUtil.getDefaultPreferences().edit().putLong("account_info_update_ts", DateTimeUtils.currentTimeMillis()).apply();
                    callback.onAccountInfoLoaded(accountInfo);
                } else if (getFeatures().getApiCrashIfNoEligiblePlans().isOn()) {
                    Log.fatalWithTag("UserManager", "no eligible plans available for callback");
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.fatalWithThrowable("UserManager", "Error in updating account info", error);
            }
        });
    }

    /**
     * Leaves exactly one account of this type. The session key is stored as the account password,
     * and user_id, name and email are stored as user data, which is what restoreSession reads
     * back.
     */
    void saveAccount(Session session) {
        Log.info("saving account with userid=" + session.getSolvirelUserId());

        removeAllAccounts();

        String username = session.getUsername();
        String userid = String.valueOf(session.getSolvirelUserId());

        Account ac = new Account(username, SupportConfig.host);

        Bundle bundle = new Bundle();
        bundle.putString("user_id", userid);
        bundle.putString("name", session.getName());
        bundle.putString("email", session.getEmail());

        accountManager.addAccountExplicitly(ac, session.getSessionKey(), bundle);
        // Set before setPmpStatus, which would refuse a true status and skip the write while
        // account is null.
        account = ac;
        // Marks the account syncable for the "solvirel.documents" authority and turns on automatic
        // sync for it.
        ContentResolver.setIsSyncable(ac, "solvirel.documents", 1);
        ContentResolver.setSyncAutomatically(ac, "solvirel.documents", true);
        setPmpStatus(session.isPmp());
        Log.info("saved account with userid=" + session.getSolvirelUserId());
    }

    /**
     * Requires an active session, because getSession() is dereferenced after the user data is
     * written.
     */
    public void setEmail(String email) {
        setAccountUserData("email", email);
        getSession().setEmail(email);
    }

    /**
     * With an account the status is persisted. Without one, true is refused and logged before any
     * holder changes, while false updates memory only. The flag on the current session is kept in
     * step as well.
     */
    public void setPmpStatus(boolean isPmp) {
        if (account != null) {
            setAccountUserData("pmp_status", String.valueOf(isPmp));
        } else {
            if (isPmp) {
                Log.fatal("updating pmp status to true when there is no account");
                return;
            }
        }

        pmpState.setValue(isPmp);
        pmpHolder.onNext(isPmp);
        Session session = (Session) sessionHolder.getValue();
        if (session != null) {
            session.setIsPmp(isPmp);
        }
    }

    public void setDownloadManager(OfflineManager manager) {
        this.downloadManager = manager;
    }

    /**
     * Inside the lock the previous user's account info is dropped, the session is set and the
     * account is saved; the post-login work runs after the lock is released.
     */
    void startSession(Session session) {
        checkUserId(session, "setting session during login or signup");

        sessionLock.lock();
        try {
            // Cleared so a previous user's info is not shown; onSessionStarted fetches the new
            // user's info.
            sessionState.setValue(Optional.ofNullable(null));
            sessionHolder.onNext(session);
            saveAccount(session);
        } finally {
            sessionLock.unlock();
        }
        onSessionStarted(session);
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Reading the preference does not set it, so this stays true until other code stores
     * galaxy_gifts_promo_displayed. Without it, any plan that matches the promo check makes this
     * true.
     */
    public boolean shouldShowGalaxyGifts() {
        SharedPreferences preferences = PreferencesUtil.getDefaultPreferences();
        boolean show = false;
        if (!preferences.getBoolean("galaxy_gifts_promo_displayed", false)) {
            if (getAccountInfo() != null && getAccountInfo().hasPlans()) {
                PaymentPlan[] plans = getAccountInfo().getPlans();
                for (PaymentPlan plan : plans) {
                    if (PromoPricing.isGalaxyGiftsPromoPlan(plan)) {
                        show = true;
                        break;
                    }
                }
            }
        }
        Log.debugWithTag("UserManager", "shouldShowGalaxyGifts " + show);
        return show;
    }

    public SessionObservable observeSession() {
        return sessionHolder.asObservable();
    }

    /**
     * Returns -1 without a session; a session id of zero or below is logged but still returned.
     */
    public int getUserId() {
        if (hasSession()) {
            final Session session = getSession();
            checkUserId(session, "getting user id from session instance variable");
            return session.getSolvirelUserId();
        } else {
            return -1;
        }
    }

    /**
     * A missing or non-numeric user_id makes parseInt throw. Like any other exception here, it
     * removes the account and returns null, which the constructor's loop treats as no match.
     */
    Pair<Session, UserAccountInfo> restoreSession(Account a) {
        Checks.checkNotNullWithMessage(a, "account cannot be null");
        try {
            String userIDString = accountManager.getUserData(a, "user_id");
            Session session = new Session();
            session.setUserId(Integer.parseInt(userIDString));
            session.setSessionKey(accountManager.getPassword(a));
            session.setUsername(a.name);
            session.setName(accountManager.getUserData(a, "name"));
            session.setEmail(accountManager.getUserData(a, "email"));

            checkUserId(session, "recovering session from account manager with id string: " + userIDString);
            // cached account info is only used if its plan is valid
            UserAccountInfo acctInfo = readCachedAccountInfo(a);

            // a stored pmp status takes precedence over the cached account info
            String pmpStatus = accountManager.getUserData(a, "pmp_status");
            // The value is written by setPmpStatus as "true" or "false"; Boolean.parseBoolean
            // reads anything other than a case-insensitive "true" as false.
            if (!TextUtils.isEmpty(pmpStatus)) {
                session.setIsPmp(Boolean.parseBoolean(pmpStatus));
            } else {
                if (acctInfo != null && acctInfo.getMembershipInfo() != null) {
                    session.setIsPmp(acctInfo.getMembershipInfo().isSubscriber());
                } else {
                    Log.warningWithTag("UserManager", "No account info to parse - assume user is not PMP");
                    session.setIsPmp(false);
                }
            }
            Log.infoWithTag("UserManager", "account restored with userid " + session.getSolvirelUserId());
            return new Pair<>(session, acctInfo);
        } catch (Exception e) {
            Log.fatalWithThrowable("UserManager", "warning, corrupted account, should not happen.  removing account: " + a, e);
            accountManager.removeAccount(a, null, null);
            return null;
        }
    }

    public UserAccountInfo getAccountInfo() {
        Optional optional = (Optional) sessionState.getValue();
        return optional.isPresent() ? (UserAccountInfo) optional.get() : null;
    }

    /**
     * When the dev override is on, its choice is parsed as an int and a non-numeric choice throws.
     * Otherwise the trial days come from accountInfo.
     */
    public int getFreeTrialDays(UserAccountInfo accountInfo) {
        if (getFeatures().getMockUserFreeTrialDays().isOn()) {
            return Integer.parseInt(getFeatures().getMockUserFreeTrialDays().getChoice());
        } else {
            return accountInfo.getCcTrialDays();
        }
    }

    public SessionObservable fetchFreeTrialDays(boolean forceRefresh) {
        // Maps each emission of fetchAccountInfoRx, so a cached count may be followed by a fresh
        // one.
        return fetchAccountInfoRx(forceRefresh, false).map(new Mapper<UserAccountInfo, Integer>() {
            @Override
            public Integer apply(UserAccountInfo accountInfo) {
                return getFreeTrialDays(accountInfo);
            }
        });
    }

    public Session getSession() {
        return (Session) sessionHolder.getValue();
    }

    /**
     * If tryLock succeeds, this call fetches. If the lock is busy and unblocking is set, it waits
     * and then makes its own request. If the lock is busy and unblocking is not set, it waits for
     * the running fetch, releases the lock at once and returns the current info with false. The
     * second element of the pair is the retryable flag on failure and false otherwise.
     */
    public Pair<UserAccountInfo, Boolean> fetchAccountInfo(boolean unblocking) {
        Pair<UserAccountInfo, Boolean> returnVal;
        if (accountInfoLock.tryLock()) {
            // got the lock, it's ours!
        } else {
            if (unblocking) {
                // we didn't get it, so wait for the lock
                accountInfoLock.lock();
            } else {
                // wait for the running fetch to finish and use its result
                accountInfoLock.lock();
                accountInfoLock.unlock();
                UserAccountInfo accountInfo = getAccountInfo();
                returnVal = new Pair(accountInfo, Boolean.FALSE);
                return returnVal;
            }
        }

        try {
            ApiClient.ApiRequest apiRequest;
            String billingStatus = null;

            Map<String, String> params = new HashMap<String, String>();
            entitlementStore.addPlatformParams(params);
            entitlementStore.addSamsungParams(params);
            entitlementStore.addExperimentParams(params);

            // The billing status lookup and the request build run under sessionLock; a
            // BillingException only leaves billingStatus null.
            sessionLock.lock();
            try {
                final boolean canUseGooglePlayBilling = BuildConfig.canUseGooglePlayBilling();
                if (canUseGooglePlayBilling) {
                    try {
                        billingStatus = GooglePlayBillingUtils.getBillingStatus(playBillingHelper);
                    } catch (BillingRepository.BillingException e) {
                        Log.errorWithThrowable("UserManager", "Failure to retrieve Google Play country code", e);
                    }
                }
                apiRequest = ApiClient.get(ApiRequest.AccountInfoRequest.create(canUseGooglePlayBilling, billingStatus).addParams(params));
            } finally {
                sessionLock.unlock();
            }

            // A blocking network call made outside sessionLock but still under accountInfoLock,
            // which the finally below releases on every path.
            ApiResponse apiResponse = apiRequest.executeSync();
            if (apiResponse.isSuccessful()) {
                UserAccountInfo response = (UserAccountInfo) apiResponse.getData();
                // The response is returned even if updateAccountInfo drops it for a mismatched
                // user id.
                updateAccountInfo(response);
                return returnVal = new Pair(response, Boolean.FALSE);
            } else {
                Log.warningWithTag("UserManager", "Failed to update account info from users/accounts_info: " + apiResponse.getFailure());
                // On failure the info is null and the flag says whether the request may be
                // retried.
                return returnVal = new Pair(null, apiResponse.getFailure().getRetryAction().isRetryable());
            }
        } finally {
            accountInfoLock.unlock();
        }
    }

    /**
     * The old bust value is captured before the info is replaced, so checkCreditCacheBust can
     * compare old with new.
     */
    public void updateAccountInfo(UserAccountInfo info) {
        final String accountInfoString = GsonProvider.getGson().toJson(info);
        String currentNonNullCreditBust = "";
        if (getAccountInfo() != null && getAccountInfo().getMembershipInfo() != null && getAccountInfo().getMembershipInfo().getCreditCacheBust() != null) {
            currentNonNullCreditBust = getAccountInfo().getMembershipInfo().getCreditCacheBust();
        }

        sessionLock.lock();
        try {
            final boolean isSubscriber = info.getMembershipInfo() != null && info.getMembershipInfo().isSubscriber();

            // need to ensure we got info for our user id
            final int retrievedAccountId = info.getId();
            // With session user 42 and info id 7, the info is dropped. With no session, only an id
            // of zero or below is accepted, and it is then held in memory but not persisted.
            if ((hasSession() && getUserId() != retrievedAccountId) ||
                    (!hasSession() && retrievedAccountId > 0)) {
                Log.warningWithTag("UserManager", "Dropping account info for incorrect user ID.  Account info ID: " + retrievedAccountId + ", user ID: " + getUserId());
                return;
            }

            // Determine if we have transitioned from ONLY PREVIEWS to see if we can delete documents.
            if (!isPmp() && isSubscriber) {
                EventBus.getDefault().post(new SubscriberStartedEvent());
            } else if (isPmp() && !isSubscriber) {
                SolvirelFileUtils.deleteNonPreviewDocuments();
            }

            // Check if promo state or dunning has changed.
            UserAccountInfo.SubscriptionPromoState oldPromoState = getSubscriptionPromoState();
            // Both old values are read before setValue so the check below compares before with
            // after. For example, RENEW changing to null, or dunning going from false to true,
            // posts the event.
            boolean oldIsDunning = isDunning();
            sessionState.setValue(Optional.of(info));

            if (getSubscriptionPromoState() != oldPromoState || isDunning() != oldIsDunning) {
                Log.verbose("UserManager", "Subscription promo state changed");
                EventBus.getDefault().post(new SubscriptionPromoStateChangedEvent());
            }

            // Only with a session are the JSON and pmp_status persisted; setPmpStatus also
            // notifies PMP observers.
            if (hasSession()) {
                setAccountUserData("account_info", accountInfoString);
                setPmpStatus(isSubscriber);
            }
        } finally {
            sessionLock.unlock();
        }

        // Runs after the lock is released and may clear caches through notifyAccountChanged.
        checkCreditCacheBust(currentNonNullCreditBust);
    }

    public static interface AccountInfoCallback {
        void onAccountInfoLoaded(UserAccountInfo userAccountInfo);
    }

    public static interface LogoutCallback {
        void onLoggedOut();
    }

    /**
     * Posts an OAuth login request and reports through the ApiCallback; loginAuth0 casts a success
     * result to Session.
     */
    public static class Auth0Client {
        public void login(@NonNull String token, @NonNull String number, ApiCallback callback) {
            ApiClient.post(ApiRequest.OauthLoginRequest.create(token, number)).withResultHandler(callback);
        }

    }

    /**
     * Runs on the database worker after logout has cleared the in-memory state. It clears API
     * session data, offline and downloaded files, stores, preferences, accounts and flags, then
     * posts LoggedOutEvent. Database rows are deleted in finishLogout, which is reached when
     * deleteAllDocuments reports its result through LogoutCallbackAdapter.
     */
    static class LogoutTask implements DatabaseTask {
        final UserManager userManager;

        LogoutTask(UserManager um, @Nullable LogoutCallback postLogoutCallback) {
            this.userManager = um;
        }

        @Override
        public void run() {

            // Clear ApiClient info
            ApiClient.clearSessionKey();
            ApiClient.resetSession();
            ApiClient.clearHttpCache();
            Log.info("session key in api cleared");

            // Delete all files, inform listeners, delete db rows,
            // drop prefs and tell libraries.
            if (userManager.downloadManager != null) {
                // Hands removal to the offline manager with the logged_out reason.
                userManager.downloadManager.configure(OfflineManager.RemovalReason.logged_out, false);
            } else {
                Log.fatalWithTag("UserManager", "DownloadManager was not given to UserManager");
            }
            FileDownloadManager.getInstance().cancelAllDownloads();

            userManager.libraryStore.onComplete();
            userManager.downloadStore.onChanged();
            userManager.syncStore.clear();

            // The adapter forwards the deletion result to finishLogoutStatic, which deletes the
            // database rows.
            SolvirelFileUtils.deleteAllDocuments(new LogoutCallbackAdapter(this, null));
            userManager.cacheStore.close();
            userManager.documentStore.deleteAll();
            new ETagStore(userManager.context).clear();

            userManager.preferences.edit()
                    .putInt("sync_count", 0)
                    .remove("sync_ab_tests_ts")
                    .remove("account_info_update_ts")
                    .remove("email_reminder_banner_show_count")
                    .remove("email_reminder_user_closed")
                    .remove("email_reminder_banner_disabled").apply();

            Log.info("prefs cleared");

            FilterState.getInstance().reset();
            WazeState.INSTANCE.clear();
            // Removes the platform accounts; the account field was already set to null by logout.
            userManager.removeAllAccounts();
            Log.info("accounts cleared");
            // With no session now, updateAccountInfo accepts the fetched info only if its id is
            // zero or below.
            userManager.refreshAccountInfo();

            FcmTokenUpdateService.scheduleUpdate();
            DownloadNotificationManager.dismiss();

            userManager.featureFlags.clear();
            userManager.authApi.clear();

            // Posted only after every cleanup step above has run.
            EventBus.getDefault().post(new LoggedOutEvent());

            Log.info("notified and logout done");
            userManager.loggingOut = false;
        }

        /**
         * Deletes every database row, then notifies the caller's callback when it is not null.
         */
        private void finishLogout(UserManager.LogoutCallback postLogoutCallback, Boolean error) {
            // Delete the database
            DocumentsDbAdapter.getInstance(userManager.context).deleteAll();
            Log.info("db cleared");

            // Notify the caller of logout
            if (postLogoutCallback != null) {
                postLogoutCallback.onLoggedOut();
            }
        }

        /**
         * A public static bridge that lets LogoutCallbackAdapter, a separate top-level class,
         * reach the private finishLogout.
         */
        public static void finishLogoutStatic(LogoutTask task, LogoutCallback callback, Boolean b) {
            task.finishLogout(callback, b);
        }

    }
}
