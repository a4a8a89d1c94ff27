package logging

/** The monitoring code's own logger: a message built on demand, for the given readers. */
interface InternalLogger {
    enum class Level { ERROR }

    /** Who a message is for. */
    enum class Target { USER, MAINTAINER, TELEMETRY }

    fun log(level: Level, targets: List<Target>, messageBuilder: () -> String, throwable: Throwable? = null)
}
