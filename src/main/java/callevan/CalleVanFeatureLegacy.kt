/*
 * Persists NetworkInfo values to one file whose location depends on consent.
 * ConsentAwareOrchestrator gets two SingleFileOrchestrator instances: legacyCrashDir for the
 * pending state and legacyCrashFile for the granted state. It also gets a FileMoverWrapper around
 * fileMover, plus the executorService. AbstractFileWriter serializes each value with
 * NetworkInfoSerializer and writes it through fileWriter under filePersistenceConfig.
 */
package callevan

import consent.ConsentProvider
import files.FileMover
import files.FilePersistenceConfig
import files.FileWriter
import logger.InternalLogger
import networkinfo.NetworkInfo
import app.network2.NetworkInfoSerializer
import orchestration.ConsentAwareOrchestrator
import orchestration.FileMoverWrapper
import app.storage.file.AbstractFileWriter
import app.storage.file.SingleFileOrchestrator
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * One internalLogger instance is shared by both file orchestrators, the mover wrapper, the consent
 * orchestrator and the writer, so their errors all go to the same logger.
 */
internal class CalleVanFeatureLegacy(
    storageDir: File,
    consentProvider: ConsentProvider,
    executorService: ExecutorService,
    fileWriter: FileWriter,
    fileMover: FileMover,
    internalLogger: InternalLogger,
    filePersistenceConfig: FilePersistenceConfig
) : AbstractFileWriter<NetworkInfo>(
    fileOrchestrator = ConsentAwareOrchestrator(
        consentProvider = consentProvider,
        pendingOrchestrator = SingleFileOrchestrator(
            file = CalleVanPaths.legacyCrashDir(storageDir),
            internalLogger = internalLogger
        ),
        grantedOrchestrator = SingleFileOrchestrator(
            file = CalleVanPaths.legacyCrashFile(storageDir),
            internalLogger = internalLogger
        ),
        fileMover = FileMoverWrapper(
            delegate = fileMover,
            internalLogger = internalLogger
        ),
        executorService = executorService,
        internalLogger = internalLogger
    ),
    serializer = NetworkInfoSerializer(),
    fileWriter = fileWriter,
    internalLogger = internalLogger,
    filePersistenceConfig = filePersistenceConfig
)
