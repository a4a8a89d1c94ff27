/*
 * Result of checking a location, either valid or out of bounds, with each case wrapping a Location
 * that may be null.
 */
package app.model

sealed class LocationValidation {
    /**
     * location is private, so callers can branch on the subtype but cannot read the wrapped
     * location.
     */
    class ValidLocation(private val location: Location?) : LocationValidation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidLocation) return false
            if (location != other.location) return false
            return true
        }

        override fun hashCode(): Int {
            // A null location hashes as 0, and two nulls compare equal in equals above.
            return location?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Valid(location=$location)"
        }
    }

    class InvalidOutOfBounds(
        private val location: Location?
    ) : LocationValidation() {
        /**
         * Checks the subtype first, so InvalidOutOfBounds never equals a ValidLocation that wraps
         * the same location.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvalidOutOfBounds) return false
            if (location != other.location) return false
            return true
        }

        override fun hashCode(): Int {
            return location?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "InvalidOutOfBounds(location=$location)"
        }
    }
}
