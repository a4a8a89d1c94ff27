/*
 * Exposes a client id and client secret as read-only values.
 */
package app.api

interface ApiCredentials {
    val clientId: String
    val clientSecret: String
}
