package workerdata

import javax.inject.Inject

/** Injected into the download workers; they hold it and read nothing from it. */
class WorkerData @Inject constructor()
