package app.bookdetail

import android.os.Bundle
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import app.preview.ReadingListView

class InterestListFragment(
    arguments: Bundle,
) : ArgumentsFragment(arguments) {
    private val interestListParams = InterestListParams()

    override val moduleContext get() = interestListParams

    override val contentLoader: ContentLoader
        get() = routeLazy.value

    lateinit var ixveTraInterestList: ReadingListView

    /**
     * Lazy because ixveTraInterestList is injected by the init block below, which runs after
     * this initializer; an eager ContentLoader would read it before injection.
     */
    private val routeLazy = lazy {
        ContentLoader(
            useCase = ixveTraInterestList,
            input = Unit
        )
    }

    inner class InterestListParams : BaseArgs(arguments) {
        override val state = ReferrerSource.REFERRER_INTEREST_LIST
        override val settings = PageName.interest_list

        init {
            // A missing "title" argument yields an empty title.
            setTitle(arguments.getString("title") ?: "")
        }
    }

    init {
        ServiceLocator.get().injectInterestList(this)
    }
}
