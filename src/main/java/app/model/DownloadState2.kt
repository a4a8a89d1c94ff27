/*
 * Tracks one document's permanent download stage and temporary cache stage, with a progress
 * percentage for each.
 */
package app.model

data class DownloadState2(
    val docId: Int,
    val permanentDownloadStage: DownloadState,
    val temporaryCacheStage: DownloadState,
    val downloadProgressPercent: Float,
    val cacheProgressPercent: Float
) {
    /**
     * This hand-written output uses the name "DownloadState" instead of the class name, but keeps
     * the generated field order and format, so log output stays the same.
     */
    override fun toString(): String =
        "DownloadState(docId=$docId, permanentDownloadStage=$permanentDownloadStage, " +
            "temporaryCacheStage=$temporaryCacheStage, downloadProgressPercent=$downloadProgressPercent, " +
            "cacheProgressPercent=$cacheProgressPercent)"
}
