/*
 * Models feedback on content as either a written review with a free rating or a vote whose rating
 * is fixed. Both kinds carry the same optional content, local and server ids. Reviews and votes
 * each set a type key from RatingType, and their companions list which content types accept each
 * kind.
 */
package app.model

import com.google.gson.annotations.SerializedName

sealed class Feedback {
  @get:SerializedName("content_id")
  abstract val docId: Int?
  abstract val rating: Int
  /**
   * The server id is read from either JSON key, the review id or the rating id.
   */
  @get:SerializedName(
    "user_content_review_id",
    alternate = ["user_content_rating_id"]
  )
  abstract val serverId: Int?

  @get:SerializedName("user_content_rating_id_local")
  abstract val localId: Int?

  abstract val typeKey: String

  data class Up(
    override val docId: Int? = null,
    override val localId: Int? = null,
    override val serverId: Int? = null
  )
    : Vote() {
    // An up vote always counts as the top rating
    override val rating: Int = 5
  }

  data class Down(
    override val docId: Int? = null,
    override val localId: Int? = null,
    override val serverId: Int? = null
  )
    : Vote() {
    // A down vote always counts as the lowest rating
    override val rating: Int = 1
  }

  data class Review(
    override val rating: Int,
    @get:SerializedName("user_content_rating_review") val reviewText: String?,
    override val docId: Int? = null,
    override val localId: Int? = null,
    override val serverId: Int? = null,
    @Transient
    val positiveVoteCount: Int? = null,
    @Transient
    val negativeVoteCount: Int? = null
  )
    : Feedback() {
    @Transient
    override val typeKey: String = RatingType.REVIEW.value

    companion object {
      /**
       * Holds every content type except podcast episodes, documents and songs, so songs appear in
       * neither this list nor votableTypes.
       */
      val reviewableTypes: List<ContentType> =
        ContentType.values().filter { type ->
          type !in listOf(
            ContentType.PODCAST_EPISODE,
            ContentType.DOCUMENT,
            ContentType.SONG
          )
        }
    }
  }

  /**
   * Up and Down share this vote type key, and it is marked transient so Gson leaves it out.
   */
  sealed class Vote : Feedback() {
    @Transient
    override val typeKey: String = RatingType.VOTE.value

    companion object {
      val votableTypes: List<ContentType> =
        listOf(ContentType.PODCAST_EPISODE, ContentType.DOCUMENT)
    }
  }
}
