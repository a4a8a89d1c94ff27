package app.injection2

import app.document.state.UnlockDocumentContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mp.b0_2

object DocumentUnlocker {
    fun unlockDocument(caseToUnlockDocument: UnlockDocumentContract, input: UnlockDocumentContract.State): Job =
        CoroutineScope(b0_2.c()).launch {
            caseToUnlockDocument(input)
        }

}
