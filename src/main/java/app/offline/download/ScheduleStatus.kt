package app.offline.download

import app.base.Launcher

interface ScheduleStatus : Launcher<ScheduleStatus.Request, Unit> {
    /** The ids of the documents to download. */
    data class Request(val ids: List<Int>)
}
