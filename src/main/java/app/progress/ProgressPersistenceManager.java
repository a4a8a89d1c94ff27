package app.progress;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvirel.api.models.ReadingProgress;

import app.injection2.Log;

import json.GsonProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Persists offline reading progress in shared preferences, keyed by document ID
 */
public class ProgressPersistenceManager {

  private static final String TAG = "ProgressPersistenceManager";

  private SharedPreferences prefs;
  private GsonProvider serializer;

  public ProgressPersistenceManager(Context context, GsonProvider serializer) {
    // loadAll reads every value in this file as a progress, so nothing else may be stored in it.
    this.prefs = context.getSharedPreferences("reading_progress", Context.MODE_PRIVATE);
    this.serializer = serializer;
  }

  /**
   * Loads all ReadingProgress objects that are saved in SharedPreferences.
   * @return List<ReadingProgress> - the currently saved ReadingProgress objects
   */
  public List<ReadingProgress> loadAll() {
    Map<String, ?> prefsMap = prefs.getAll();

    List<ReadingProgress> progressList = new ArrayList<>();
    for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
      // Each value must be a JSON String, or this cast throws ClassCastException.
      final String docProgress = (String)entry.getValue();
      // The list order follows the preferences map, not the doc ID or the save time.
      progressList.add((ReadingProgress) serializer.fromJson(docProgress, ReadingProgress.class));
    }

    return progressList;
  }

  /**
   * Saves a ReadingProgress to SharedPreferences.  If there is an existing unsaved progress for this
   * doc, it is overwritten with the new one.
   * @param document - the actual reading progress to be saved.
   */
  public void save(ReadingProgress document) {
    Log.infoWithTag(TAG, "persisting offline reading progress for doc " + document.getDocId());
    String json = serializer.toJson(document);
    // Each document has one key, for example doc 123 is stored under "123", so saving again
    // overwrites it. apply() writes asynchronously.
    prefs.edit().putString(String.valueOf(document.getDocId()), json)
            .apply();
  }


  /**
   * Removes an existing unsaved progress for a given doc
   * @param docId - the ID of the document for which to remove a progress
   */
  public void remove3(int docId) {
    String key = String.valueOf(docId);
    // A missing key is only logged, and nothing is written.
    if (prefs.contains(key)) {
      Log.infoWithTag(TAG, "removing offline reading progress for doc " + docId);
      prefs.edit().remove(key).apply();
    } else {
      Log.verbose(TAG, "no offline reading progress to remove for doc " + docId);
    }
  }

}
