// Stand-in for the crash reporting SDK's report model (not served): only a session event's process info.
package app.reports

class CrashlyticsSdk {
    class Session {
        class Event {
            class App {
                /** One app process: name, pid, importance and whether it is the app's default process. */
                data class ProcessInfo(
                    val processName: String,
                    val pid: Int,
                    val importance: Int,
                    val isDefaultProcess: Boolean
                ) {
                    class Builder {
                        private var processName = ""
                        private var pid = 0
                        private var importance = 0
                        private var isDefaultProcess = false

                        fun setProcessName(processName: String) = apply { this.processName = processName }

                        fun setPid(pid: Int) = apply { this.pid = pid }

                        fun setImportance(importance: Int) = apply { this.importance = importance }

                        fun setIsDefaultProcess(isDefaultProcess: Boolean) = apply { this.isDefaultProcess = isDefaultProcess }

                        fun build() = ProcessInfo(processName, pid, importance, isDefaultProcess)
                    }

                    companion object {
                        @JvmStatic
                        fun builder() = Builder()
                    }
                }
            }
        }
    }
}
