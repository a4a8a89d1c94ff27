package app.model

/**
 * Every implementer must supply both properties, since neither has a default.
 */
interface ContentSource {
    val contentType: ContentType
    val source: DocumentRestriction
}
