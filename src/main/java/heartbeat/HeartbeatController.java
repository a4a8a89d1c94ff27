/*
 * Keeps a store of heartbeat records, each a user agent with dates. flushHeartbeats records
 * VersionProvider's current user agent with the time, and checkHeartbeat decides whether a global
 * heartbeat is due and marks it sent. getHeartbeatsHeader drains all records into a gzipped,
 * base64-encoded JSON string. Each method that touches the store holds this instance's lock, so a
 * read-and-clear or a check-and-mark cannot interleave with another. Recording and header building
 * run on the injected executor, and only once the user is unlocked.
 */
package heartbeat;

import inject.Provider;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import annotations.AppModule2;

import support.AccessLevel;

import components.VersionProvider;

import app.discovery.events.Component;
import app.discovery.events.ComponentContainer;
import app.discovery.events.Dependency;
import app.discovery.events.ExecutorKey;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatController implements HeartbeatHeaderProvider, HeartbeatPolicy {
    private final Context context;
    private final Executor executor;
    private final Provider storage;
    private final Provider infoProvider;
    private final Set userAgents;

    /**
     * Each get() on the lambda Provider constructs a new HeartbeatStore from this context and
     * persistence key; the delegate constructor takes its arguments in a different order.
     */
    private HeartbeatController(Context context, String persistenceKey,
        Set userAgents, Provider infoProvider, Executor executor) {
        this(
                () -> HeartbeatController.createStore(context, persistenceKey),
                userAgents,
                executor,
                infoProvider,
                context
        );
    }

    /**
     * Registers the class under itself and both interfaces it implements. It declares its inputs:
     * the context, the access level that supplies the persistence key, the Audiobook set whose
     * size gates flushing, a lazily resolved VersionProvider and the executor bound to the
     * AppModule2 key.
     */
    public static Component component() {
        ExecutorKey background = ExecutorKey.of(AppModule2.class, Executor.class);
        return Component.builder(
                HeartbeatController.class,
                HeartbeatHeaderProvider.class,
                HeartbeatPolicy.class
        )
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(AccessLevel.class))
                        .add(Dependency.setOf(Audiobook.class))
                        .add(Dependency.requiredProvider(VersionProvider.class))
                        .add(Dependency.requiredKey(background))
                        .factory(container -> HeartbeatController.create(background, container))
                        .build();
    }

    private static HeartbeatController create(ExecutorKey background,
        ComponentContainer container) {
        return new HeartbeatController(
                container.get(Context.class),
                container.get(AccessLevel.class).getPersistenceKey(),
                container.setOf(Audiobook.class),
                container.getProvider(VersionProvider.class),
                (Executor) container.getByKey(background)
        );
    }

    @Override
    public Task getHeartbeatsHeader() {
        // Before unlock, storage is never touched and an already-completed task with an empty
        // string is returned.
        if (UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.call(
                    this.executor,
                    () -> getEncodedHeartbeats()
            );
        } else {
            return Tasks.forResult("");
        }
    }

    @Override
    public synchronized HeartbeatPolicy.Scope checkHeartbeat(String userAgent) {
        long currentTimeMillis = System.currentTimeMillis();
        HeartbeatStore heartbeatStore = (HeartbeatStore) this.storage.get();
        // Checking and marking under the same lock means two concurrent callers cannot both act on
        // one due heartbeat before it is marked.
        if (heartbeatStore.shouldSendGlobalHeartbeat(currentTimeMillis)) {
            heartbeatStore.markGlobalHeartbeatSent();
            return HeartbeatPolicy.Scope.GLOBAL;
        }
        return HeartbeatPolicy.Scope.NONE;
    }

    public Task flushHeartbeats() {
        // With no Audiobook registrations, or before unlock, nothing is recorded and the task
        // completes with null.
        if (this.userAgents.size() <= 0) {
            return Tasks.forResult(null);
        } else if (UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.call(
                    this.executor,
                    () -> recordHeartbeat()
            );
        } else {
            return Tasks.forResult(null);
        }
    }


    HeartbeatController(Provider heartbeatStorage,
        Set userAgents, Executor executor, Provider infoProvider,
        Context context) {
        this.storage = heartbeatStorage;
        this.userAgents = userAgents;
        this.executor = executor;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    private Void recordHeartbeat() {
        synchronized (this) {
            HeartbeatStore storage = (HeartbeatStore) this.storage.get();
            // The user agent is fetched from VersionProvider at record time, not at construction.
            storage.storeHeartbeat(System.currentTimeMillis(), ((VersionProvider) this.infoProvider.get()).getUserAgent());
            return null;
        }
    }

    private String getEncodedHeartbeats() throws IOException, JSONException {
        synchronized (this) {
            HeartbeatStore heartbeatStore = (HeartbeatStore) this.storage.get();
            List<Heartbeat> heartbeats = heartbeatStore.getAllHeartbeats();
            // Records are cleared right after being read, so each one appears in at most one
            // header.
            heartbeatStore.clearHeartbeats();
            JSONArray jsonArray = new JSONArray();
            // Produces {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}, with one entry
            // per stored record.
            for (int i = 0; i < heartbeats.size(); i = i + 1) {
                Heartbeat heartbeat = (Heartbeat) heartbeats.get(i);
                JSONObject entry = new JSONObject();
                entry.put("agent", heartbeat.getUserAgent());
                entry.put("dates", new JSONArray(heartbeat.getDates()));
                jsonArray.put(entry);
            }
            JSONObject json = new JSONObject();
            json.put("heartbeats", jsonArray);
            json.put("version", "2");
            // JSON bytes pass through gzip, then base64, into memory. The inner try closes gzip
            // first so its trailer reaches base64, and the outer close flushes the last characters
            // before the buffer is read.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                try (OutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    gzipOutputStream.write(json.toString().getBytes("UTF-8"));
                }
            }
            // Base64 output is ASCII, so decoding it as UTF-8 keeps it unchanged.
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    private static HeartbeatStore createStore(Context context, String persistanceKey) {
        return new HeartbeatStore(context, persistanceKey);
    }
}
