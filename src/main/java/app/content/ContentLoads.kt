package app.content

import app.base.Launcher
import reactive.LoadedContent

interface ContentLoads : Launcher<Unit, ContentLoads.ContentLoad> {

    sealed class ContentLoad {

        object ContentLoading : ContentLoad()

        data class ContentSuccess(
                val content: LoadedContent
        ) : ContentLoad() {
            /**
             * Labelled "Success" without the class prefix; content prints via its own toString.
             */
            override fun toString(): String = "Success(content=$content)"
        }

    }

}
