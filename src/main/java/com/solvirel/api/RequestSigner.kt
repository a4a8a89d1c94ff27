package com.solvirel.api

interface RequestSigner {

    /**
     * Digest a payload.
     */
    fun digest(signingString: String): String

    /**
     * Takes the endpoint path and the fields, formats the field values and
     * returns a full signing string ready to go to the digest function.
     */
    fun buildSigningString(endpoint: String, fields: Map<String, Any>): String

    /**
     * A convenience method that calls [buildSigningString] and [digest] behind the scenes.
     */
    fun sign(
        path: String,
        fields: Map<String, Any>,
    ) = digest(buildSigningString(path, fields))

    /**
     * Formats a field value for signing; null and empty arrays give null.
     */
    fun Any?.formatValue(): String? = when (this) {
        null -> null

        is Array<*> -> if (isNotEmpty()) {
            // Elements join with no separator, so arrayOf(1, 23) and arrayOf(12, 3) both give
            // "123". A null element becomes "null".
            this.joinToString("") { it.toString() }
        } else {
            // An empty array gives null, so buildSigningString drops the field as if it were
            // absent.
            null
        }

        is ByteArray -> if (isNotEmpty()) joinToString("") else null
        is BooleanArray -> if (isNotEmpty()) joinToString("") else null
        is CharArray -> if (isNotEmpty()) joinToString("") else null
        is DoubleArray -> if (isNotEmpty()) joinToString("") else null
        is FloatArray -> if (isNotEmpty()) joinToString("") else null
        is IntArray -> if (isNotEmpty()) joinToString("") else null
        is LongArray -> if (isNotEmpty()) joinToString("") else null
        is ShortArray -> if (isNotEmpty()) joinToString("") else null
        else -> toString()
    }
}
