/*
 * Holds support contact and quote-sharing constants, all fixed once when the class loads. The two
 * contact addresses and the host each depend on the build flavour that BuildConfig reports. The
 * quote keys are copied from the QuoteKey enum's values so callers can use plain strings.
 */
package app.analytics;

import app.model.QuoteKey;

import com.solvirel.app.build.BuildConfig;

public abstract class SupportConfig {

    public static final String supportEmail = BuildConfig.isBeta() ? "android-beta-testers@app.example" : "support@app.example";
    public static final String feedbackEmail = BuildConfig.isBeta() ? "android-beta-testers@app.example" : "android_app_feedback@app.example";

    public static final String host = resolveHost();

    public static final String docIdKey = QuoteKey.DOC_ID.getValue();
    public static final String selectedTextKey = QuoteKey.SELECTED_TEXT.getValue();
    public static final String quoteTruncatedKey = QuoteKey.IS_QUOTE_TRUNCATED.getValue();
    public static final Integer truncationLength = 95;
    public static final String docTitleKey = QuoteKey.DOC_TITLE.getValue();
    public static final String docAuthorKey = QuoteKey.DOC_AUTHOR.getValue();

    /**
     * Dev is tested before QA, so a build flagged as both gets the dev host; any other build falls
     * to the last branch.
     */
    private static String resolveHost() {
        if (BuildConfig.isDev()) {
            return "dev.app.example";
        } else if (BuildConfig.isQA()) {
            return "qa.app.example";
        } else {
            return "app.main_type";
        }
    }
}
