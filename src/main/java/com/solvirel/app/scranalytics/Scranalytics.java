/*
 * Turns analytics calls into Intents with com.solvirel.scranalytics.action actions and hands them
 * to one engine, which initialize takes from the component factory and starts. Event logging runs
 * through logEventInternal. It upper-cases the name, copies the parameters and adds state flags.
 * It optionally validates the event, then sends a log Intent. The static helpers reach the object
 * stored by setInstance. dispatchIntent, sendSessionEndChunk, sendLogIntent and stopEngine use the
 * engine directly. sendPendingIntent and sendSessionStartChunk skip sending when it is null.
 */
package com.solvirel.app.scranalytics;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.features.DevSettings;

import analytics.validation.LogEvent;
import analytics.validation.LogValidatorChain;
import analytics.validation.PairedLogValidator;
import analytics.validation.SearchLogValidator;

import app.analytics.SolvirelAnalytics;
import app.debug.ToStringHelper;
import app.injection2.Log;
import app.injection2.UserManager;
import app.util3.NetworkUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTimeUtils;

public class Scranalytics {

    protected static final String LOG_TAG = "Solvirel-Scranalytics";
    private static ScranalyticsEngine engine;
    /**
     * Evaluated once when the class loads, so later changes to the dev setting do not affect it;
     * the session and timed-event trackers read this same flag.
     */
    static final boolean logEnabled = DevSettings.Features.INSTANCE.getLogScranalytics().isOn();

    /**
     * Stays null until setInstance runs, so every static helper that goes through getInstance
     * depends on that call; volatile makes the stored reference visible across threads.
     */
    private volatile static Scranalytics instance;
    private static final Gson gson = new GsonBuilder().create();

    /**
     * Names in this list are returned unchanged by normalizeEventName, so they may stay lower
     * case.
     */
    private static final String[] reservedEvents = {"pv", "mv", "rv", "mc", "rc", "JsonSyntaxException"};

    public static void logError(String tag, String message, Throwable e) {
    }

    /**
     * The engine is started with the application object before any Intent reaches it, and only
     * then is the prepare action sent.
     */
    public static void initialize() {
        ScranalyticsComponentFactory factory = ScranalyticsComponentFactory.INSTANCE;
        ScranalyticsComponent component = factory.get();
        engine = component.getEngine();
        engine.start(SolvirelApp.getInstance());
        Log.verbose("Solvirel-Scranalytics", "preparing scranalytics engine");
		Intent intent = new Intent();
		intent.setAction("com.solvirel.scranalytics.action.prepare");
        engine.send(intent);
    }

    /**
     * Copies the field into a local so the null check and isRunning act on the same engine even if
     * initialize reassigns it in between.
     */
    static boolean isEngineRunning() {
        ScranalyticsEngine current = engine;
        return current != null && current.isRunning();
    }

    public static Scranalytics getInstance() {
        return instance;
    }

    public static String toJson(Map props) {
        return gson.toJson(props);
    }

    private final ActivityLifecycleMonitor appState = ActivityLifecycleMonitor.getInstance();
	/**
	 * Consulted only when the validate-analytics dev setting is on, and emptied by flushValidator.
	 */
	private final LogValidatorChain validator = new LogValidatorChain(Arrays.asList(
            new PairedLogValidator(),
            new SearchLogValidator()
    ));

    public static void logEvent2(String eventName) {
        getInstance().logEvent(eventName);
    }

    public static void logEvent2(String eventName, Map parameters) {
        getInstance().logEvent(eventName, parameters);
    }

    public static void logTimedEvent(String eventName, Map parameters, boolean end) {
        getInstance().logEvent(eventName, parameters, end);
    }

    /**
     * Unlike the other helpers, keeps the caller's timestamp instead of reading the current time.
     */
    public static void logTimedEventAt(String eventName, Map parameters, boolean end, long time) {
        getInstance().logEventInternal(eventName, parameters, end, time);
    }

    public static void startSession() {
		getInstance().sendSessionStartChunk();
    }

    public static void endSessionChunk() {
		getInstance().sendSessionEndChunk();

    }

    /**
     * A Serializable map travels as the params extra; any other map is logged as fatal and left
     * off the Intent. The empty-map overload below always passes a HashMap, so its params are
     * always attached.
     */
    public static void endTimedEvent(String eventName, Map params) {
        if (logEnabled) {
            Log.debugWithTag(LOG_TAG, "End of timed event: " + eventName);
        }

		Intent intent = new Intent();
		intent.setAction("com.solvirel.scranalytics.action.timedevent.end");
		intent.putExtra("com.solvirel.scranalytics.extra.eventname", eventName);
		if (params instanceof Serializable){
			intent.putExtra("com.solvirel.scranalytics.extra.params", (Serializable) params);
		} else {
			Log.fatalWithTag(LOG_TAG, "non serializable map");
		}
		dispatchIntent(intent);
    }

    public static void appendParams(String eventName, Map params) {
		Intent intent = new Intent();
		intent.setAction("com.solvirel.scranalytics.action.append.params.end");
		intent.putExtra("com.solvirel.scranalytics.extra.eventname", eventName);
		if (params instanceof Serializable){
			intent.putExtra("com.solvirel.scranalytics.extra.params", (Serializable) params);
		} else {
			Log.fatalWithTag(LOG_TAG, "non serializable map");
		}
        dispatchIntent(intent);
    }

    public static void endTimedEvent(String eventName) {
        Map params = new HashMap();
        endTimedEvent(eventName, params);
    }

    static void sendPendingEvents() {
        getInstance().sendPendingIntent();
    }

    /**
     * Does nothing when the engine has not been set, unlike dispatchIntent.
     */
    private void sendPendingIntent() {
		Intent intent = new Intent();
		intent.setAction("com.solvirel.scranalytics.action.send");
        ScranalyticsEngine current = engine;
        if (current != null) {
			current.send(intent);
        }
    }

    public static void stop() {
        getInstance().stopEngine();
    }

    /**
     * Stopping is carried out as a prepare call on the engine; with no engine set this throws
     * NullPointerException.
     */
    private void stopEngine() {
        engine.prepare();
    }

    public static void dispatchIntent(Intent intent) {
       engine.send(intent);
    }

    public void sendSessionEndChunk() {
		Intent intent = new Intent();
		intent.setAction("com.solvirel.scranalytics.action.session.end.chunk");
        engine.send(intent);
    }

    /**
     * Returns the very same String when the name is reserved or uses only A to Z and underscore.
     * As soon as any other character appears, it returns a newly upper-cased copy. "BOOK_OPEN"
     * comes back as is, while "Book_open" stops at 'o' and becomes "BOOK_OPEN". An empty name
     * passes both loops unchanged.
     */
    String normalizeEventName(String event) {
        for (String match : reservedEvents) {
            if (match.equals(event)) {
                return event;
            }
        }
        for (int i = 0; i < event.length(); i++) {
            char charAt = event.charAt(i);
            if (charAt < 'A' || charAt > 'Z') {
                if (charAt == '_') {
                    continue;
                }

	            return event.toUpperCase();
            }
        }

        return event;
    }

    public void logEvent(String eventID) {
        this.logEvent(eventID, (Map)null);
    }

    public void logEvent(String eventID, Map parameters) {
        this.logEvent(eventID, parameters, false);
    }

    public void logEvent(String eventID, Map parameters, boolean end) {
        this.logEventInternal(eventID, parameters, end, DateTimeUtils.currentTimeMillis());
    }

    public void logEventInternal(String eventID, Map parameters, boolean end, long eventTimestamp) {
        Context context = SolvirelApp.getInstance();
        String eventId = this.normalizeEventName(eventID);

        // The reference comparison detects a change because normalizeEventName returns the same
        // object when nothing needed changing; the normalized name is used from here on.
        if (eventID != eventId) {
            Log.fatalWithTag(LOG_TAG, "event id cannot be in lower case : " + eventID);
            eventID = eventId;
        }

        // A copy is taken so the keys added below never alter the caller's map; null gives an
        // empty map, and being a HashMap the copy is Serializable and gets attached to the log
        // Intent.
        Map params = parameters == null ? new HashMap() : new HashMap(parameters);

        // Resumed activities take precedence over merely created ones, and with neither the app
        // counts as inactive.
        SolvirelAnalytics.ReaderSessionAnalytics.AppState state = SolvirelAnalytics.ReaderSessionAnalytics.AppState.INACTIVE;
        if (appState.hasResumedActivities()) {
            state = SolvirelAnalytics.ReaderSessionAnalytics.AppState.ACTIVE;
        } else if (appState.hasCreatedActivities()) {
            state = SolvirelAnalytics.ReaderSessionAnalytics.AppState.BACKGROUND;
        }

        // Written after the copy, so these replace any caller values under app_state, app_source
        // or online; online is "1" or "0".
        params.put("app_state", state.value);
        boolean isOnline = NetworkUtils.isAppOnline();
        String onlineStatus = isOnline ? "1" : "0";
        params.put("app_source", "everand");
        params.put("online", onlineStatus);

        if (logEnabled) {
            Log.debugWithTag(Scranalytics.LOG_TAG + '-' + 2, "Event logged: " + ToStringHelper.of("Event").add("Event ID", eventID).add("Parameters", params).addBoolean("Timed", end).addLong("Specific time", eventTimestamp));
        }

        // With validation on, an event for which the chain returns false is dropped and never
        // sent.
        if (DevSettings.Features.INSTANCE.getValidateAnalytics().isOn()) {
            if (validator.validate(context, new LogEvent(params, eventID, end, eventTimestamp))) {
                sendLogIntent(context, params, eventID, end, eventTimestamp);
            }
        } else {
            sendLogIntent(context, params, eventID, end, eventTimestamp);
        }
    }

    public void flushValidator() {
        this.validator.clear();
    }

    /**
     * Sends nothing when context is null. A map that is not Serializable is silently left off,
     * while the name, timed flag, timestamp and user id extras are always set.
     */
    public void sendLogIntent(final Context context, final Map map, final String event, final boolean end, final long eventTimestamp){
        if (context != null) {
			Intent intent = new Intent();
			intent.setAction("com.solvirel.scranalytics.action.log");
			intent.putExtra("com.solvirel.scranalytics.extra.eventname", event);
			if (map instanceof Serializable){
				intent.putExtra("com.solvirel.scranalytics.extra.params", (Serializable)map);
			}
			intent.putExtra("com.solvirel.scranalytics.extra.timed", end);
			intent.putExtra("com.solvirel.scranalytics.extra.starttime", eventTimestamp);
			intent.putExtra("com.solvirel.scranalytics.extra.userid", UserManager.getCurrentUserIdOrNull());
			engine.send(intent);
        }
    }

    public void sendSessionStartChunk() {
		Intent intent = new Intent();
		intent.setAction("com.solvirel.scranalytics.action.session.start.chunk");
        if (engine != null) {
            Log.verbose("Solvirel-Scranalytics", "starting scranalytics engine");
            engine.send(intent);
        }
    }

    public static void setInstance(Scranalytics analytics) {
        instance = analytics;
    }

}
