package app.browse

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.content.FollowMagazinesUseCase
import app.content.FollowMagazinesUseCase.UseCaseFilteredInterest
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class FollowMagazinesViewModel(arguments: Bundle) :
    BaseDocumentFragment(arguments) {

    @Inject
    lateinit var ixveTraFollowMagazines: FollowMagazinesUseCase

    init {
        ServiceLocator.get().inject(this)
    }

    private val itemAdapter = ItemAdapter()

    /**
     * Lazy, so the injected use case is read only after init has run; the first load uses no docId
     * filter.
     */
    private val useCase by lazy {
        ContentLoader(ixveTraFollowMagazines, UseCaseFilteredInterest(null))
    }

    override fun getItemAdapter(): ItemAdapter {
        return itemAdapter
    }

    override fun getContentLoader(): ContentLoader {
        return useCase
    }

    inner class ItemAdapter : BaseArgs(createBaseArgs()) {

        fun onFollowChanged(docId: Int?) {
            viewModelScope.launch {
                // Reloads filtered by the changed docId; a null docId repeats the unfiltered
                // initial request.
                getContentLoader().reload(UseCaseFilteredInterest(docId))
            }
        }

        override val pageType: PageName get() = PageName.follow_magazines

        override val referrer: ReferrerSource get() = ReferrerSource.REFERRER_FOLLOW_MAGAZINES
    }
}
