/*
 * Maps each promotional placement to the string key that identifies it, with UNKNOWN as a
 * catch-all constant. Some keys are shared by two constants, so a key alone does not always
 * identify one placement.
 */
package app.model

enum class PromoPlacement(val key: String) {
    READER_BANNER("app_reader_promo_banner"),
    READER_BANNER_RESUBSCRIBE("app_reader_promo_resubscribe_banner"),
    READER_BANNER_UGC("app_reader_promo_banner_ugc_limit"),
    LOGGED_IN_ARTICLE_READER("app_logged_in_article_reader"),
    LOGGED_OUT_ARTICLE_READER("app_logged_out_article_reader"),
    LOGGED_IN_HOME_PROMO_BANNER("app_logged_in_home_promo_banner"),
    LOGGED_IN_BROWSE_PROMO_BANNER("app_logged_in_browse_promo_banner"),
    LOGGED_IN_HOME_STICKY("app_logged_in_home_sticky"),
    LOGGED_OUT_HOME_PROMO_BANNER("app_logged_out_home_promo_banner"),
    LOGGED_OUT_HOME_STICKY("app_logged_out_home_sticky"),
    LOGGED_IN_HOME_RESUBSCRIBE_BANNER("app_logged_in_home_resubscribe_banner"),
    /**
     * Same key as READER_BANNER, so the key string alone cannot tell these two constants apart.
     */
    READER_PROMO_BANNER("app_reader_promo_banner"),
    READER_PROMO_BANNER_LOGGED_OUT("app_reader_promo_banner_logged_out"),
    /**
     * Shares its key with READER_BANNER_UGC.
     */
    READER_PROMO_BANNER_UGC_LIMIT("app_reader_promo_banner_ugc_limit"),
    /**
     * Shares its key with READER_BANNER_RESUBSCRIBE.
     */
    READER_PROMO_RESUBSCRIBE_BANNER("app_reader_promo_resubscribe_banner"),
    CONTENT_AUTHORIZATION_REQUIRED_ALERT("app_content_authorization_required_alert"),
    SETTINGS_ACCOUNT_SUBSCRIBE("app_settings_account_subscribe"),
    SETTINGS_ACCOUNT_RESUBSCRIBE("app_settings_account_resubscribe"),
    TOOLBAR_DAYS_LEFT("app_toolbar_days_left"),
    BOOK_PAGE_PURCHASE("app_book_page_purchase"),
    LOGGED_IN_HOME_RESUBSCRIBE_STICKY("app_logged_in_home_resubscribe_sticky"),
    LAST_PREVIEW_PAGE_UPSELL("app_last_preview_page_upsell"),
    LAST_UGC_PAGE_WITH_UGC_LIMIT("app_last_ugc_page_ugc_limit"),
    /**
     * Unlike most keys, this one and the next two have no app_ prefix.
     */
    UGC_LIMIT_DIALOG("ugc_limit_dialog"),
    APP_INTRO("app_intro"),
    ANNUAL_PLAN_UPSELL("annual_plan_upsell"),
    UNKNOWN("unknown");

    /**
     * Empty companion, so PromoPlacement.Companion can serve as a receiver for extension
     * functions.
     */
    companion object
}
