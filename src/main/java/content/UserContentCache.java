package content;

import android.content.Context;

import java.io.File;

/**
 * The signed-in user's cached content: the files under the app's cache directory. Reset on logout.
 * The http caches ("api", "picasso-cache") stay open in their clients, which clear them themselves.
 */
public final class UserContentCache {
    private static final UserContentCache INSTANCE = new UserContentCache();

    public static UserContentCache getInstance() {
        return INSTANCE;
    }

    private UserContentCache() {
    }

    public void reset(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().equals("api") && !file.getName().equals("picasso-cache")) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
