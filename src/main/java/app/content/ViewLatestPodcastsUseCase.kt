package app.content

import app.base.Launcher
import app.model.DownloadStatus2
import kotlinx.coroutines.flow.Flow

/** Streams the latest podcast episodes and issues, limited to the given download statuses. */
interface ViewLatestPodcastsUseCase : Launcher<ViewLatestPodcastsUseCase.Params, Flow<Any?>> {
    open class Params(val statuses: List<DownloadStatus2>)

    /** The parameters the podcasts screen loads with. */
    class Input(statuses: List<DownloadStatus2>) : Params(statuses)
}
