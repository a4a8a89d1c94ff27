package com.solvirel.app.reader0;

/**
 * Constants of this build variant: the premium brand, sold through Google Play. Keys of outside
 * services are not part of this build, so they are empty; a run on this machine hands the
 * experimentation service's key in with the setting solvirel.statsig.key (its local server's key).
 */
public final class BuildConfig {
    public static final boolean IS_PREMIUM = true;
    public static final boolean CAN_USE_GOOGLE_PLAY_BILLING = true;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.solvirel.app";
    public static final long BUILD_TIMESTAMP = 1735689600000L;
    public static final byte[] STATSIG_KEY = System.getProperty("solvirel.statsig.key", "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    public static final byte[] ITERABLE_KEY = new byte[0];

    private BuildConfig() {
    }
}
