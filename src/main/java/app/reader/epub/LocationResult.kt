package app.reader.epub

/**
 * Both outcomes can carry a location, which defaults to null when absent.
 */
sealed class LocationResult {
    abstract val location: AccessLevel?

    data class Valid(override val location: AccessLevel? = null) : LocationResult()

    data class InvalidOutOfBounds(override val location: AccessLevel? = null) : LocationResult()
}
