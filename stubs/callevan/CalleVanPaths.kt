// Stand-in for the RUM SDK's NDK crash file locations (not served): the native and the legacy crash records, each
// a pending folder and a granted file under the storage folder.
package callevan

import java.io.File

internal object CalleVanPaths {
    fun nativeCrashDir(storageDir: File) = File(storageDir, "ndk_crash_reports/pending")

    fun nativeCrashFile(storageDir: File) = File(storageDir, "ndk_crash_reports/crash_log")

    fun legacyCrashDir(storageDir: File) = File(storageDir, "ndk_crash_reports/legacy/pending")

    fun legacyCrashFile(storageDir: File) = File(storageDir, "ndk_crash_reports/legacy/network_info")
}
