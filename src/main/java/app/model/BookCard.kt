/*
 * Models a book card in two shapes behind a sealed parent: Full, which adds detail such as
 * metadata, rating, description and a sample link, and Fast, a lighter shape with a tooltip flag.
 * The parent's abstract properties are the ones both shapes override, so code holding a plain
 * BookCard can read title, author, type, background and the saved, followed and unlocked flags
 * without checking the shape. Anything else needs a `when` over the subclasses, which the sealed
 * class keeps exhaustive.
 */
package app.model

sealed class BookCard {
	abstract val documentType: DocumentType
	abstract val title: String
	abstract val author: String
	abstract val thumbnail: DocumentInfo2?
	abstract val crosslinkFrom: Brand?
	abstract val catalogTier: PlanTier?
	abstract val isUnlocked: Boolean
	abstract val isSaved: Boolean
	abstract val isFollowed: Boolean
	abstract val backgroundType: BackgroundType

	/**
	 * Full takes the overridden fields as constructor parameters, so data-class equality, hashing
	 * and copy cover them along with the extra detail fields.
	 */
	data class Full(
		val id: Int,
		override val documentType: DocumentType,
		override val title: String,
		override val author: String,
		val userReadingSpeed: Float,
		override val thumbnail: DocumentInfo2?,
		override val crosslinkFrom: Brand?,
		override val catalogTier: PlanTier?,
		override val isUnlocked: Boolean,
		val isSubscriber: Boolean,
		override val isSaved: Boolean,
		override val isFollowed: Boolean,
		val isFinished: Boolean,
		val hasProgress: Boolean,
		val trialDays: Int,
		val seriesCollectionId: Int?,
		override val backgroundType: BackgroundType,
		val store: StoreType,
		val ctaState: StateSynchronizer,
		val contributions: List<Any>,
		val metadata: Metadata,
		val rating: RatingSummary,
		val interests: List<Any>,
		val description: String,
		val sampleUrl: String?,
		val restrictionType: SubscriptionStatus2?,
	) : BookCard() {

		/**
		 * Exactly one Metadata variant is set per card, and each variant carries its own
		 * contentType string next to the counts that kind has, such as pages for Pages, episodes
		 * for Episodes and duration for Audiobook and Duration.
		 */
		sealed class Metadata {
			/**
			 * The nullable audiobookId here is mirrored by a nullable bookId on Audiobook.
			 */
			data class Book(
				val pages: Int,
				val audiobookId: Int?,
				val contentType: String,
			) : Metadata()

			data class Pages(
				val pages: Int,
				val contentType: String,
			) : Metadata()

			data class Audiobook(
				val duration: Long,
				val bookId: Int?,
				val contentType: String,
			) : Metadata()

			data class Episodes(
				val episodes: Int,
				val contentType: String,
			) : Metadata()

			data class Duration(
				val duration: Long,
				val contentType: String,
			) : Metadata()

			data class Series(
				val titles: Int,
				val contentType: String,
			) : Metadata()

			data class Document(
				val pages: Int,
				val views: Int,
				val contentType: String,
			) : Metadata()

			data class Songbook(
				val pages: Int,
				val songs: Int,
				val difficulty: String?,
				val contentType: String,
			) : Metadata()

			data class Article(
				val magazineName: String,
				val releaseDateMillis: Long,
				val publisherId: Int,
				val readingTime: ReadingTimeGoal,
				val contentType: String,
			) : Metadata()

			data class Issue(
				val articles: Int,
				val publisherId: Int,
				val contentType: String,
			) : Metadata()
		}
	}

	/**
	 * Fast holds the shared fields plus showMibeBexTooltip, which Full lacks.
	 */
	data class Fast(
		val id: Int,
		override val documentType: DocumentType,
		override val title: String,
		override val author: String,
		val userReadingSpeed: Float,
		override val thumbnail: DocumentInfo2?,
		override val crosslinkFrom: Brand?,
		override val catalogTier: PlanTier?,
		override val isUnlocked: Boolean,
		val isSubscriber: Boolean,
		override val isSaved: Boolean,
		override val isFollowed: Boolean,
		val isFinished: Boolean,
		val hasProgress: Boolean,
		val trialDays: Int,
		val seriesCollectionId: Int?,
		override val backgroundType: BackgroundType,
		val store: StoreType,
		val ctaState: StateSynchronizer,
		val showMibeBexTooltip: Boolean,
	) : BookCard()

	/**
	 * The order of the constants fixes each one's ordinal, so reordering them changes any
	 * ordinal-based comparison or storage.
	 */
	enum class DocumentType() {
		BOOK, AUDIOBOOK, DOCUMENT, SONGBOOK, BOOK_SERIES, AUDIOBOOK_SERIES, ISSUE, PODCAST_EPISODE, PODCAST_SERIES, ARTICLE
	}

	/**
	 * This ARTICLE is a separate constant from DocumentType.ARTICLE, so the two never compare
	 * equal.
	 */
	enum class BackgroundType() {
		STANDARD, ARTICLE
	}
}
