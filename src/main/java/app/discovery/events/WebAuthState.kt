/*
 * A Launcher typed over Unit and a result that is either cancelled or a success carrying auth
 * URLs, post data and optional credentials.
 */
package app.discovery.events

import app.base.Launcher

interface WebAuthState : Launcher<Unit, WebAuthState.WebAuthResult> {

    sealed class WebAuthResult {
        data class WebAuthSuccess(
            val authUrl: String,
            val authPostData: String,
            val assistantUrl: String,
            val authUsername: String?,
            val authPassword: String?,
        ) : WebAuthResult()

        object WebAuthCancelled : WebAuthResult()
    }
}
