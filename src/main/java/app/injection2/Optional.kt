/*
 * Wraps a possibly null value and reports whether it is present.
 */
package app.injection2

class Optional private constructor(private val value: Any?) {
    companion object{
        @JvmStatic
        fun of(value: Any?): Optional {
            // Both factories store the value unchanged, so of(null) also gives an empty Optional.
            return Optional(value)
        }

        @JvmStatic
        fun ofNullable(value: Any?): Optional {
            return Optional(value)
        }
    }
    fun get(): Any? {
        // A null value makes this call throw instead of returning null.
        return value ?: throw NoSuchElementException("No value present")
    }

    fun isPresent(): Boolean {
        return value != null
    }

}
