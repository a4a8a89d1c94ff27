/*
 * Sealed pair of singleton markers, Beginning and End, compared by identity.
 */
package app.model

sealed class Sentinel {
    object Beginning : Sentinel()
    object End : Sentinel()
}
