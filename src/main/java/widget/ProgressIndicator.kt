package widget

/** The row progress icon, under the name the themed item rows use. */
typealias ProgressIndicator = widgets.ProgressIndicator
