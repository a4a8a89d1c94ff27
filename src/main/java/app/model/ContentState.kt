/*
 * Closed set of content states; ContentLoaded is the only case, a singleton.
 */
package app.model

sealed class ContentState {
    object ContentLoaded : ContentState()
}
