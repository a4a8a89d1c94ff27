/*
 * Lists annotation kinds and maps each to and from its lowercase API name, so PDF_NOTE travels as
 * pdf_note.
 */
package com.solvirel.dataia.room.model

import app.injection2.Log
import java.util.Locale

enum class AnnotationType {
    BOOKMARK,
    HIGHLIGHT,
    PDF_HIGHLIGHT,
    NOTE,
    PDF_NOTE;

    fun toStringForApi(): String {
        return name.lowercase(Locale.US)
    }

    companion object {
        @JvmStatic
        fun fromApiString(apiString: String?): AnnotationType? {
            var annotationType: AnnotationType? = null
            if (apiString != null) {
                try {
                    // Locale.US keeps the case mapping fixed whatever the device locale. Unknown
                    // or null input leaves the result null.
                    annotationType = AnnotationType.valueOf(apiString.uppercase(Locale.US))
                } catch (iae: IllegalArgumentException) {
                    Log.fatal("type not defined for $apiString")
                }

            }
            return annotationType
        }
    }
}
