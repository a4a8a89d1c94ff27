// Stand-in for Firebase's heartbeat storage (not served): the days each user agent was active and the day of the last
// global heartbeat, in shared preferences named by the persistence key.
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class HeartbeatStore {
  private static final String GLOBAL = "fire-global";
  private final SharedPreferences preferences;

  public HeartbeatStore(Context context, String persistenceKey) {
    preferences = context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
  }

  private static String day(long millis) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date(millis));
  }

  /** Due once a day: false when the last global heartbeat fell on the same UTC day. */
  public synchronized boolean shouldSendGlobalHeartbeat(long millis) {
    return !day(millis).equals(day(preferences.getLong(GLOBAL, -1L)));
  }

  public synchronized void markGlobalHeartbeatSent() {
    preferences.edit().putLong(GLOBAL, System.currentTimeMillis()).apply();
  }

  /** Records the day for the user agent; a day is kept once. */
  public synchronized void storeHeartbeat(long millis, String userAgent) {
    Set<String> dates = new HashSet<>(preferences.getStringSet(userAgent, new HashSet<>()));
    dates.add(day(millis));
    preferences.edit().putStringSet(userAgent, dates).apply();
  }

  public synchronized List<Heartbeat> getAllHeartbeats() {
    List<Heartbeat> heartbeats = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        List<String> dates = new ArrayList<>();
        for (Object date : (Set<?>) entry.getValue()) {
          dates.add((String) date);
        }
        heartbeats.add(new Heartbeat(entry.getKey(), dates));
      }
    }
    return heartbeats;
  }

  /** Drops the recorded days; the last global heartbeat stays. */
  public synchronized void clearHeartbeats() {
    SharedPreferences.Editor editor = preferences.edit();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        editor.remove(entry.getKey());
      }
    }
    editor.apply();
  }
}
