package app.model

/**
 * Rich ("detailed") document metadata.
 */
interface DocumentDetails : DocumentInfo2 {
    /**
     * contributions, restrictedCreditTypes and editions are the lists beyond DocumentInfo2.
     */
    val contributions: List<*>
    val restrictedCreditTypes: List<*>
    val editions: List<*>
    val readsCount: Int
    val sampleUrl: String?
    val subtitle: String?
    val format: DocumentFormat
    val progressFloat: Float
    val sizeBytes: Long
    val publishedAt: Long
    val thumbnailUrl: String?
}
