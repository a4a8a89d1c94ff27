package dataupload

import upload.UploadFrequency

/**
 * This is the configuration used to indicate how often data should be uploaded to the server.
 *
 * @param frequency This determines to rate of data upload.
 * @param maxBatchesPerUploadJob The is the maximum amount of data batches per upload job.
 */
data class DataUploadConfiguration internal constructor(
    private val frequency: UploadFrequency,
    val maxBatchesPerUploadJob: Int
) {

    /**
     * All three values scale from baseStep. For example, a baseStep of 1000 gives a period of
     * 1000, a maxWaitTime of 10000 and a batchWindow of 5000.
     */
    val period: Long = frequency.baseStep

    val maxWaitTime: Long = frequency.baseStep * 10

    val batchWindow: Long = frequency.baseStep * 5

    companion object
}
