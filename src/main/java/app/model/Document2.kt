package app.model

/**
 * Read-only document view. chapters is a star-projected List with no element type.
 */
interface Document2 {
    val contentType: ContentType
    val status: AccessLimit
    val cover: EpubAccessToken?
    val chapters: List<*>
    val id: Int
    val pageCount: Int
    val title: String
    val author: String
}
