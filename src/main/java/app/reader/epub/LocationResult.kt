/*
 * Tags an optional location as valid or out of bounds, and both cases default it to null.
 */
package app.reader.epub

sealed class LocationResult {
    abstract val location: EpubLocation?

    data class ValidLocation(override val location: EpubLocation? = null) : LocationResult()

    data class InvalidOutOfBounds(override val location: EpubLocation? = null) : LocationResult()
}
