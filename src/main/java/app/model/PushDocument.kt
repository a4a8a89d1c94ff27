/*
 * Texts and identity of one pushed document; publicationName is the only nullable field.
 */
package app.model

data class PushDocument(
    val title: String,
    val message: String,
    val longMessage: String,
    val docId: Int,
    val docTitle: String,
    val docType: String,
    val publicationName: String?
) {
}
