/*
 * Declares two suspending loads keyed by an interest id; neither returns a value.
 */
package app.source

import com.solvirel.dataia.audio.model.DataAudioActionEvent
import com.solvirel.dataia.audio.model.DataAudioAnalyticModel
import kotlinx.coroutines.flow.Flow

/**
 * Loads per-interest counts and pages.
 */
interface DataSource {
    suspend fun loadCount(interestId: Int)

    /**
     * Despite their names, offset and limit are flows, not numbers.
     */
    suspend fun loadPage(interestId: Int, offset: Flow<DataAudioActionEvent>, limit: Flow<DataAudioAnalyticModel>)
}
