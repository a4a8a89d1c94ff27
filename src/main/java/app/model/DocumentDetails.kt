package app.model

/**
 * Rich ("detailed") document metadata.
 */
interface DocumentDetails : DocumentInfo2 {
    /**
     * contributions, restrictedCreditTypes and editions are the lists beyond DocumentInfo2.
     */
    val contributions: List<Contribution2>
    val restrictedCreditTypes: List<*>
    val editions: List<DocumentDetails>
    override val interests: List<Interest2>
    val readsCount: Int
    val sampleUrl: String?
    val subtitle: String?
    val format: DocumentFormat
    val progressFloat: Float
    val sizeBytes: Long
    val publishedAt: Long
    val thumbnailUrl: String?
}
