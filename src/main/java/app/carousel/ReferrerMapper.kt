/*
 * Maps the book-page source of a view event to the referrer source used for navigation. The when
 * is an expression with no else branch, so every BookPageSource value must be listed; saved maps
 * to the my-library referrer.
 */
package app.carousel

import app.analytics.SolvirelAnalytics.BookPageAnalytics.BookPageSource
import app.model.ReferrerSource

fun BookPageSource.toReferrer(): ReferrerSource {
    return when (this) {
        BookPageSource.app_promo -> ReferrerSource.REFERRER_APP_PROMO
        BookPageSource.browse -> ReferrerSource.REFERRER_BROWSE
        BookPageSource.home -> ReferrerSource.REFERRER_HOME
        BookPageSource.top_charts -> ReferrerSource.REFERRER_TOP_CHARTS_DOCUMENT
        BookPageSource.search -> ReferrerSource.REFERRER_SEARCH
        BookPageSource.bookpage -> ReferrerSource.REFERRER_BOOKPAGE
        BookPageSource.article_reader -> ReferrerSource.REFERRER_ARTICLE_READER
        BookPageSource.saved -> ReferrerSource.REFERRER_MYLIBRARY
        BookPageSource.client_generated -> ReferrerSource.REFERRER_CLIENT_GENERATED
    }
}
