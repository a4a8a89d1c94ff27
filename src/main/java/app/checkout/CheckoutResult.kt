/*
 * Launcher contract that takes an optional document id. It yields either Unavailable, or the auth
 * and checkout URLs, post data and optional credentials for a checkout.
 */
package app.checkout

import app.base.Launcher

interface CheckoutResult : Launcher<CheckoutResult.DocumentRef, CheckoutResult.Outcome> {

    data class DocumentRef(val docId: Int?)

    sealed class Outcome {

        object Unavailable : Outcome()

        data class Success(
            val authUrl: String,
            val authPostData: String,
            val checkoutUrl: String,
            val authUserName: String?,
            val authPassword: String?
        ) : Outcome()
    }
}
