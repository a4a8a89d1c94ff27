package app.model

/** Whether the app is active, inactive or in the background, as reader sessions report it. */
typealias AppState = app.analytics.SolvirelAnalytics.ReaderSessionAnalytics.AppState
