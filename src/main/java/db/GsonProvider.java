package db;

import com.google.gson.Gson;

/**
 * The one Gson instance that models are read and written with.
 */
public final class GsonProvider {
    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }
}
