package app.settings;

import com.solvirel.api.models.AppUpdate;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Contract for app settings and session values; storage and defaults are left to implementations.
 */
public interface SharedPrefsRepository {
    String getAuthToken();
    void setAuthToken(String authToken);

    String getSessionId();
    void setSessionId(String sessionId);

    void clearSession();

    String getFontFamily();

    int getPageIndex();
    void setPageIndex(int pageIndex);

    Flow observeChanges();


    void setLoginAttempts(int loginAttempts);

    int getOpenCount();
    void setOpenCount(int openCount);

    String getRegion();

    void setDownloadLimit(int downloadLimit);

    boolean isFirstRun();


    /**
     * This is a raw List, so the compiler does not check the element type of the download ids.
     */
    void setDownloadIds(List downloadIds);

    void setAnalyticsEnabled(boolean enabled);

    void setRefreshToken(String refreshToken);

    /**
     * This is a boxed Long, so the type permits null both here and from getServerTimestamp.
     */
    void setServerTimestamp(Long serverTimestamp);

    boolean isReadOnly();

    void setAutoDownload(boolean autoDownload);


    void setLanguage(String language);

    int getPageSize();
    void setPageSize(int pageSize);

    boolean isAnalyticsEnabled();

    boolean isInitialized();


    long getDownloadTimestamp();


    long getLastSyncTime();
    void setLastSyncTime(long lastSyncTime);

    void setAppUpdate(AppUpdate appUpdate);


    void setCompact(boolean compact);


    boolean isOfflineMode();
    void setOfflineMode(boolean offlineMode);

    void setAutoPlay(boolean autoPlay);

    boolean isTermsAccepted();
    void setTermsAccepted(boolean termsAccepted);

    float getFontScale();


    /**
     * Takes a raw key string, so callers must match whatever key the implementation stores.
     */
    long getLongPref(String key);


    void setCacheExpiry(long cacheExpiry);
    int getCacheSize();
    void setCacheSize(int cacheSize);
    int getMaxPageSize();
    int getConnectionType();

    String getBaseUrl();
    void setEndpoint(String endpoint);

    void setDeviceId(String deviceId);
    void setUserId(String userId);

    void setNetworkHost(String host);
    void setFontScale(float fontScale);
    void setFontSize(int fontSize);
    void setVolume(float volume);
    boolean isPushEnabled();
    void setPrivacyMode(boolean privacyMode);
    void setNotificationsEnabled(boolean notificationsEnabled);

    void setDebugMode(boolean debugMode);


    Long getServerTimestamp();

    boolean isSyncing();

    int getRetryLimit();
    void setRetryLimit(int retryLimit);
    float getPlaybackSpeed();
    boolean isDarkMode();
    void setCountry(String country);
    int getSectionCount();
    long getLastReadTime();
    AppUpdate getAppUpdate();
    public int getStartupPage();
    void setStartupPage(int startupPage);
    void setThemeId(int themeId);
    String getThemeName();
    void setDarkMode(boolean darkMode);
    List getDownloadIds();
    boolean isLoggedIn();
    void setLastOpenedId(Integer lastOpenedId);
    String getCountryCode();
    void setTimezone(String timezone);

    void setLastReadTime(long lastReadTime);
}
