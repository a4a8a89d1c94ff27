package app.model

import androidx.annotation.Keep

@Keep
enum class DownloadStatus2 {
    DOWNLOADED;

    companion object {

        /**
         * Exact, case-sensitive match on the constant name. Only "DOWNLOADED" matches; anything
         * else returns null.
         */
        fun findByName(name: String): DownloadStatus2? {
            return entries.find { it.name == name }
        }

        /** An offline state (Document2's accessLevel) of 1 or more is DOWNLOADED; any other has no status. */
        fun fromCode(code: Int): DownloadStatus2? = if (code >= 1) DOWNLOADED else null

    }
}
