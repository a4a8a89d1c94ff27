/*
 * Backs the follow-magazines screen. A lazily built ContentLoader starts with an empty
 * FilterInterestKey, and the inner ItemAdapter reloads it with a document id when a follow
 * changes.
 */
package app.browse

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.content.FilterInterests
import app.content.FilterInterests.FilterInterestKey
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class FollowMagazinesViewModel(arguments: Bundle) :
    ArgumentsFragment(arguments) {

    @Inject
    lateinit var ixveTraFollowMagazines: FilterInterests

    init {
        ServiceLocator.get().inject(this)
    }

    private val itemAdapter = ItemAdapter()

    /**
     * Lazy, so the injected FilterInterests is read only on first use, after init has run.
     */
    private val useCase by lazy {
        ContentLoader(ixveTraFollowMagazines, FilterInterestKey(null))
    }

    override val moduleContext: ItemAdapter get() {
        return itemAdapter
    }

    override val contentLoader: ContentLoader get() {
        return useCase
    }

    /**
     * Inner, so it can reach viewModelScope and the outer contentLoader.
     */
    inner class ItemAdapter : BaseArgs(arguments) {

        fun onFollowChanged(docId: Int?) {
            viewModelScope.launch {
                contentLoader.reload(FilterInterestKey(docId))
            }
        }

        override val settings: PageName get() = PageName.follow_magazines

        override val state: ReferrerSource get() = ReferrerSource.REFERRER_FOLLOW_MAGAZINES
    }
}
