/*
 * Models the home header as either a greeting-with-image profile or nothing.
 */
package app.model

sealed class HomeHeader {
    data class Profile(
        val greeting: String,
        val imageUri: String
    ) : HomeHeader()
    object EmptyHeader : HomeHeader()
}
