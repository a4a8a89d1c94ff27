package app.download.state

import app.download.Toggleable

/**
 * Enabled while a document download is running, which keeps the global download status bar shown.
 */
interface DownloadManagerTrigger : Toggleable
