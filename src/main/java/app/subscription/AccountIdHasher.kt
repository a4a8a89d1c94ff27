package app.subscription

import java.security.MessageDigest

/**
 * Hashes the account's identifying text into the obfuscated account id that goes with a store
 * purchase: SHA-256, as lowercase hex.
 */
object AccountIdHasher {
    fun hash(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
