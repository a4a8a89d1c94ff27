package com.solvirel.api.extensions

import java.util.Locale

// Java reports Indonesian with the legacy language code "in"
fun Locale.toStringBackendFormat(): String {
    // Any Indonesian locale maps to id_ID whatever its country; others keep Locale.toString(),
    // e.g. en_US.
    return if (this.language == "in") {
        "id_ID"
    } else {
        this.toString()
    }
}
