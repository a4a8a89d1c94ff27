/*
 * Acts as a module view model for podcast episode list sorting. It injects its dependencies
 * through ServiceLocator and builds two localized sort labels. It also records the sort key
 * ordinal from each incoming sort entity. When a label position is chosen, it asks the controller
 * to refresh and passes whether that position is the newest-first direction.
 */
package app.podcast.episodes

import android.content.res.Resources
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import javax.inject.Inject
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PodcastEpisodeListSortModuleEntity
import app.model.SortDirection
import app.podcast.PodcastEpisodeListFragment as PodcastEpisodeListViewModel
import resources.R
import logging.Logger2

class PodcastEpisodeListModule(private val moduleContext: ReadingSessionController) : ModuleViewModel<ModuleEntity>() {

    @Inject
    lateinit var tracker: Logger2

    @Inject
    lateinit var res: Resources

    private var sortOrdinal: Int? = null

    /**
     * Property initializers and init blocks run in text order. This injection must therefore come
     * before sortLabels, which reads res. Otherwise the lateinit throws
     * UninitializedPropertyAccessException.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    private val sortType = ModuleType.CLIENT_PODCAST_EPISODE_LIST_SORT

    /**
     * The label order must match the SortDirection ordinals, because triggerModuleRefresh compares
     * a label position against NEWEST.ordinal.
     */
    val sortLabels = listOf(
        res.getString(R.string.most_recent),
        res.getString(R.string.oldest)
    ).toTypedArray()

    override val repository: ReadingSessionController get() = moduleContext

    override val moduleType: ModuleType get() = sortType

    /**
     * A call here replaces any previously stored ordinal.
     */
    override fun onModuleChanged(entity: ModuleEntity) {
        // Smart cast. Any other ModuleEntity type throws ClassCastException here.
        entity as PodcastEpisodeListSortModuleEntity
        setSortOrdinal(entity)
    }

    protected fun setSortOrdinal(module: PodcastEpisodeListSortModuleEntity) {
        this.sortOrdinal = module.sortKey.ordinal
    }

    /**
     * Requires moduleContext to be a PodcastEpisodeListModuleContext, otherwise the cast throws.
     * The position indexes sortLabels, whose order follows SortDirection.
     */
    fun triggerModuleRefresh(position: Int) {
        (repository as PodcastEpisodeListViewModel.Args).refresh(position == SortDirection.NEWEST.ordinal)
    }

    companion object
}
