package app.rating;

import android.content.SharedPreferences;

import com.solvirel.api.models.Document;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.scranalytics.Scranalytics;

import app.analytics.SolvirelAnalytics;
import app.injection2.Log;
import app.injection2.UserManager;

import app.util3.DateFormatUtils;
import app.util3.DocUtils;
import app.util3.PreferencesUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Single shared instance. Counters persist in the default SharedPreferences, while the condition
 * maps and promptEnabled live only in memory and are cleared on every launch.
 */
public class RatingLogicManager {

    // Events that are important for determining if the user has spent enough time in the app
    // so that we show the rating prompt.
    static private final String PRIMARY_CONDITION_LAUNCH_TIMES = "launch_count";
    static private final String PRIMARY_CONDITION_INSTALL_LENGTH = "install_length";
    static private final String PRIMARY_CONDITION_READING_TIME = "reading_time";

    // Non-essential events that are important in determining allowed display of the rating prompt.
    static private final String SECONDARY_CONDITION_RATED_BOOK = "rated_book";
    static private final String SECONDARY_CONDITION_SHARED_BOOK = "shared_book";
    static private final String SECONDARY_CONDITION_ADDED_BOOK_TO_BOOKSHELF = "added_book_to_library";
    static private final String SECONDARY_CONDITION_EXITED_BOOK = "exited_book";

    // Tracks if we have shown the rating prompt to the user.
    static private final String SHARED_PREFS_HAS_SHOWN_PROMPT_KEY = "has_shown_prompt";
    static private final String SHARED_PREFS_NUM_LAUNCHES_KEY = "number_of_launches";

    // Tracks if user has rated the app.
    static private final String SHARED_PREFS_HAS_RATED_APP_KEY = "has_rated_app";
    // Tracks the number of seconds the user has read for.
    static private final String SHARED_PREFS_READING_TIME_KEY = "reading_time";
    // Tracks the time of install in seconds since epoch.
    static private final String SHARED_PREFS_TIME_SINCE_INSTALL_KEY = "time_since_install";
    // Tracks if the user wants us to ask them for a rating.
    static private final String SHARED_PREFS_ALLOWED_TO_ASK_KEY = "allowed_to_ask";

    /**
     * Created lazily on the first getInstance call; creation is not synchronized.
     */
    static private RatingLogicManager instance;

    /**
     * Values are the strings "true" or "false", not booleans. isSecondaryConditionSatisfied
     * compares against "true", and the maps are copied straight into analytics params.
     */
    private final Map primaryConditions;
    private final Map secondaryConditions;

    private boolean promptEnabled;
    private SharedPreferences preferences = PreferencesUtil.getDefaultPreferences();

    protected RatingLogicManager() {
        primaryConditions = new HashMap();
        secondaryConditions = new HashMap();
    }

    static public RatingLogicManager getInstance() {
        if (instance == null) {
            instance = new RatingLogicManager();
        }
        return instance;
    }

    private void setPrimaryCondition(boolean state, String key) {
        primaryConditions.put(key, String.valueOf(state));
    }

    private void setSecondaryCondition(boolean state, String key) {
        secondaryConditions.put(key, String.valueOf(state));
    }

    public void setPromptEnabled(boolean promptEnabled) {
        this.promptEnabled = promptEnabled;
    }

    public long getDaysSinceInstall() {
        // With no stored install time, 0 is used, so this counts days since the epoch and passes
        // the 7-day check. This holds after reset() removes the key until the next onAppLaunch.
        long timeOfInstall = preferences.getLong(SHARED_PREFS_TIME_SINCE_INSTALL_KEY, 0);
        return DateFormatUtils.toDays(DateFormatUtils.currentTimeSeconds() - timeOfInstall);
    }

    public long getHoursRead() {
        long secondsRead = preferences.getLong(SHARED_PREFS_READING_TIME_KEY, 0);
        // The stored value is seconds; the one-hour condition compares this result against 1.
        return DateFormatUtils.toHours(secondsRead);
    }

    public int getLaunchCount() {
        return preferences.getInt(SHARED_PREFS_NUM_LAUNCHES_KEY, 0);
    }

    public int getRawReadingTime() {
        // Values above Integer.MAX_VALUE wrap when cast to int.
        return (int)preferences.getLong(SHARED_PREFS_READING_TIME_KEY, 0);
    }

    public boolean isPrimaryConditionSatisfied() {
        Log.infoWithTag(
             "RatingLogicManager",
             String.format(
                     Locale.US,
                     "hasPrimaryConditionSatisfied: days since install (%d), hours read (%d), number of app launches (%d)",
                     getDaysSinceInstall(),
                     getHoursRead(),
                     getLaunchCount())
         );

        // Any one condition is enough, for example a fifth launch on install day with no reading.
        if (getDaysSinceInstall() >= 7
                || getHoursRead() >= 1
                || getLaunchCount() >= 5) {
            return true;
        }
        return false;
    }

    /**
     *  @return a boolean indicating if the user has rated the app yet.
     */
    public boolean hasRatedApp() {
        return preferences.getBoolean(SHARED_PREFS_HAS_RATED_APP_KEY, false);
    }

    public boolean isSecondaryConditionSatisfied() {
        // Satisfied if any of our secondary conditions has been set to true.
        for ( Object keyObject : secondaryConditions.keySet() ) {
            String key = (String) keyObject;
            if (secondaryConditions.get(key).equals("true")) {
                String str = String.format(Locale.US, "hasSecondaryConditionSatisfied: %s", key);

                Log.infoWithTag("RatingLogicManager", str);
                return true;
            }
        }
        return false;
    }

    public boolean hasShownPrompt() {
        return preferences.getBoolean(SHARED_PREFS_HAS_SHOWN_PROMPT_KEY, false);
    }

    /**
     * Called when the app is launched and increments the number of times the app has been launched.
     */
    public void incrementLaunchCount() {
        // SharedPreferences updates its in-memory copy on apply, so the next read sees the new
        // count even before the disk write.
        int launchCount = preferences.getInt(SHARED_PREFS_NUM_LAUNCHES_KEY, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SHARED_PREFS_NUM_LAUNCHES_KEY, launchCount + 1);
        editor.apply();
    }

    public boolean canAskForRating() {
        // Defaults to true, so asking is allowed until setAllowedToAsk(false). A non-Google-Play
        // build never asks.
        return preferences.getBoolean(SHARED_PREFS_ALLOWED_TO_ASK_KEY, true)
                && BuildConfig.isGooglePlay();
    }

    public boolean isPromptEnabled() {
        return promptEnabled;
    }

    /**
     * Records the timestamp at which the app has been installed. If the timestamp is already
     * stored, the method will return without doing anything.
     */
    public void recordInstallTime() {
        // Easy check to see if we already know the time of install.
        if (preferences.contains(SHARED_PREFS_TIME_SINCE_INSTALL_KEY)) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(SHARED_PREFS_TIME_SINCE_INSTALL_KEY, DateFormatUtils.currentTimeSeconds());
        editor.apply();
    }

    /**
     *  Simply resets the listed keys in Shared Preferences and our primary and secondary
     *  conditions to their default status.
     */
    public void reset() {
        // has_shown_prompt and allowed_to_ask are left untouched, so a user who opted out stays
        // opted out.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(SHARED_PREFS_READING_TIME_KEY, 0);
        editor.remove(SHARED_PREFS_TIME_SINCE_INSTALL_KEY);
        editor.putBoolean(SHARED_PREFS_HAS_RATED_APP_KEY, false);
        editor.putInt(SHARED_PREFS_NUM_LAUNCHES_KEY, 0);
        editor.apply();

        resetPrimaryConditions();
        resetSecondaryConditions();
    }

    public void resetPrimaryConditions() {
        setPrimaryCondition(false, PRIMARY_CONDITION_INSTALL_LENGTH);
        setPrimaryCondition(false, PRIMARY_CONDITION_READING_TIME);
        setPrimaryCondition(false, PRIMARY_CONDITION_LAUNCH_TIMES);
    }

    public void resetSecondaryConditions() {
        setSecondaryCondition(false, SECONDARY_CONDITION_RATED_BOOK);
        setSecondaryCondition(false, SECONDARY_CONDITION_SHARED_BOOK);
        setSecondaryCondition(false, SECONDARY_CONDITION_ADDED_BOOK_TO_BOOKSHELF);
        setSecondaryCondition(false, SECONDARY_CONDITION_EXITED_BOOK);
    }

    /**
     * Sends an analytics key indicating that the initial rating prompt has been shown and
     * the state of the primary & secondary conditions.
     */
    public void logInitialRatingShown() {
        // putAll below mutates this map, so userIdParams must return a mutable map.
        Map analyticsParams = SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId());

        // Primary conditions only ever become true here; everywhere else they are reset to false.
        if (getDaysSinceInstall() >= 7) {
            setPrimaryCondition(true, PRIMARY_CONDITION_INSTALL_LENGTH);
        }

        if (getHoursRead() >= 1) {
            setPrimaryCondition(true, PRIMARY_CONDITION_READING_TIME);
        }

        if (getLaunchCount() >= 5) {
            setPrimaryCondition(true, PRIMARY_CONDITION_LAUNCH_TIMES);
        }

        // Add to the analytics params.
        analyticsParams.putAll(primaryConditions);
        analyticsParams.putAll(secondaryConditions);
        resetPrimaryConditions();
        resetSecondaryConditions();

        Scranalytics.logEvent2("RATING_DIALOG_INITIAL_SHOWN", analyticsParams);
    }

    /**
     *  Set the user default preference on whether we should ask them for a rating.
     */
    public void setAllowedToAsk(boolean allowed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHARED_PREFS_ALLOWED_TO_ASK_KEY, allowed);
        editor.apply();
    }

    public void setHasShownPrompt(boolean shown) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHARED_PREFS_HAS_SHOWN_PROMPT_KEY, shown);
        editor.apply();
    }

    /**
     * @param boolState is a boolean describing the state recorded for the condition.
     * @param key is a string describing what condition this is being logged for.
     * @param document is a document object (used for the throttling check).
     */
    public void recordEvent(boolean boolState, String key, Document document) {
        // True events count only once a primary condition holds. False events always pass and can
        // clear a key.
        if (boolState && !isPrimaryConditionSatisfied()) {
            return;
        }

        // && binds tighter than ||, so null account info skips only the dunning check. A throttled
        // document or a dunning member wipes all progress.
        if (DocUtils.isThrottled(UserManager.getInstance().getAccountInfo(), document)
                || UserManager.getInstance().getAccountInfo() != null
                && UserManager.getInstance().getAccountInfo().getMembershipInfo().isDunning()) {
            reset();
            return;
        }

        setSecondaryCondition(boolState, key);
    }

    /**
     * Stores reading time, to the max of one hour, as this is the point at which we satisfy the
     * "hours read" condition.
     *
     * @param seconds amount of seconds read on a book
     */
    public void addReadingTime(long seconds) {
        long readingTime = preferences.getLong(SHARED_PREFS_READING_TIME_KEY, 0);

        // Writes happen only while the stored value is below 3600 seconds. Once it reaches that,
        // it stays until reset() zeroes it.
        if (readingTime < 3600) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(SHARED_PREFS_READING_TIME_KEY, readingTime + seconds);
            editor.apply();
        }
    }

    /**
     * Called every time the app is launched.
     */
    public void onAppLaunch() {
        // In-memory conditions are cleared first. recordInstallTime runs before incrementing, so
        // the first launch stores the install time and a count of 1.
        resetPrimaryConditions();
        resetSecondaryConditions();
        setPromptEnabled(false);

        recordInstallTime();
        incrementLaunchCount();
    }
}
