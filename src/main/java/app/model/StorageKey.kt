/*
 * Named storage keys, and since no entry sets defaultValue, each one stays null.
 */
package app.model

enum class StorageKey(
    val key: String,
    private val defaultValue: Any? = null
) {
    DOC_ID("doc_id"),
    APP_INTRO_STATE("app_intro_state"),
    SAVE_DOCUMENT("save_document");
}
