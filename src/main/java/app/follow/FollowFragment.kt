/*
 * Builds a fragment whose referrer context is fixed to the publication referrer and page. Its
 * content comes from a ContentLoader built from the injected use case and the follow_id argument.
 */
package app.follow

import android.os.Bundle
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import app.unfollow.ViewPublicationUseCase
import javax.inject.Inject

class FollowFragment(arguments: Bundle) : ArgumentsFragment(arguments) {
    @Inject
    lateinit var useCase: ViewPublicationUseCase

    private val referrer: BaseArgs = object : BaseArgs(arguments) {
        override val state: ReferrerSource get() = ReferrerSource.REFERRER_PUBLICATION

        override val settings: PageName get() = PageName.publication
    }

    init {
        ServiceLocator.get().register(this)
    }

    override val moduleContext: BaseArgs get() = referrer

    /**
     * The loader is built on first access, so useCase must be assigned by then. A missing
     * follow_id makes Bundle.getInt return 0.
     */
    override val contentLoader: ContentLoader by lazy { ContentLoader(useCase, arguments.getInt("follow_id")) }

    companion object
}
