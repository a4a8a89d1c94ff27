package app.survey3

import java.util.Date

/**
 * User attributes as the survey service takes them: strings, numbers and booleans as they are,
 * dates as their time in milliseconds, anything else as its text; null values are left out.
 */
fun normalizeAttributes(attributes: Map<String, Any?>): Map<String, Any?> =
    attributes.filterValues { it != null }.mapValues { (_, value) ->
        when (value) {
            is String, is Number, is Boolean -> value
            is Date -> value.time
            else -> value.toString()
        }
    }
