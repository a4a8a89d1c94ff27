/*
 * Models the entries of a browse listing as a closed set of two kinds: a Directory keyed by a
 * ContentTab, and a Playable item keyed by a string id that also carries display text and an image
 * URL. Each kind hand-writes equality, hashing and printing over all of its constructor
 * properties. Instances with the same contents therefore behave as interchangeable values in maps,
 * sets and list comparisons.
 */
package app.model

sealed class BrowseItem {
    class Directory(
        val mediaId: ContentTab,
        val title: String
    ) : BrowseItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Directory) return false

            // mediaId is matched by identity (!==), not equals, so two Directories are equal only
            // when they share the very same ContentTab instance and have equal titles.
            if (mediaId !== other.mediaId) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mediaId.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Directory(mediaId=$mediaId, title=$title)"
        }
    }

    class Playable(
        val mediaId: String,
        val title: String,
        val subtitle: String,
        val description: String,
        val imageUrl: String
    ) : BrowseItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Playable) return false

            if (mediaId != other.mediaId) return false
            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (description != other.description) return false
            if (imageUrl != other.imageUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mediaId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + imageUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "Playable(mediaId=$mediaId, title=$title, subtitle=$subtitle, description=$description, imageUrl=$imageUrl)"
        }
    }
}
