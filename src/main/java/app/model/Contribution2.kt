/*
 * Links one user to one document under a single contribution role, keyed by a server id, with an
 * optional display name.
 */
package app.model

data class Contribution2
    (
    val serverId: Int,
    val documentId: Int,
    val userId: Int,
    val contributionType: ContributionType,
    val name: String?
) {
    // Each constant's label is its name in lowercase, for example COVER_ARTIST to cover_artist, so
    // label and constant map one to one.
    enum class ContributionType(val label: String) {
        AUTHOR("author"),
        WRITER("writer"),
        ARTIST("artist"),
        NARRATOR("narrator"),
        EDITOR("editor"),
        PENCILER("penciler"),
        INKER("inker"),
        COLORIST("colorist"),
        LETTERER("letterer"),
        COVER_ARTIST("cover_artist"),
        PERFORMING_ARTIST("performing_artist"),
        CHARACTER("character"),
        OTHER_CONTRIBUTOR("other_contributor"),
        COMPOSER("composer"),
        LYRICIST("lyricist"),
        ARRANGER("arranger"),
        USER("user"),
        PUBLISHER("publisher"),
        PUBLICATION("publication"),
        TRANSLATOR("translator");
    }
}
