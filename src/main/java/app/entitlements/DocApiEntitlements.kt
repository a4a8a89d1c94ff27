/*
 * Holds the list of entitlement values for one document, identified by its integer `docId`.
 */
package app.entitlements

data class DocApiEntitlements(
    val docId: Int,
    val entitlements: List<Entitlement>,
) {
    /**
     * Constants are lowercase with underscores, so `name` gives those strings exactly, for example
     * `access_full`.
     */
    enum class Entitlement {
        access_full,
        access_preview,
        sample,
        subscribe_to_unlock,
        subscribe_to_access_full,
        unlock,
        unlocks_pending,
        upgrade_to_unlock,
        transition_to_unlock,
        unpause,
        uncancel,
        payment_update_to_unlock,
        payment_update_to_access_full,
        download,
        download_with_unlock,
        save,
        add_to_collection,
        login_to_add_to_collection,
        annotate,
        login_to_annotate,
    }
}
