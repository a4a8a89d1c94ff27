package app.offline.download

import app.base.Launcher

interface DownloadListStatus : Launcher {
    sealed class ListBase {
        object ListCurrentDocument : ListBase()
    }

    sealed class ListOutcome {
        object ListEmpty : ListOutcome()

        data class DownloadStatesList(
            val downloadStates: List<*>
        ) : ListOutcome()
    }
}
