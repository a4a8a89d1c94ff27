package app.menu.contract

/** A menu row's progress icon: the download icon. */
typealias ProgressIndicator = com.solvirel.presentation.download.DownloadIcon
