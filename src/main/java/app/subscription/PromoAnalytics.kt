/*
 * Builds the parameter map sent with promo analytics and logs cross-link clicks. buildParams turns
 * an entry point into a location through toLocation and into a source placement through
 * resolveSource, which hands home-page promos to resolveHomeSource; the enums' values become
 * strings in the map. toScreenName maps the same entry points to screens separately, so a screen
 * and a location can disagree, as they do for TOOLBAR. Every mapping over EntryPoint is a when
 * with no else, so a new entry point must be added to each one before this compiles.
 * PromoAnalytics forwards to the top-level functions.
 */
package app.subscription

import app.data.AnalyticsTracker
import app.model.Brand
import app.model.CrossLinkEvent
import app.model.EntryPoint
import app.model.PaywallType
import app.model.PromoFormat
import app.model.PromoLocation
import app.model.PromoPlacement
import app.model.PromptStyle
import app.model.Referrer
import app.model.ScreenName
import app.reader.errors.DataException

/**
 * Any DataException raised while building is rethrown with a prefixed message, keeping the
 * original as the cause along with its failureInformation; other exceptions pass through
 * unchanged.
 */
@Throws(DataException::class)
fun buildParams(
    isLoggedIn:       Boolean,
    resubscribeReason: String,
    promoState:        PaywallType,
    kind:              EntryPoint,
    display:           PromoFormat,
): Map<String, String> {
    try {
        val location     = kind.toLocation()
        // Only PaywallType.RESUBSCRIBE counts as a resubscribe, and it changes the source for
        // logged-in home and preview HUD entries and for every account page entry.
        val isResubscribe = promoState == PaywallType.RESUBSCRIBE
        val source       = resolveSource(kind, isLoggedIn, isResubscribe, display)

        // Every value is a string: is_logged_in becomes "true" or "false", and resubscribe_reason
        // is passed through as given.
        return mapOf(
            "promo_state"        to promoState.value,
            "source"             to source.key,
            "location"           to location.value,
            "display_method"     to display.value,
            "is_logged_in"       to isLoggedIn.toString(),
            "resubscribe_reason" to resubscribeReason
        )
    } catch (e: DataException) {
        throw DataException("Failure Creating Promo Analytic Params - ${e.message}", e, e.failureInformation)
    }
}

/**
 * Screens differ from locations: TOOLBAR and ACCESSIBILITY_ACTION give UNKNOWN here but HOME and
 * ARTICLE_READER as locations, and PREVIEW_PAGE gives END_OF_PREVIEW rather than READER.
 */
fun EntryPoint.toScreenName(): ScreenName = when (this) {
    EntryPoint.HOME_PAGE                -> ScreenName.HOME
    EntryPoint.TOOLBAR                  -> ScreenName.UNKNOWN
    EntryPoint.BOOKPAGE_HEADER          -> ScreenName.BOOKPAGE
    EntryPoint.CONTENT_AUTHORIZATION    -> ScreenName.AUTHENTICATOR
    EntryPoint.PREVIEW_HUD              -> ScreenName.READER
    EntryPoint.UGC_LIMIT_HUD            -> ScreenName.READER
    EntryPoint.PREVIEW_PAGE             -> ScreenName.END_OF_PREVIEW
    EntryPoint.LAST_UGC_PAGE_WITH_LIMIT -> ScreenName.BOOKPAGE
    EntryPoint.ACCOUNT_PAGE             -> ScreenName.ACCOUNT_SETTINGS
    EntryPoint.APP_INTRO                -> ScreenName.APP_INTRO
    EntryPoint.ARTICLE_READER           -> ScreenName.ARTICLE_READER
    EntryPoint.BROWSE                   -> ScreenName.HOME
    EntryPoint.ACCESSIBILITY_ACTION     -> ScreenName.UNKNOWN
}

private fun EntryPoint.toLocation(): PromoLocation = when (this) {
    EntryPoint.HOME_PAGE                -> PromoLocation.HOME
    EntryPoint.TOOLBAR                  -> PromoLocation.HOME
    EntryPoint.BOOKPAGE_HEADER          -> PromoLocation.BOOK_PAGE
    EntryPoint.CONTENT_AUTHORIZATION    -> PromoLocation.UNKNOWN
    EntryPoint.PREVIEW_HUD              -> PromoLocation.READER
    EntryPoint.UGC_LIMIT_HUD            -> PromoLocation.READER
    EntryPoint.PREVIEW_PAGE             -> PromoLocation.READER
    EntryPoint.LAST_UGC_PAGE_WITH_LIMIT -> PromoLocation.READER
    EntryPoint.ACCOUNT_PAGE             -> PromoLocation.ACCOUNT_PAGE
    EntryPoint.APP_INTRO                -> PromoLocation.APP_INTRO
    EntryPoint.ARTICLE_READER           -> PromoLocation.ARTICLE_READER
    EntryPoint.BROWSE                   -> PromoLocation.BROWSE
    EntryPoint.ACCESSIBILITY_ACTION     -> PromoLocation.ARTICLE_READER
}

/**
 * Most entry points give a fixed placement; only HOME_PAGE, PREVIEW_HUD, ACCOUNT_PAGE,
 * ARTICLE_READER and ACCESSIBILITY_ACTION depend on login, resubscribe or format, and display
 * matters only for HOME_PAGE.
 */
private fun resolveSource(
    kind:         EntryPoint,
    isLoggedIn:   Boolean,
    isResubscribe: Boolean,
    display:      PromoFormat,
): PromoPlacement = when (kind) {
    EntryPoint.HOME_PAGE -> resolveHomeSource(display, isLoggedIn, isResubscribe)
    EntryPoint.TOOLBAR ->
        PromoPlacement.TOOLBAR_DAYS_LEFT

    EntryPoint.BOOKPAGE_HEADER ->
        PromoPlacement.BOOK_PAGE_PURCHASE

    EntryPoint.CONTENT_AUTHORIZATION ->
        PromoPlacement.CONTENT_AUTHORIZATION_REQUIRED_ALERT

    // Login is checked first, so a logged-out user on a resubscribe paywall still gets
    // READER_PROMO_BANNER_LOGGED_OUT.
    EntryPoint.PREVIEW_HUD -> when {
        !isLoggedIn -> PromoPlacement.READER_PROMO_BANNER_LOGGED_OUT
        isResubscribe -> PromoPlacement.READER_PROMO_RESUBSCRIBE_BANNER
        else ->
            PromoPlacement.READER_PROMO_BANNER
    }

    EntryPoint.UGC_LIMIT_HUD ->
        PromoPlacement.READER_PROMO_BANNER_UGC_LIMIT

    EntryPoint.PREVIEW_PAGE ->
        PromoPlacement.LAST_PREVIEW_PAGE_UPSELL

    EntryPoint.LAST_UGC_PAGE_WITH_LIMIT ->
        PromoPlacement.LAST_UGC_PAGE_WITH_UGC_LIMIT

    EntryPoint.ACCOUNT_PAGE -> when {
        isResubscribe -> PromoPlacement.SETTINGS_ACCOUNT_RESUBSCRIBE
        else -> PromoPlacement.SETTINGS_ACCOUNT_SUBSCRIBE

    }

    EntryPoint.APP_INTRO ->
        PromoPlacement.APP_INTRO

    EntryPoint.ARTICLE_READER ->if (isLoggedIn) {
        PromoPlacement.LOGGED_IN_ARTICLE_READER
    } else {
        PromoPlacement.LOGGED_OUT_ARTICLE_READER
    }

    EntryPoint.BROWSE ->
        PromoPlacement.LOGGED_IN_BROWSE_PROMO_BANNER

    // Uses the same placements as ARTICLE_READER, chosen by login alone.
    EntryPoint.ACCESSIBILITY_ACTION -> {if (isLoggedIn) {
        PromoPlacement.LOGGED_IN_ARTICLE_READER
    } else {
        PromoPlacement.LOGGED_OUT_ARTICLE_READER
    }
    }
}


/**
 * Only PromoFormat.BUTTON gives a banner, and any other format gives a sticky placement. When the
 * user is logged out, isResubscribe is ignored, so logged out with a button always gives
 * LOGGED_OUT_HOME_PROMO_BANNER.
 */
private fun resolveHomeSource(
    display: PromoFormat,
    isLoggedIn: Boolean,
    isResubscribe: Boolean
): PromoPlacement {
    return if (isLoggedIn) {
        if (isResubscribe) {
            when (display) {
                PromoFormat.BUTTON -> PromoPlacement.LOGGED_IN_HOME_RESUBSCRIBE_BANNER
                else -> PromoPlacement.LOGGED_IN_HOME_RESUBSCRIBE_STICKY
            }
        } else {
            when (display) {
                PromoFormat.BUTTON -> PromoPlacement.LOGGED_IN_HOME_PROMO_BANNER
                else -> PromoPlacement.LOGGED_IN_HOME_STICKY
            }
        }
    } else {
        when (display) {
            PromoFormat.BUTTON -> PromoPlacement.LOGGED_OUT_HOME_PROMO_BANNER
            else -> PromoPlacement.LOGGED_OUT_HOME_STICKY
        }
    }
}

/**
 * Logs one cross-link click under an event named for the referrer's prompt style, with the
 * referrer name, destination, document id and action as parameters.
 */
fun AnalyticsTracker.trackCrossLinkClick(
    brandIdentity: Brand,
    isAppstore: Boolean,
    referrer: Referrer,
    docId: Int?,
    action: String,
) {
    // Both PromptStyle values are covered with no else, so a new style must be handled here before
    // this compiles.
    val event = when (referrer.promptStyle) {
        PromptStyle.BUTTON -> CrossLinkEvent.CROSS_LINK_BUTTON_CLICKED.value
        PromptStyle.POPUP  -> CrossLinkEvent.CROSS_LINK_POPUP_CLICKED.value
    }

    // A cross link leads to the other brand's app
    val destination = when {
        !isAppstore                    -> "app_store"
        brandIdentity == Brand.PREMIUM -> "docshelf"
        else                           -> "readhub"
    }

    // docId goes into the map as given, so the doc_id value can be null.
    logEvent(
        eventName = event,
        mapOf(
            "referrer"    to referrer.name,
            "destination" to destination,
            "doc_id"      to docId,
            "action"      to action,
        )
    )
}

/**
 * The promo analytics above, called through one name.
 */
object PromoAnalytics {
    /**
     * Forwards its arguments to the top-level buildParams and so throws the same wrapped
     * DataException.
     */
    fun buildParams(
        isTablet: Boolean,
        resubscribeReason: String,
        paywallType: PaywallType,
        kind: EntryPoint,
        display: PromoFormat,
    ): Map<String, String> = app.subscription.buildParams(isTablet, resubscribeReason, paywallType, kind, display)

    /**
     * Delegates to toScreenName, so a page type can differ from the location in the parameter map.
     */
    fun pageTypeFor(kind: EntryPoint): ScreenName = kind.toScreenName()
}
