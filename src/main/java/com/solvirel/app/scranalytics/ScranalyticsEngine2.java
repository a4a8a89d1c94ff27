/*
 * Receives analytics intents and dispatches them on the action string. Almost all the work runs as
 * tasks on one Worker2 handler, so session state, timed events and the log writer are touched in
 * queue order. start takes the timed event manager, session tracker and reporter from the
 * component and clears the active chunks. It also starts the worker thread, but only when there is
 * no worker yet. Session chunks are counted as they open and close, and when the last chunk ends
 * the engine marks itself not running and calls Scranalytics.stop. When the reporter reports true
 * for a written row, a delivery is scheduled that asks the component's upload policy to upload.
 */
package com.solvirel.app.scranalytics;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.solvirel.app.SolvirelApp;

import app.injection2.Log;
import app.injection2.UserManager;

import app.util3.LazySingleton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTimeUtils;

public class ScranalyticsEngine2 implements ScranalyticsEngine, EventRecorder {

    private static final String LOG_TAG = "Solvirel-Scranalytics-2";
    private ScranalyticsEngine3 logCreator;
    private TimedEventManager eventQueue;
    private SessionTracker sessions;
    private Worker2 worker;
    /**
     * When true, Worker2 posts to the main looper and does not start its own thread; nothing shown
     * sets it.
     */
    private boolean mainLooperMode = false;
    /**
     * Set on the worker when a chunk starts, and cleared there when the last chunk ends; isRunning
     * returns it.
     */
    private boolean running;
    /**
     * Incremented on the caller's thread for each log intent, forwarded as the received count when
     * a chunk ends, and then reset to 0.
     */
    private int pendingEventCount = 0;

    /**
     * Posted at the front of the queue, so the chunk opens before any events that are already
     * queued. If no worker exists yet, the engine is started first with the app instance.
     */
    private void startSessionChunk(final long startTime) {

        if (Scranalytics.logEnabled) {
            Log.verbose(LOG_TAG, "Engine - start session chunk " + startTime);
        }

        if (worker == null) {
            // Start the engine if a chunk arrives before it was started
            start(SolvirelApp.getInstance());
        }

        worker.postAtFrontInternal(new Runnable() {
            @Override
            public void run() {
                running = true;
                logCreator.start();
                prepare2();
                sessions.incrementActiveChunks();
            }
        });
    }

    /**
     * When no session is active, every open timed event is ended first, and then a new session is
     * created and stamped with the current time.
     */
    private void prepare2() {
        long currentTime = System.currentTimeMillis();
        logCreator.start();
        if (!sessions.isSessionActive()) {
            eventQueue.endAllTimedEvents(this);
            createNewSession(currentTime);
        }
    }

    /**
     * Logs APP_SESSION with async false because it already runs on the worker, so the session row
     * is written before later queued rows. The user id may be null.
     */
    private void createNewSession(long currentTime) {

        if (Scranalytics.logEnabled) {
            Log.verbose(LOG_TAG, "Engine - create new session");
        }

        Integer userId = UserManager.getCurrentUserIdOrNull();
        sessions.startSession();
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_source", "everand");
        logEvent("APP_SESSION", userId, params, true, currentTime, false);
    }

    /**
     * The received count is forwarded on the caller's thread before the posted work runs. That
     * work ends the chunk and has the reporter stop, which flushes the writer. If no chunks
     * remain, it shuts the engine down.
     */
    private void endSessionChunk() {

        if (Scranalytics.logEnabled) {
            Log.verbose(LOG_TAG, "Engine - end sessionChunk");
        }

        // Forward the pending log count
        if (pendingEventCount > 0) {
            ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
            component.getCountLogger().logReceivedCount(pendingEventCount);
            pendingEventCount = 0;
        }

        worker.postInternal(new Runnable() {
            @Override
            public void run() {
                sessions.endChunk();
                logCreator.stop();
                if (!sessions.hasActiveChunks()) {
                    if (Scranalytics.logEnabled) {
                        Log.verbose(LOG_TAG, "All Session Chunks ended. Shutting Down.");
                    }
                    running = false;
                    Scranalytics.stop();
                }
            }
        });
    }

    /**
     * Without an active session, the open timed events are ended; with one, pending logs are
     * flushed through the component's flusher.
     */
    private void checkSession() {
        if (!sessions.isSessionActive()) {
            eventQueue.endAllTimedEvents(this);
        } else {
            deliverLogs();
        }
    }

    /**
     * A params extra that is not a Map is replaced by an empty map, and nothing is posted unless
     * there is both an event name and at least one parameter.
     */
    private void handleAppendParams(Intent intent) {
        final String eventName = intent.getStringExtra("com.solvirel.scranalytics.extra.eventname");

        final Map<String, String> params;
        Serializable serializableExtra = intent.getSerializableExtra("com.solvirel.scranalytics.extra.params");
        if (serializableExtra instanceof Map) {
            //noinspection unchecked
            params = (Map<String, String>) serializableExtra;
        } else {
            params = new HashMap<String, String>();
        }

        if (eventName != null && !params.isEmpty()) {
            worker.postInternal(() -> appendParams(eventName, params));
        }
    }

    /**
     * Unlike appending params, the end is posted even with empty params, and only a missing event
     * name drops it.
     */
    private void handleTimedEventEnd(Intent intent) {
        final String eventName = intent.getStringExtra("com.solvirel.scranalytics.extra.eventname");

        final Map<String, String> params;
        Serializable serializableExtra = intent.getSerializableExtra("com.solvirel.scranalytics.extra.params");
        if (serializableExtra instanceof Map) {
            //noinspection unchecked
            params = (Map<String, String>) serializableExtra;
        } else {
            params = new HashMap<String, String>();
        }

        if (eventName != null) {
            worker.postInternal(() -> timedEventEnd(eventName, params));
        }
    }

    /**
     * A missing user id extra gives null, which differs from 0, and a missing start time gives 0.
     * logEvent is called with async true from inside a worker task, so the row write is queued
     * again behind whatever is already waiting.
     */
    private void handleLog(Intent intent) {
        final String eventName = intent.getStringExtra("com.solvirel.scranalytics.extra.eventname");
        final boolean timed = intent.getBooleanExtra("com.solvirel.scranalytics.extra.timed", false);
        final long startTime = intent.getLongExtra("com.solvirel.scranalytics.extra.starttime", 0);
        final Integer userId;
        if (intent.hasExtra("com.solvirel.scranalytics.extra.userid")) {
            userId = intent.getIntExtra("com.solvirel.scranalytics.extra.userid", 0);
        } else {
            userId = null;
        }

        final Map<String, String> params;
        Serializable serializableExtra = intent.getSerializableExtra("com.solvirel.scranalytics.extra.params");
        if (serializableExtra instanceof Map) {
            //noinspection unchecked
            params = (Map<String, String>) serializableExtra;
        } else {
            params = new HashMap<String, String>();
        }

        pendingEventCount++;
        worker.postInternal(new Runnable() {
            @Override
            public void run() {
                logEvent(eventName, userId, params, timed, startTime, true);
            }
        });
    }

    private void appendParams(String eventName, Map<String, String> newParams) {
        eventQueue.updateParams(eventName, newParams);
    }

    private void timedEventEnd(String eventName, Map<String, String> updatedParams) {
        eventQueue.endTimedEvent(eventName, System.currentTimeMillis(), ExecutionMode.RUN_ASYNC, this, updatedParams);
    }

    /**
     * A timed event is registered with the timed event manager before its row is written. The
     * session start time goes into the row as a string.
     */
    private void logNow(boolean timed, String customEventName, Integer userId, long eventTime,
                        Map<String, String> custom_params) {
        if (timed) {
            eventQueue.startTimedEvent(customEventName, userId, eventTime, this, custom_params);
        }
        if (logCreator.logEvent(customEventName, userId, custom_params, eventTime, String.valueOf(sessions.getSessionStartTime()))) {
            scheduleDelivery("rerolled");
        }

    }

    /**
     * Async posts the task to the worker; otherwise it runs on the current thread, which must
     * already be the worker for queue order to hold.
     */
    private void logEvent(String customEventName, Integer userId, Map<String, String> custom_params,
                          boolean timed, long eventTime, boolean async) {
        Runnable task = () -> logNow(timed, customEventName, userId, eventTime, custom_params);

        if (async) {
            worker.postInternal(task);
        } else {
            task.run();
        }
    }

    /**
     * The metrics call happens even when no worker exists, but the upload itself is only posted
     * when one does. canUpload then runs on the worker thread, so other queued engine work waits
     * until it returns.
     */
    private void scheduleDelivery(String callerTag) {
        ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
        component.getMetrics().onTimedEvent(callerTag, 60000);
        if (this.worker != null) {
            this.worker.postInternal(new Runnable() {
                @Override
                public void run() {
                    ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
                    UploadPolicy policy = component.getDiagnostics();
                    if (!policy.isConnected()) {
                        return;
                    }
                    policy.canUpload("foreground");
                }
            });
        }
    }

    private void deliverLogs() {
        ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
        component.getFlusher().flush();
    }

    @Override
    public void start(Context app) {
        // The chunk count is cleared on every call, while the worker is created and its thread
        // started only once.
        LazySingleton<ScranalyticsComponent> componentFactory = ScranalyticsComponentFactory.INSTANCE;
        eventQueue = componentFactory.get().getTimedEventManager();
        sessions = componentFactory.get().getSessionTracker();
        logCreator = componentFactory.get().getReporter();
        sessions.clearActiveChunks();

        if (worker == null) {
            this.worker = new Worker2();
            this.worker.startThread();
        }

        // Put at the front, so the writer starts before any work that is already queued.
        worker.postAtFrontInternal(new Runnable() {
            @Override
            public void run() {
                logCreator.start();
            }
        });
    }

    @Override
    public void send(Intent intent) {

        // Intents that arrive before start are logged as fatal and dropped.
        if (worker == null) {
            Log.fatalWithTag(LOG_TAG, "ScranalyticsEngine was not started by Scranalytics");
            return;
        }

        final String action = intent.getAction();

        if ("com.solvirel.scranalytics.action.prepare".equals(action)) {
            worker.postAtFrontInternal(new Runnable() {
                @Override
                public void run() {
                    prepare2();
                }
            });
        } else if ("com.solvirel.scranalytics.action.session.start.chunk".equals(action)) {
            startSessionChunk(DateTimeUtils.currentTimeMillis());
        } else if ("com.solvirel.scranalytics.action.session.end.chunk".equals(action)) {
            endSessionChunk();
            // Delivery is posted behind the chunk-end work, so queued rows are written and flushed first.
            worker.postInternal(() -> deliverLogs());
        } else if ("com.solvirel.scranalytics.action.log".equals(action)) {
            // Posted before handleLog queues the row, so a session exists before the event is
            // written.
            worker.postInternal(new Runnable() {
                @Override
                public void run() {
                    prepare2();
                }
            });
            handleLog(intent);
        } else if ("com.solvirel.scranalytics.action.timedevent.end".equals(action)) {
            handleTimedEventEnd(intent);
        } else if ("com.solvirel.scranalytics.action.append.params.end".equals(action)) {
            handleAppendParams(intent);
        } else if ("com.solvirel.scranalytics.action.send".equals(action)) {
            scheduleDelivery("engine");
        } else if ("com.solvirel.scranalytics.action.check.session".equals(action)) {
            worker.postInternal(new Runnable() {
                @Override
                public void run() {
                    checkSession();
                }
            });
        }
    }

    @Override
    public void prepare() {
        // Delivers remaining logs and closes the log creator once no session chunk is active
        if (Scranalytics.logEnabled) {
            Log.debugWithTag(LOG_TAG, "Soon destroying Scranalytics Engine");
        }
        // Delivery is scheduled before the worker check, so it is requested even when the engine
        // was never started.
        scheduleDelivery("shutdown");

        if (this.worker == null) {
            Log.debugWithTag(LOG_TAG, "Engine not started, checking on logCreator instance directly");
            if (logCreator != null) {
                logCreator.flush();
            }
            return;
        }

        // The check runs 1000 ms later on the worker; if a chunk has reopened by then, the writer
        // stays open.
        this.worker.postDelayedInternal(new Runnable() {
            @Override
            public void run() {
                // Check session in case of a reopen before scranalytics shutdown timer has expired
                if (!sessions.hasActiveChunks()) {
                    if (Scranalytics.logEnabled) {
                        Log.debugWithTag(LOG_TAG, "Shutting down Scranalytics Engine");
                    }
                    logCreator.flush();
                } else if (Scranalytics.logEnabled) {
                    Log.debugWithTag(LOG_TAG, "App reopened - cancelling Scranalytics shutdown");
                }
            }
        }, 1000);
    }

    /**
     * One received event is counted at once. Only ExecutionMode.RUN runs synchronously; any other
     * mode, including null, posts to the worker.
     */
    @Override
    public void recordEvent(String eventName, Integer userId, Map<String, String> params,
                            boolean timed, long eventTime, ExecutionMode mode) {
        // Forward the pending log count
        ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
        component.getCountLogger().logReceivedCount(1);
        logEvent(eventName, userId, params, timed, eventTime, !ExecutionMode.RUN.equals(mode));
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Wraps the handler that every engine task is posted to. The handler is created lazily with
     * double-checked locking on a volatile field. startThread must run before the first post,
     * because the handler takes its looper from the started HandlerThread.
     */
    private class Worker2 {

        private final Object lock = new Object();
        final HandlerThread thread = new HandlerThread("Scranalytics worker");
        private volatile Handler handler;
        boolean shutdownFlag;

        private Worker2() {
        }

        private Handler getHandler() {
            if (handler == null) {
                synchronized (lock) {
                    if (handler == null) {
                        if (mainLooperMode) {
                            handler = new Handler(Looper.getMainLooper());
                        } else {
                            handler = new Handler(thread.getLooper());
                        }
                    }
                }
            }
            return handler;
        }

        private void postInternal(Runnable r) {
            postDelayedInternal(r, 0);
        }

        /**
         * A post after shutdown is logged as fatal but still attempted. postDelayed returning
         * false means the message was not queued.
         */
        private void postDelayedInternal(Runnable r, long delayMs) {
            if (shutdownFlag) {
                Log.fatalWithTag(LOG_TAG, "Engine tried to post work after shutdown");
            }
            if (!getHandler().postDelayed(r, delayMs)) {
                Log.fatalWithTag(LOG_TAG, "Failed to send work message");
            }
        }

        private void postAtFrontInternal(Runnable r) {
            if (shutdownFlag) {
                Log.fatalWithTag(LOG_TAG, "Engine tried to post work after shutdown");
            }
            if (!getHandler().postAtFrontOfQueue(r)) {
                Log.fatalWithTag(LOG_TAG, "Failed to send work message");
            }
        }

        void startThread() {
            if (!mainLooperMode) {
                thread.start();
            }
        }
    }

}
