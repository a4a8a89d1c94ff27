/*
 * Identifies a media browser client by uid and package name, either of which may be null.
 */
package media.browser

data class ExternalClient(val clientUid: Int?, val clientPackageName: String?)
