package app.model

/**
 * A null access field is a separate state from the explicit "not allowed" object in each nested
 * type.
 */
data class DocumentEntitlements(val docId : Int,
                            val consumeAccess : ConsumeAccess,
                            val unlockAccess : UnlockAccess?,
                            val downloadAccess : DownloadAccess?,
                            val canSample : Boolean,
                            val canSave : Boolean,
                            val annotationAccess : AnnotationAccess?,
                            val collectionAccess : CollectionAccess?,
                            val canUncancel : Boolean)
{
	/** Representation of each access situation where the user could consume this document. */
	sealed class ConsumeAccess
	{
		// A null subscriptionAccess means no SubscriptionAccessReason is given.
		data class NoConsumeAccess(val subscriptionAccess : SubscriptionAccessReason?) : ConsumeAccess()
		data class PreviewConsumeAccess(val subscriptionAccess : SubscriptionAccessReason?) : ConsumeAccess()
		data object FullConsumeAccess : ConsumeAccess()
	}

	/** Representation of access situations where the user can unlock this document. */
	sealed class UnlockAccess
	{
		object NoUnlockAccess : UnlockAccess()
		object FreeUnlockAccess : UnlockAccess()
		data class UnlockWithSubscription(val subscriptionAccessItems: Set<SubscriptionAccessReason>) : UnlockAccess()
	}

	/** Representation of access situations where the user can download this document. */
	sealed class DownloadAccess
	{
		object DownloadNotAllowed : DownloadAccess()
		object DownloadAllowed : DownloadAccess()
		data class DownloadWithSubscription(val subscriptionAccessItems: Set<SubscriptionAccessReason>) : DownloadAccess()
	}

	/** Representation of each document's annotation access. */
	enum class AnnotationAccess
	{
		CAN_ANNOTATE, NEEDS_LOGIN
	}

	/** Representation of each document's collection access. */
	enum class CollectionAccess
	{
		CAN_ADD, NEEDS_LOGIN
	}

	enum class SubscriptionAccessReason
	{
		// These constant names are lowercase, so valueOf needs exactly these spellings.
		unpause, upsell, uncancel, payment_update, transition_to_v2
	}
}
