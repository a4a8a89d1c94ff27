/*
 * Declares a suspending upload of bytes with a kind and a name, answered as accepted or rejected.
 */
package content.flow

interface ContentUploader {
  sealed class UploadResult {
    object UploadAccepted : UploadResult()

    object UploadRejected : UploadResult()
  }

  suspend fun upload(data: ByteArray, kind: Int, name: String): UploadResult
}
