// kotlinx.serialization's Json(from, builderAction) factory in the default-arguments form the code calls (b(from, action, mask, marker)); hands on to the served library.
package Ep

import kotlinx.serialization.json.Json

object o_2 {

    /** Builds a Json from [from] (the default one when null) with [builderAction] applied; mask and marker come from the default-arguments call. */
    @JvmStatic
    fun b(from: b_2?, builderAction: (e_2) -> Unit, mask: Int, marker: Any?): b_2 =
        b_2(Json(from?.json ?: Json.Default) { builderAction(e_2(this)) })
}
