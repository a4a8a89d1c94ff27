package com.pspdfkit.internal.contentediting

import kotlinx.serialization.json.Json

/**
 * Shared by every operation, both to encode inputs and to decode native results.
 */
internal object ContentEditingJson {

    // Define the `json` instance used for transferring instances to/from the native side
    val json: Json = Json { ignoreUnknownKeys = true }
}
