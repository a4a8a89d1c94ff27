// kotlinx.serialization's JsonBuilder under the short name the code uses (c sets ignoreUnknownKeys); hands on to the served library.
package Ep

import kotlinx.serialization.json.JsonBuilder

class e_2(val builder: JsonBuilder) {

    fun c(ignoreUnknownKeys: Boolean) {
        builder.ignoreUnknownKeys = ignoreUnknownKeys
    }
}
