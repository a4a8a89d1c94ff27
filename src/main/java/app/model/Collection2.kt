/*
 * Holds one collection's ids, timestamps, contributors, document lists, citations and display
 * fields as an immutable value. Every field except the three ids has a default, so callers can
 * build a partial collection from just those ids.
 */
package app.model

data class Collection2(
  val localId: Long?,
  val serverId: Int?,
  val analyticsId: String?,
  val color: String? = null,
  val timeCreatedAtSeconds: Long = 0,
  val timeUpdatedAtSeconds: Long = 0,
  val creator: ContributorUser? = null,
  val description: String? = null,
  val docIds: List<String> = emptyList(),
  val documents: List<DocumentInfo2> = emptyList(),
  val citations: List<TrustedSourceCitations> = emptyList(),
  val documentCount: Int = 0,
  val editorialBlurb: EditorialBlurbEntity? = null,
  val isPrivate: Boolean = false,
  val title: String = "",
  val trustedSourceUser: ContributorUser? = null,
  val type: CollectionType? = null,
) {
  /**
   * The output is labelled "Collection" rather than with the class name. It still lists every
   * constructor property in declaration order.
   */
  override fun toString(): String =
    "Collection(localId=$localId, serverId=$serverId, analyticsId=$analyticsId, color=$color, " +
      "timeCreatedAtSeconds=$timeCreatedAtSeconds, timeUpdatedAtSeconds=$timeUpdatedAtSeconds, " +
      "creator=$creator, description=$description, docIds=$docIds, documents=$documents, " +
      "citations=$citations, documentCount=$documentCount, editorialBlurb=$editorialBlurb, " +
      "isPrivate=$isPrivate, title=$title, trustedSourceUser=$trustedSourceUser, type=$type)"

  enum class CollectionType(val value: String) {
    EDITORIAL("editorial"),
    REGULAR("regular"),
    ORDERED_SERIES("ordered_series"),
    TRUSTED_SOURCE("trusted_source"),
    CURATED("curated");

    companion object {
      /**
       * The comparison is exact and case-sensitive, so "curated" gives CURATED. "Curated", null or
       * any value not listed gives null.
       */
      fun fromValue(value: String?): CollectionType? = CollectionType.values().find { it.value == value }
    }
  }
}
