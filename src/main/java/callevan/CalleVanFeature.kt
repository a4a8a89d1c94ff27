package callevan

import consent.ConsentProvider
import crash.NdkCrashSerializer
import files.FileMover
import files.FilePersistenceConfig
import files.FileWriter
import logger.InternalLogger
import orchestration.ConsentAwareOrchestrator
import orchestration.FileMoverWrapper
import app.storage.file.AbstractFileWriter
import app.storage.file.SingleFileOrchestrator
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * Same wiring as CalleVanFeatureLegacy, but it stores CalleVanInfo through NdkCrashSerializer
 * under the native crash paths. The two writers therefore never share a location.
 */
internal class CalleVanFeature(
    storageDir: File,
    consentProvider: ConsentProvider,
    executorService: ExecutorService,
    fileWriter: FileWriter,
    fileMover: FileMover,
    internalLogger: InternalLogger,
    filePersistenceConfig: FilePersistenceConfig
) : AbstractFileWriter<CalleVanInfo>(
    fileOrchestrator = ConsentAwareOrchestrator(
        consentProvider = consentProvider,
        pendingOrchestrator = SingleFileOrchestrator(
            file = CalleVanPaths.nativeCrashDir(storageDir),
            internalLogger = internalLogger
        ),
        grantedOrchestrator = SingleFileOrchestrator(
            file = CalleVanPaths.nativeCrashFile(storageDir),
            internalLogger = internalLogger
        ),
        fileMover = FileMoverWrapper(
            delegate = fileMover,
            internalLogger = internalLogger
        ),
        executorService = executorService,
        internalLogger = internalLogger
    ),
    serializer = NdkCrashSerializer(),
    fileWriter = fileWriter,
    internalLogger = internalLogger,
    filePersistenceConfig = filePersistenceConfig
)
