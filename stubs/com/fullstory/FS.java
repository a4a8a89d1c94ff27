// Stand-in for the FullStory session-recording SDK (not served): records nothing.
package com.fullstory;

public final class FS {
    private FS() {}

    public static void identify(String uid) {}

    public static void anonymize() {}

    public static void restart() {}
}
