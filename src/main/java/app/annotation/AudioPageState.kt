/*
 * Launcher taking Unit and emitting a Flow of page statuses: no book opened, audio without pages,
 * or bookmark state.
 */
package app.annotation

import app.base.Launcher

interface AudioPageState : Launcher<Unit, kotlinx.coroutines.flow.Flow<AudioPageState.PageStatus>> {
    sealed class PageStatus{
        data object NoBookOpenedStatus: PageStatus()
        data object AudioWithoutPages: PageStatus()
        data class PageState(
            val isBookmarked: Boolean
        ): PageStatus()
    }
}
