/*
 * Converts the OfflineManager item stream for id i into an RxJava Observable.
 */
package app.util3

import app.rxflow.toRxObservable
import downloadstate.OfflineManager

object DownloadObservables {
    fun observeDownload(solvirelDownloadManager: OfflineManager, i: Int) =
        solvirelDownloadManager.getItem(i)
            .toRxObservable()
}
