package series

import android.os.Bundle
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.content.SeriesListContract
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import javax.inject.Inject

/** The module list of a series' documents; the series collection id comes in the arguments. */
class SeriesListViewModel(arguments: Bundle) : ArgumentsFragment(arguments) {

    @Inject
    lateinit var seriesListCase: SeriesListContract

    init {
        ServiceLocator.get().inject(this)
    }

    private val seriesContext = object : BaseArgs(arguments) {
        override val settings: PageName get() = PageName.series_list

        override val state: ReferrerSource get() = ReferrerSource.REFERRER_SERIES_LIST
    }

    /** Lazy, so the injected use case is read only after init has run. */
    private val loader by lazy {
        ContentLoader(seriesListCase, arguments.getInt("series_collection_id"))
    }

    override val moduleContext: BaseArgs get() = seriesContext

    override val contentLoader: ContentLoader get() = loader
}
