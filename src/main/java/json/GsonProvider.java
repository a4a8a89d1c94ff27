package json;

/**
 * Reads and writes models as JSON with the app's one Gson instance.
 */
public class GsonProvider {
    public <T> T fromJson(String json, Class<T> type) {
        return db.GsonProvider.get().fromJson(json, type);
    }

    public String toJson(Object value) {
        return db.GsonProvider.get().toJson(value);
    }
}
