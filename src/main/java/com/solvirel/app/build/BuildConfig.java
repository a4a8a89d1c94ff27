package com.solvirel.app.build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.model.Brand;

/**
 * What this build is: brand, store, build type and revision, read from the variant's constants in
 * com.solvirel.app.reader0.BuildConfig. Some values are both a field (for Kotlin callers) and a
 * method of the same name.
 */
public final class BuildConfig {

    public enum BrandFlavor {
        PREMIUM(Brand.PREMIUM),
        DOCUMENTS(Brand.DOCUMENTS);

        /** The brand's code, under each name that callers read it by. */
        public final String name;
        public final String value;
        public final String identifier;
        public final String key;
        public final String code;

        BrandFlavor(Brand brand) {
            name = brand.getCode();
            value = name;
            identifier = name;
            key = name;
            code = name;
        }
    }

    public enum Store {
        GOOGLE_PLAY("googleplay"),
        SAMSUNG_APPS("samsungapps"),
        NONSTORE("nonstore");

        final String storeString;

        Store(String storeString) {
            this.storeString = storeString;
        }
    }

    private static final Store STORE = Store.GOOGLE_PLAY;
    private static final String BUILD_TYPE = com.solvirel.app.reader0.BuildConfig.BUILD_TYPE;

    public static final BrandFlavor brandFlavor = com.solvirel.app.reader0.BuildConfig.IS_PREMIUM ? BrandFlavor.PREMIUM : BrandFlavor.DOCUMENTS;
    public static final boolean isPremium = brandFlavor == BrandFlavor.PREMIUM;
    public static final boolean isDev = BUILD_TYPE.startsWith("debug");
    public static final boolean isQA = BUILD_TYPE.startsWith("qa");

    private BuildConfig() {
    }

    public static BrandFlavor getBrandFlavor() {
        return brandFlavor;
    }

    public static boolean isPremium() {
        return isPremium;
    }

    public static boolean isDev() {
        return isDev;
    }

    public static boolean isQA() {
        return isQA;
    }

    public static boolean isBeta() {
        return BUILD_TYPE.equals("beta");
    }

    /** Builds for the public: alpha, beta and release. */
    public static boolean isExternalBuild() {
        return BUILD_TYPE.equals("alpha") || isBeta() || BUILD_TYPE.equals("release");
    }

    public static String getBuildType() {
        return BUILD_TYPE;
    }

    public static String getEnvironment() {
        return isDev ? "development" : isQA ? "staging" : "production";
    }

    public static Store getStore() {
        return STORE;
    }

    public static String getStoreString() {
        return STORE.storeString;
    }

    public static boolean isGooglePlay() {
        return STORE == Store.GOOGLE_PLAY;
    }

    public static boolean isSamsungApps() {
        return STORE == Store.SAMSUNG_APPS;
    }

    public static boolean isNonStore() {
        return STORE == Store.NONSTORE;
    }

    public static boolean canUseGooglePlayBilling() {
        return com.solvirel.app.reader0.BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING;
    }

    public static String getApplicationId() {
        return com.solvirel.app.reader0.BuildConfig.APPLICATION_ID;
    }

    public static String getBrandApplicationId() {
        return getApplicationId();
    }

    public static String getProduct() {
        return "android";
    }

    /**
     * Default API host; the config override (ConfigOverrides) replaces it. The system property
     * solvirel.api.host sets it for a run on this machine (the start points it at the local API).
     */
    public static String defaultApiUrl() {
        return System.getProperty("solvirel.api.host", "api.app.example");
    }

    /**
     * The experimentation service's address for a run on this machine (the setting
     * solvirel.statsig.api, its local server); null keeps the service's own.
     */
    public static String experimentationApiUrl() {
        return System.getProperty("solvirel.statsig.api");
    }

    /**
     * The help desk's address (the support screen's FAQ search); the setting solvirel.helpdesk.url
     * points it at a run on this machine.
     */
    public static String helpdeskUrl() {
        return System.getProperty("solvirel.helpdesk.url", "https://helpdesk.example");
    }

    public static String defaultWebUrl() {
        return "https://www.app.example";
    }

    /** Store builds update through their store, so they have no self-update URL. */
    public static String apkUpgradeUrlFormat() {
        return isNonStore() ? "https://www.app.example/download/%s%s%s%s.apk" : null;
    }

    public static long getBuildTimestamp() {
        return com.solvirel.app.reader0.BuildConfig.BUILD_TIMESTAMP;
    }

    public static String getHumanReadableBuildDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(getBuildTimestamp()));
    }

    public static String getHeadRevision() {
        return "unknown";
    }

    public static String getShortHeadRevision() {
        return getHeadRevision();
    }

    public static boolean isRepoDirty() {
        return false;
    }

    public static String getHeadRevisionAndDirtyIndicator() {
        return getHeadRevision() + (isRepoDirty() ? "-dirty" : "");
    }

    public static String getBranchName() {
        return "main";
    }

    public static boolean isReleaseBranch() {
        return getBranchName().startsWith("release");
    }

    /** The survey SDK is set up only with a workspace key, which this build has none of. */
    public static String getTalsanoWorkspaceKey() {
        return null;
    }

    public static String getDatadogAppID() {
        return "";
    }

    public static String getDatadogClientToken() {
        return "";
    }

    public static int getFullstoryPercentage() {
        return 0;
    }
}
