package app.audioplayer

/** The playback speeds the listener can pick, slowest first; index 1 is normal speed. */
fun playbackSpeedOptions(): List<Float> = listOf(0.8f, 1.0f, 1.2f, 1.5f, 1.8f, 2.0f, 2.5f, 3.0f)
