package app.model

/**
 * Fields are read through get/is functions rather than properties. orderId has no getter, so only
 * equals, hashCode and toString use it.
 */
class PaymentOrderEntity(
	private val orderId: Int,
	private val description: String,
	private val expirationDateSec: Long,
	private val canBeRenewed: Boolean,
	private val canBeCanceled: Boolean,
	private val orderState: SubscriptionStatus,
	private val orderType: PaymentProvider,
	private val nextPaymentDue: Long?,
	private val productHandle: String?,
	private val subscriptionDuration: BillingPeriod?,
) {

	fun isCanBeCanceled(): Boolean = canBeCanceled

	fun isCanBeRenewed(): Boolean = canBeRenewed

	fun getDescription(): String = description

	fun getExpirationDateSec(): Long = expirationDateSec

	/**
	 * Null means no next payment value is present, so callers must handle its absence.
	 */
	fun getNextPaymentDue(): Long? = nextPaymentDue

	fun getOrderState(): SubscriptionStatus = orderState

	fun getOrderType(): PaymentProvider = orderType

	fun getProductHandle(): String? = productHandle

	fun getSubscriptionDuration(): BillingPeriod? = subscriptionDuration

	override fun toString(): String {
		return "PaymentOrderEntity(id=$orderId, description=$description, expirationDateSec=$expirationDateSec, canBeRenewed=$canBeRenewed, canBeCanceled=$canBeCanceled, orderState=$orderState, orderType=$orderType, nextPaymentDue=$nextPaymentDue, productHandle=$productHandle, subscriptionDuration=$subscriptionDuration)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PaymentOrderEntity) return false
		// Orders whose ids differ are never equal, whatever their other fields hold.
		if (orderId != other.orderId) return false
		if (description != other.description) return false
		if (expirationDateSec != other.expirationDateSec) return false
		if (canBeRenewed != other.canBeRenewed) return false
		if (canBeCanceled != other.canBeCanceled) return false
		if (orderState != other.orderState) return false
		if (orderType != other.orderType) return false
		if (nextPaymentDue != other.nextPaymentDue) return false
		if (productHandle != other.productHandle) return false
		if (subscriptionDuration != other.subscriptionDuration) return false
		return true
	}

	/**
	 * Uses the same ten fields as equals. The 31 * result steps may overflow Int and wrap, which
	 * does not harm the hash.
	 */
	override fun hashCode(): Int {
		var result = orderId.hashCode()
		result = 31 * result + description.hashCode()
		// The Long hash mixes both 32-bit halves of the expiration value.
		result = 31 * result + expirationDateSec.hashCode()
		result = 31 * result + canBeRenewed.hashCode()
		result = 31 * result + canBeCanceled.hashCode()
		result = 31 * result + orderState.hashCode()
		result = 31 * result + orderType.hashCode()
		result = 31 * result + (nextPaymentDue?.hashCode() ?: 0)
		result = 31 * result + (productHandle?.hashCode() ?: 0)
		result = 31 * result + (subscriptionDuration?.hashCode() ?: 0)
		return result
	}


}
