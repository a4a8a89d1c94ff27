package app.time.units

/**
 * A unit of time, given by how many seconds one of it lasts.
 */
interface TimeUnit {
    val secondsPerUnit: Double

    /** The number of this unit that one [source] unit makes. */
    fun convertFrom(source: TimeUnit): Double = source.secondsPerUnit / secondsPerUnit
}
