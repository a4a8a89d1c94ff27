/*
 * Declares a Launcher contract typed by Unit and ContentLoad, the loading-or-success state.
 */
package app.content

import app.base.Launcher
import app.model.EndOfPreviewHeader
import kotlinx.coroutines.flow.Flow

interface ContentLoads : Launcher<Unit, ContentLoads.ContentLoad> {

    /**
     * The class is sealed, so a when over it needs only the ContentLoading and ContentSuccess
     * branches.
     */
    sealed class ContentLoad {

        object ContentLoading : ContentLoad()

        data class ContentSuccess(
                val content: Flow<EndOfPreviewHeader>
        ) : ContentLoad() {
            override fun toString(): String = "Success(content=$content)"
        }

    }

}
