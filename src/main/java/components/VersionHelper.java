package components;

import runtime.Version;

public abstract class VersionHelper {
    // Null when the version class is missing at runtime
    public static String getVersionString() {
        String version;
        try {
            version = Version.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            version = null;
        }

        return version;
    }
}
