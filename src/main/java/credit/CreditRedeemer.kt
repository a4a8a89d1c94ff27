package credit

import android.content.Context
import android.content.SharedPreferences
import app.database.DocumentsDbAdapter
import app.redeem.AutomaticRedeemTitleUtils
import app.util3.DocUtils
import app.util3.WorkerThread
import com.solvirel.api.models.Document

/**
 * Spends a credit on a document through the server. A document whose redeem failed in a way that
 * may pass later stays queued in the preferences, and the automatic redeeming job tries it again.
 */
class CreditRedeemer(private val preferences: SharedPreferences) {

    /**
     * Queues the document and redeems it on the worker thread.
     */
    fun redeem(document: Document, context: Context) {
        val id = document.serverId
        synchronized(preferences) {
            preferences.edit().putStringSet(PENDING_KEY, pending() + id.toString()).apply()
        }
        WorkerThread.getInstance().post {
            if (!AutomaticRedeemTitleUtils.redeemTitle(document)) {
                remove(id)
            }
        }
    }

    /**
     * Retries every queued document, on the calling thread. True when any of them is to be tried
     * again.
     */
    fun redeem(): Boolean {
        var retry = false
        for (id in pending().mapNotNull { it.toIntOrNull() }) {
            val document = DocumentsDbAdapter.getInstance().getDocument(id)
            if (document != null && AutomaticRedeemTitleUtils.redeemTitle(DocUtils.toDocument(document))) {
                retry = true
            } else {
                remove(id)
            }
        }
        return retry
    }

    private fun pending(): Set<String> = preferences.getStringSet(PENDING_KEY, null).orEmpty()

    private fun remove(id: Int) {
        synchronized(preferences) {
            preferences.edit().putStringSet(PENDING_KEY, pending() - id.toString()).apply()
        }
    }

    companion object {
        private const val PENDING_KEY = "pending_credit_redeems"
    }
}
