// Stand-in for the RUM SDK's view attribute mapping (the SDK is not served): tags attributes with where the view came from.
package app.rumcontext

object RumContextMapper {
    const val SOURCE_KEY = "_dd.view.source"

    fun addSource(attributes: MutableMap<String, Any?>, source: RumSource): Map<String, Any?> {
        attributes[SOURCE_KEY] = source.name.lowercase()
        return attributes
    }
}
