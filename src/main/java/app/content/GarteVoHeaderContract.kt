package app.content

import app.base.Launcher
import app.model.GarteVoHeader
import kotlinx.coroutines.flow.Flow

/** Loads the end-of-reading header of a document: its state as a stream, or a fallback. */
interface GarteVoHeaderContract : Launcher<GarteVoHeaderContract.Request, GarteVoHeaderContract.Result> {
    open class Request(val documentId: Int)

    /** The request the header's view model launches. */
    class Launch(documentId: Int) : Request(documentId)

    sealed class Result {
        data class Success(val flow: Flow<GarteVoHeader>) : Result()

        object Fallback : Result()
    }
}
