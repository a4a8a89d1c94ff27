package app.menu.contract

/** A menu row's progress icon (the download icon implements it). */
typealias ProgressIndicator = widgets.ProgressIndicator
