package components;

import kotlin.KotlinVersion;

public abstract class VersionHelper {
    // Null when the version class is missing at runtime
    public static String getVersionString() {
        String version;
        try {
            version = KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            version = null;
        }

        return version;
    }
}
