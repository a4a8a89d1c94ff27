package state

import app.base.Launcher

interface DownloadState : Launcher<Unit, mp.x_2<DownloadState.DownloadResult>> {
    /**
     * There is no finished or failed download result, only these two.
     */
    sealed class DownloadResult {
        object NotStarted : DownloadResult()
        object InProgress : DownloadResult()
    }
}
