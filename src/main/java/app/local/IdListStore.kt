package app.local

import kotlinx.coroutines.flow.Flow

/** The id list that ReviewRepository.getIdListFlow observes. */
interface IdListStore {
    fun observeIdList(): Flow<List<Int>>
}
