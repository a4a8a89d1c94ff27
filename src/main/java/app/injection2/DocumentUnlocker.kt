/*
 * Starts a document-unlock use case in a new coroutine and returns its Job. The caller can use
 * that Job to cancel or join the work.
 */
package app.injection2

import app.document.state.UnlockDocumentContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object DocumentUnlocker {
    fun unlockDocument(caseToUnlockDocument: UnlockDocumentContract, input: UnlockDocumentContract.State): Job =
        CoroutineScope(Dispatchers.Unconfined).launch {
            caseToUnlockDocument(input)
        }

}
