/*
 * Builds crash report ProcessInfo records for Android processes. getCurrentProcessInfo lists
 * running processes sharing the app's uid and picks the one whose pid matches the caller. When
 * there is no match, it builds a record from whatever process name the OS version exposes. The
 * builder helpers fill in name, pid, importance and a default-process flag.
 */
package app.crashreporting

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.reports.CrashlyticsSdk.Session.Event.App.ProcessInfo

object ProcessInfoProvider {

    /**
     * Always marks the result as not the default process.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int): ProcessInfo {
        return buildProcessInfo(processName, pid, importance, false)
    }

    /**
     * Pid and importance default to 0 and the default flag to false; the fallback in
     * getCurrentProcessInfo relies on these defaults.
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessInfo {
        return ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsDefaultProcess(isDefaultProcess)
            .build()
    }

    /**
     * Builds [ProcessInfo] instances for the running application processes that share this app's uid.
     */
    fun getProcessesForUid(context: Context): List<ProcessInfo> {
        val myUid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        // The as? cast gives null if the service is absent or of another type, and the chain then
        // yields an empty list.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A process counts as default when its name equals the app's declared process name.
        return (am?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == myUid }
            .map { process ->
                ProcessInfo
                    .builder()
                    .setProcessName(process.processName)
                    .setPid(process.pid)
                    .setImportance(process.importance)
                    .setIsDefaultProcess(process.processName == defaultProcessName)
                    .build()
            }
    }

    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        // Prefer the entry reported for the current pid; otherwise fall back to a best guess of the process name.
        return getProcessesForUid(context)
            .firstOrNull { it.pid == currentPid }
            ?: buildProcessInfo(currentProcessName(), pid = currentPid)
    }

    /**
     * On Android 13 and later the name comes from Process. On 9 to 12 it comes from Application,
     * with null mapped to an empty string. Older versions get an empty name.
     */
    private fun currentProcessName(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Process.myProcessName()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName() ?: ""
    } else {
        ""
    }
}
