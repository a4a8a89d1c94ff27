/*
 * Converts UserAnnotations to and from JSON text with Gson, which gives AnnotationsResponseCache
 * the string form it stores for each page.
 */
package app.annotations2

import com.google.gson.Gson
import com.solvirel.api.models.UserAnnotations

class AnnotationsSerializer(
    private val gson: Gson
) {

    fun deserialize(serializedString: String): UserAnnotations {
        val annotations = gson.fromJson(serializedString, UserAnnotations::class.java)
        return annotations
    }

    fun serialize(response: UserAnnotations): String {
        val serializedResponse = gson.toJson(response)
        return serializedResponse
    }
}
