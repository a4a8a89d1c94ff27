package app.model

/** The build's git state, read by BuildMetadataCase's copy (a build date of 0 or less is missing). */
class GitInfo(
    private val branchName: String,
    private val shortHeadRevision: String,
    private val buildDate: Long,
    private val product: String,
    private val dirty: Boolean,
) {
    fun branchName() = branchName
    fun shortHeadRevision() = shortHeadRevision
    fun buildDate() = buildDate
    fun product() = product
    fun dirty() = dirty
}
