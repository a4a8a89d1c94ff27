package heartbeat;

import com.google.android.gms.tasks.Task;

/**
 * HeartbeatController resolves this to an empty string while the user is locked.
 */
public interface HeartbeatHeaderProvider
{
    // Asynchronously returns the stored heartbeats, encoded.
    Task getHeartbeatsHeader();
}
