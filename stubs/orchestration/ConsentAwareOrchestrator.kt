// Stand-in for the monitoring SDK's consent-aware file orchestrator (not served): writes go to the
// pending or the granted orchestrator by the consent in force, none without consent; reads come from the granted one.
package orchestration

import consent.ConsentProvider
import consent.ConsentState
import files.FileMover
import java.io.File
import java.util.concurrent.ExecutorService
import logging.InternalLogger

class ConsentAwareOrchestrator(
    private val consentProvider: ConsentProvider,
    private val pendingOrchestrator: n5.d_2,
    private val grantedOrchestrator: n5.d_2,
    private val fileMover: FileMover,
    private val executorService: ExecutorService,
    private val internalLogger: InternalLogger
) : n5.d_2 {

    private fun writeOrchestrator(): n5.d_2? = when (consentProvider.getConsent()) {
        ConsentState.GRANTED -> grantedOrchestrator
        ConsentState.PENDING -> pendingOrchestrator
        ConsentState.NOT_GRANTED -> null
    }

    override fun c(): File? = grantedOrchestrator.c()

    override fun b(createAllowed: Boolean): File? = writeOrchestrator()?.b(createAllowed)

    override fun a(file: File): File? = grantedOrchestrator.a(file)

    override fun d(excludeFiles: Set<File>): File? = grantedOrchestrator.d(excludeFiles)
}
