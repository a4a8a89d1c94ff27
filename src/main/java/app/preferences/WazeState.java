/*
 * Singleton holding three flags, each kept in a static field and in the "waze_preferences" file.
 * When the class is first used, the static initializer loads all three from the file. Setters
 * update the static field and write the value through with apply(). Two getters reread the stored
 * flag and write it back, while hasAcceptedTerms first moves any copy found in the default
 * preferences into this file.
 */
package app.preferences;

import com.solvirel.app.SolvirelApp;

import app.util3.PreferencesUtil;

public final class WazeState extends BasePrefs {
    /**
     * INSTANCE is created before the static block, which reads through it. Construction needs
     * SolvirelApp.getInstance() to return a Context at class-load time.
     */
    public static final WazeState INSTANCE = new WazeState();
    public static final int LIMIT = 8;
    private static boolean hasAcceptedTerms;
    private static boolean bannerDismissedPermanently;
    private static boolean dismissedPreviously;

    private WazeState() {
        super(SolvirelApp.getInstance(), "waze_preferences");
    }

    /**
     * Every key, including the terms flag, gets this prefix, for example
     * "audiobook_type_enabled_waze_has_accepted_terms".
     */
    private final String prefKey(String feature) {
        return "audiobook_type_enabled_" + feature;
    }

    private final boolean getBoolean2(String feature) {
        return getPrefs().getBoolean(prefKey(feature), false);
    }

    private final void setBoolean(String feature, boolean enabled) {
        getPrefs().edit().putBoolean(prefKey(feature), enabled).apply();
    }

    public final boolean hasAcceptedTerms() {
        // Migrates the value out of the default preferences if it is still stored there
        String termsKey = prefKey("waze_has_accepted_terms");
        // If the default preferences still hold the key, that value overwrites the one here and is
        // then removed there, so the move happens at most once.
        if (PreferencesUtil.getDefaultPreferences().contains(termsKey)) {
            setAcceptedTerms(PreferencesUtil.getDefaultPreferences().getBoolean(termsKey, false));
            PreferencesUtil.getDefaultPreferences().edit().remove(termsKey).apply();
        }
        return hasAcceptedTerms;
    }

    public final boolean isBannerPermanentlyDismissed() {
        // Rereads the stored flag, then through the setter refreshes the static field and rewrites
        // the same value before returning it.
        setBannerPermanentlyDismissed(getBoolean2("waze_banner_permanent_dismissal"));
        return bannerDismissedPermanently;
    }

    public final boolean isDismissedPreviously() {
        // Same reread-and-write-back pattern as the banner flag, so the result always reflects the
        // file rather than the cached field.
        setDismissedPreviously(getBoolean2("waze_has_been_dismissed_previously"));
        return dismissedPreviously;
    }

    public final void setAcceptedTerms(boolean val) {
        hasAcceptedTerms = val;
        getPrefs().edit().putBoolean(prefKey("waze_has_accepted_terms"), val).apply();
    }

    public final void setBannerPermanentlyDismissed(boolean value) {
        bannerDismissedPermanently = value;
        setBoolean("waze_banner_permanent_dismissal", value);
    }

    public final void setDismissedPreviously(boolean value) {
        dismissedPreviously = value;
        setBoolean("waze_has_been_dismissed_previously", value);
    }

    static {
        WazeState wazeState = INSTANCE;
        // The terms flag is read directly here, without the migration from default preferences
        // that hasAcceptedTerms performs.
        hasAcceptedTerms = wazeState.getPrefs().getBoolean(wazeState.prefKey("waze_has_accepted_terms"), false);
        bannerDismissedPermanently = wazeState.getBoolean2("waze_banner_permanent_dismissal");
        dismissedPreviously = wazeState.getBoolean2("waze_has_been_dismissed_previously");
    }
}
