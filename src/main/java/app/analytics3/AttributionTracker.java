/*
 * Starts the attribution SDK and links its conversion data and the signed-in user to the app's own
 * analytics. start3 registers a conversion listener that copies each conversion map to
 * Scranalytics and reports an install on first launch from the waze campaign. It also sets the
 * customer user ID, registers a subscriber that resets that ID on session and Waze refresh events,
 * and applies the tracking privacy setting. The other methods report in-app events straight to the
 * SDK.
 */
package app.analytics3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;

import app.injection2.UserManager;
import app.events.SessionHolder;
import app.events.WazeRefreshEvent;
import app.analytics.SolvirelAnalytics;
import privacy.PrivacyType;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public abstract class AttributionTracker {
    /**
     * logEvent3 sends each constant's name as the event name.
     */
    public enum AttributionEvent {
        auth0_login,
    }

    private static final String devKey = "APPSFLYER_DEV_KEY_PLACEHOLDER";

    static void refreshCustomerUserId() {
        updateCustomerUserId();
    }

    /**
     * Anonymization is the inverse of the flag, so allowTracking false turns anonymizeUser on.
     */
    public static void setAnonymizedUser(boolean allowTracking) {
        AppsFlyerLib.getInstance().anonymizeUser(!allowTracking);
    }

    public static void start3() {
        AppsFlyerLib.getInstance().start(SolvirelApp.getInstance(), devKey);
        AppsFlyerLib.getInstance().registerConversionListener(SolvirelApp.getInstance(), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataFail(String errorMessage) {
                Scranalytics.logEvent2("APPSFLYER_CONVERSION_FAILURE", AnalyticsParams.createParams("reason", errorMessage));
            }

            @Override
            public void onAppOpenAttribution(Map conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }

            @Override
            public void onConversionDataSuccess(Map conversionData) {
                // Copies the raw map into string keys and string values so it can be logged as
                // event parameters.
                Map<String, String> attributionMap = new HashMap<>();
                for (Object entry : conversionData.entrySet()) {
                    Map.Entry entrySet = (Map.Entry) entry;
                    attributionMap.put((String) entrySet.getKey(), entrySet.getValue().toString());
                }
                Scranalytics.logEvent2("APPSFLYER_CONVERSION", attributionMap);
                // Calling equals on the literal means a missing campaign simply does not match.
                if ("waze".equals((String) conversionData.get("campaign"))) {
                    Object is_first_launch = conversionData.get("is_first_launch");
                    // The flag may arrive as any object, so its string form is parsed, and only a
                    // case-insensitive "true" counts as a first launch.
                    if (is_first_launch != null && Boolean.parseBoolean(is_first_launch.toString())) {
                        SolvirelAnalytics.WazeAnalytics.INSTALL_FROM_WAZE.logTapped();
                    }
                }
            }
        });

        updateCustomerUserId();

        EventBus.getDefault().register(new AttributionEventSubscriber());

        // Applies the current tracking preference right after the SDK starts.
        setAnonymizedUser(PrivacyType.ALLOW_FACEBOOK_TRACKING.isEnabled());
    }

    /**
     * Every call reports a purchase with the same fixed values: currency USD, revenue 10, quantity
     * 1, content type subscription_signup.
     */
    public static void logPurchase() {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");
        eventValue.put(AFInAppEventParameterName.REVENUE, 10);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "subscription_signup");
        eventValue.put(AFInAppEventParameterName.QUANTITY, 1);
        AppsFlyerLib.getInstance().logEvent(SolvirelApp.getInstance(), AFInAppEventType.PURCHASE, eventValue);
    }

    private static void updateCustomerUserId() {
        final int uid1 = UserManager.getInstance().getUserId();
        // Only positive IDs are sent as text, so 42 becomes "42", while 0 or -1 sets null and
        // clears the customer user ID.
        AppsFlyerLib.getInstance().setCustomerUserId(uid1 > 0 ? Integer.toString(uid1) : null);
    }

    public static void logEvent3(AttributionEvent event) {
        AppsFlyerLib.getInstance().logEvent(SolvirelApp.getInstance(), event.name(), null);
    }

    /**
     * Both handlers run on the main thread and only refresh the customer user ID, so it follows
     * session changes.
     */
    public static class AttributionEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(SessionHolder sessionHolder) {
            AttributionTracker.refreshCustomerUserId();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(WazeRefreshEvent wazeRefreshEvent) {
            AttributionTracker.refreshCustomerUserId();
        }
    }
}
