package app.offline.download

import app.base.Launcher

interface DownloadListStatus : Launcher {
    sealed class ListBase {
        object ListCurrentDocument : ListBase()
    }

    sealed class ListResult {
        object StatesUnavailable : ListResult()

        data class DownloadStates(
            val downloadStates: List<*>
        ) : ListResult()
    }
}
