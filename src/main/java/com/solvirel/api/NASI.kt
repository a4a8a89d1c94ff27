/*
 * Signs requests in native code: buildSigningString formats fields and passes path, keys and
 * values to ssfp; digest Base64-encodes the bytes cd returns.
 */
package com.solvirel.api

import android.util.Base64
import app.injection2.Log

/**
 * Request signer backed by native functions.
 *
 * The constructor loads the native library through the given [LibLoader].
 */
class NASI(libLoader: LibLoader, private val debug: Boolean) : RequestSigner {

    /**
     * Must run before any external call.
     */
    init {
        libLoader.load()
    }

    private external fun cd(data: String): ByteArray

    external fun ssfp(path: String, keys: Array<String>, values: Array<String>): String

    interface LibLoader {
        fun load()
    }

    override fun buildSigningString(path: String, fields: Map<String, Any>): String {
        // Drops fields whose value formats to null, e.g. {a=[1,2], b=[]} gives keys [a] and values
        // [12]; both arrays come from one map, so they pair by index.
        val fieldsFormatted = fields.toList()
            .map { (key, value) ->
                val formattedValue = value.formatValue()

                if (formattedValue != null) {
                    key to formattedValue
                } else {
                    null
                }
            }
            .filterNotNull()
            .toMap()

        return ssfp(
            path,
            fieldsFormatted.keys.toTypedArray(),
            fieldsFormatted.values.toTypedArray(),
        )
    }

    override fun digest(signingString: String): String {
        val hashBytes = cd(signingString)
        // Flag 0 (DEFAULT) appends a line break, which trim removes.
        val signature = Base64.encodeToString(hashBytes, 0).trim()

        if (debug) {
            Log.debug("String for digest: \"$signingString\", Hex digest: \"$hashBytes\", Signature: \"$signature\"")
        }
        return signature
    }
}
