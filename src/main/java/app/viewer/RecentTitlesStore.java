/*
 * Keeps a most-recent-first list of opened document ids in shared preferences, stored as a joined
 * integer string under "recent_titles". An opened title is posted to the server right away when a
 * session exists and is always added locally; uploadRecentTitles posts the stored list and then
 * empties it. markPaused and recordTitleAfterPause together count a resume as a new open only
 * after a pause of at least ten seconds.
 */
package app.viewer;

import android.content.SharedPreferences;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;

import app.injection2.UserManager;

import app.util3.PreferencesUtil;
import app.util3.TextUtils2;


import app.events.CountHolder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.greenrobot.eventbus.EventBus;

public class RecentTitlesStore {

    private SharedPreferences preferences;

    private long pausedAt = 0;

    public RecentTitlesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Moves an existing id to the front instead of adding a duplicate: the list 7,3,9 becomes
     * 3,7,9 when 3 is opened.
     */
    private void addRecentTitle(int docId) {
        List<Integer> recentTitles = TextUtils2.parseIntList(preferences.getString("recent_titles", ""));
        int idx = recentTitles.indexOf(docId);
        if (idx > -1) {
            recentTitles.remove(idx);
        }
        recentTitles.add(0, docId);
        saveTitles(recentTitles);
    }

    public static RecentTitlesStore create() {
        return new RecentTitlesStore(PreferencesUtil.getDefaultPreferences());
    }

    private void saveTitles(List<Integer> recentTitles) {
        String value = TextUtils2.joinIntList(recentTitles);
        preferences.edit().putString("recent_titles", value).apply();
    }

    public void clearRecentTitles() {
        preferences.edit().putString("recent_titles", "").apply();
    }

    public void recordTitleAfterPause(int titleId) {
        long currentTime = DateTimeUtils.currentTimeMillis();
        // Holds the time elapsed since markPaused. Pausing at 1,000 ms and resuming at 12,500 ms
        // gives 11,500, which records the title. If markPaused was never called, pausedAt is 0, so
        // the whole clock value counts and the title is recorded.
        long resumedAt = currentTime - pausedAt;
        // Reset so each pause is counted only once.
        pausedAt = 0;

        final long TEN_SECONDS = 10 * 1000;
        if (resumedAt >= TEN_SECONDS) {
            recordTitleOpened(titleId);
        }
    }

    public void uploadRecentTitles() {
        List<Integer> recentTitles = TextUtils2.parseIntList(preferences.getString("recent_titles", ""));
        for (Integer docId: recentTitles) {
            ApiClient.post(ApiRequest.RecentTitleRequest.create(docId)).execute();
        }
        clearRecentTitles();
    }

    public void recordTitleOpened(int titleId) {
        if (UserManager.getInstance().hasSession()) {
            ApiClient.post(ApiRequest.RecentTitleRequest.create(titleId)).execute();
        }
        addRecentTitle(titleId);
        // The count event is posted on every open, whether or not the server request was made.
        EventBus.getDefault().post(new CountHolder(1));
    }

    public void setRecentDocuments(Document[] recentDocuments) {
        ArrayList<Integer> recentTitles = new ArrayList<>();
        for (Document doc : recentDocuments) {
            recentTitles.add(doc.getServerId());
        }
        // Replaces the stored list with the given documents' ids in array order.
        saveTitles(recentTitles);
    }

    public void markPaused() {
        pausedAt = DateTimeUtils.currentTimeMillis();
    }
}
