/*
 * Lists every settings entry with its fixed flags: a copy key, an analytics id, whether it is
 * debug-only, and whether it starts visible and enabled. Declaration order sets the order of
 * values() and each ordinal, so moving an entry changes both.
 */
package app.model

/**
 * Both keys are nullable: only SECRET_CONFIGURATION_PAGE lacks a copy key, while six entries lack
 * an analytics id, namely CHECK_FOR_UPDATE, the four debug-only entries and
 * SECRET_CONFIGURATION_PAGE.
 */
enum class SettingsItem(
    val copyKey: String?,
    val analyticsId: String?,
    val debugOnly: Boolean,
    val visibleByDefault: Boolean,
    val enabledByDefault: Boolean
) {
    /**
     * One of three entries, with REPORT_ISSUE and DOWNLOAD_SETTINGS, whose enabledByDefault is
     * false; all others default to enabled.
     */
    ACCOUNT_SETTINGS(
        copyKey = "copy_setting_account",
        analyticsId = "account",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = false
    ),
    BRAND_SEPARATION_FAQ(
        copyKey = "copy_setting_brand_separation_faq",
        analyticsId = "brand_separation_faq",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    FAQ_SUPPORT(
        copyKey = "copy_setting_faq_support",
        analyticsId = "faq_and_support",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    REPORT_ISSUE(
        copyKey = "copy_setting_report_issue",
        analyticsId = "report_issue",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = false
    ),
    AUDIOBOOK_PREFERENCES(
        copyKey = "copy_setting_audiobook",
        analyticsId = "audiobook_settings",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    LANGUAGE_SETTINGS(
        copyKey = "copy_setting_language",
        analyticsId = "language_settings",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    /**
     * Analytics ids need not match the entry name, as manage_offline_data shows.
     */
    DOWNLOAD_SETTINGS(
        copyKey = "copy_setting_download",
        analyticsId = "manage_offline_data",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = false
    ),
    NOTIFICATION_SETTINGS(
        copyKey = "copy_setting_notification",
        analyticsId = "notifications",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    PRIVACY_SETTINGS(
        copyKey = "copy_setting_privacy",
        analyticsId = "privacy",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    /**
     * The only entry that is neither debug-only nor hidden yet has no analytics id.
     */
    CHECK_FOR_UPDATE(
        copyKey = "copy_setting_check_update",
        analyticsId = null,
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    OPEN_SOURCE_LIBRARIES(
        copyKey = "copy_setting_open_source_languages",
        analyticsId = "open_source_licences",
        debugOnly = false,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    /**
     * First of four consecutive debug-only entries ending at REMOTE_FEATURE_FLAGS; each is visible
     * and enabled by default and has no analytics id.
     */
    CURRENT_SERVER(
        copyKey = "copy_setting_current_server",
        analyticsId = null,
        debugOnly = true,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    DEV_FEATURES(
        copyKey = "copy_setting_dev_features",
        analyticsId = null,
        debugOnly = true,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    DATA_VIEWER(
        copyKey = "copy_setting_data_viewer",
        analyticsId = null,
        debugOnly = true,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    REMOTE_FEATURE_FLAGS(
        copyKey = "copy_setting_remote_feature_flags",
        analyticsId = null,
        debugOnly = true,
        visibleByDefault = true,
        enabledByDefault = true
    ),
    /**
     * The only entry hidden by default and the only one with neither a copy key nor an analytics
     * id.
     */
    SECRET_CONFIGURATION_PAGE(
        copyKey = null,
        analyticsId = null,
        debugOnly = false,
        visibleByDefault = false,
        enabledByDefault = true
    )
}
