package app.audio

import android.app.Application
import android.content.Context
import android.util.Base64
import app.audio3.SavedWidevineDrm
import java.security.SecureRandom
import kotlinx.serialization.json.Json

/**
 * Keeps the key that encrypts the cached and downloaded audio, and the Widevine licenses saved
 * for offline playback, by document id.
 */
class AudioEncryptionStore(application: Application) {
    private val preferences = application.getSharedPreferences("audio_encryption_store", Context.MODE_PRIVATE)

    /** The AES key of the audio caches: 16 random bytes made on first use and kept after. */
    val encryptionKey: ByteArray
        @Synchronized get() {
            preferences.getString(KEY_ENCRYPTION, null)?.let { return Base64.decode(it, Base64.NO_WRAP) }
            val key = ByteArray(16).also { SecureRandom().nextBytes(it) }
            preferences.edit().putString(KEY_ENCRYPTION, Base64.encodeToString(key, Base64.NO_WRAP)).apply()
            return key
        }

    /** The license saved for [docId], or null when none is saved or it can't be read. */
    fun getDrmInfo(docId: Int): SavedWidevineDrm? =
        preferences.getString(drmKey(docId), null)?.let {
            runCatching { Json.decodeFromString(SavedWidevineDrm.serializer(), it) }.getOrNull()
        }

    fun saveDrmInfo(docId: Int, drmInfo: SavedWidevineDrm) {
        preferences.edit().putString(drmKey(docId), Json.encodeToString(SavedWidevineDrm.serializer(), drmInfo)).apply()
    }

    fun removeDrmInfo(docId: Int) {
        preferences.edit().remove(drmKey(docId)).apply()
    }

    private fun drmKey(docId: Int) = "drm_$docId"

    private companion object {
        const val KEY_ENCRYPTION = "encryption_key"
    }
}
