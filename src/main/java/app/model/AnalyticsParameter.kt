/*
 * Maps analytics keys to optional defaults; only autoplay (true) and start offset (-1) have one.
 */
package app.model

internal enum class AnalyticsParameter(val key: String, val defaultValue: Any? = null) {
    DOC_ID("doc_id"),
    IS_AUTO_PLAY("is_autoplay", true),
    START_OFFSET("start_offset", -1),
    REFERRER("referrer");
}
