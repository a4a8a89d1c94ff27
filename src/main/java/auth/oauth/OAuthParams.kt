/*
 * Collects OAuth request parameters through chainable setters, each of which changes and returns
 * the same instance. The constructor copies the given map, so later edits to the caller's map
 * don't reach the store. params hands out a read-only copy, so it does not follow later puts.
 */
package auth.oauth

class OAuthParams private constructor(parameters: Map<String, String>) {

    private val store: MutableMap<String, String> = parameters.toMutableMap()
    val params: Map<String, String> get() = store.toMap()

    companion object Factory2 {
        // With no argument, the parameters start out empty.
        fun create(parameters: MutableMap<String, String> = mutableMapOf()) = OAuthParams(parameters)
    }

    // A null value removes the parameter instead of storing it
    fun putParam(paramName: String, paramValue: String?): OAuthParams {
        if (paramValue == null) {
            store.remove(paramName)
        } else {
            // A second put with the same name replaces the earlier value.
            store[paramName] = paramValue
        }
        return this
    }

    fun setClientId(clientId: String): OAuthParams {
        return putParam("client_id", clientId)
    }

    fun setGrantType(grantType: String): OAuthParams {
        return putParam("grant_type", grantType)
    }
}
