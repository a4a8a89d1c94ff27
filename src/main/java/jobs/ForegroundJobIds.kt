package jobs

/** Job ids of the feature-flag sync: the foreground periodic job and its background twin. */
object ForegroundJobIds {
    const val FOREGROUND_PERIOD = 80
    const val BACKGROUND_PERIOD = 180
}
