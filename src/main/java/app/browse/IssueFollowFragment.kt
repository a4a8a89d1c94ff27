/*
 * Sets up an issue screen from a Bundle: it fixes the referrer source and page name through an
 * anonymous BaseArgs and builds a ContentLoader from the injected use case and the follow id in
 * the arguments.
 */
package app.browse

import android.os.Bundle
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import app.unfollow.ViewPublicationIssuesUseCase
import javax.inject.Inject
import logging.Logger2

class IssueFollowFragment(arguments: Bundle) : ArgumentsFragment(arguments) {

    override val moduleContext: ArgumentsFragment.BaseArgs = object : ArgumentsFragment.BaseArgs(arguments) {
        override var state: ReferrerSource = ReferrerSource.REFERRER_ISSUE_WITH_ARTICLES

        override val settings: PageName = PageName.issue_cover_article
    }

    /**
     * Lazy creation delays reading useCase until first access, after the init block has injected
     * it. If FOLLOW_ID is missing, Bundle.getInt yields 0.
     */
    override val contentLoader: ContentLoader by lazy {
        ContentLoader(
            useCase,
            arguments.getInt(FOLLOW_ID)
        )
    }

    @Inject lateinit var useCase: ViewPublicationIssuesUseCase

    init {
        ServiceLocator.get().inject(this)
    }

    companion object {
        private const val FOLLOW_ID = "follow_id"
    }
}
