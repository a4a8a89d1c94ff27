package app.prefs.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.playback.CacheCallback;
import app.playback.CacheListener;

import java.security.SecureRandom;

/**
 * The player's four preference files, in PrefsStoreFactory's order: user, wifi, direct reading and
 * offline reading. As the player's CacheStore (StorageModule.provideNetwork), it keeps the offline
 * DRM licenses in the offline reading file, one entry per token and scheme.
 */
public final class PrefsStore implements CacheStore {
    private static final String KEY_PREF = "offline_license_key";

    private final SharedPreferences userPrefs;

    private final SharedPreferences wifiPrefs;

    private final SharedPreferences directReadingPrefs;

    private final SharedPreferences offlineReadingPrefs;

    public PrefsStore(SharedPreferences userPrefs,
                      SharedPreferences wifiPrefs,
                      SharedPreferences directReadingPrefs,
                      SharedPreferences offlineReadingPrefs) {
        this.userPrefs = userPrefs;
        this.wifiPrefs = wifiPrefs;
        this.directReadingPrefs = directReadingPrefs;
        this.offlineReadingPrefs = offlineReadingPrefs;
    }

    private static String entry(String token, CacheCallback type) {
        return token + "_" + type.name();
    }

    /** Drops the license stored for the token and scheme. */
    @Override
    public void store(Context context, String token, CacheCallback listener) {
        offlineReadingPrefs.edit().remove(entry(token, listener)).apply();
    }

    /** This install's license key, made on first use. */
    @Override
    public byte[] loadKey(Context context) {
        String saved = userPrefs.getString(KEY_PREF, null);
        if (saved != null) {
            return Base64.decode(saved, Base64.NO_WRAP);
        }
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        userPrefs.edit().putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }

    /** Stores the license under the token and its scheme, replacing one stored before. */
    @Override
    public void register(Context context, String token, CacheListener key) {
        offlineReadingPrefs.edit()
                .putString(entry(token, key.getType()),
                        key.getStatus() + ":" + Base64.encodeToString(key.getKeySetId(), Base64.NO_WRAP))
                .apply();
    }

    /** The license stored for the token and scheme, or null when there is none. */
    @Override
    public CacheListener fetch(Context context, String token, CacheCallback callback) {
        String saved = offlineReadingPrefs.getString(entry(token, callback), null);
        if (saved == null) {
            return null;
        }
        int split = saved.indexOf(':');
        return new CacheListener(Base64.decode(saved.substring(split + 1), Base64.NO_WRAP), callback,
                Integer.parseInt(saved.substring(0, split)));
    }
}
