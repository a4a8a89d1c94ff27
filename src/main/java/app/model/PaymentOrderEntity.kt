/*
 * Payment order record with a description, an expiry, renew and cancel flags, a state, a provider,
 * the next payment, a product handle and a billing period, with equality written out by hand over
 * all ten fields.
 */
package app.model

/**
 * orderId is private, so only equals, hashCode and toString use it.
 */
class PaymentOrderEntity(
	private val orderId: Int,
	val description: String,
	val expirationDateSec: Long,
	val canBeRenewed: Boolean,
	val canBeCanceled: Boolean,
	val orderState: SubscriptionStatus,
	val orderType: PaymentProvider,
	val nextPaymentDue: Long?,
	val productHandle: String?,
	val subscriptionDuration: BillingPeriod?,
) {

	/**
	 * isCanBeCanceled and isCanBeRenewed return the same values as canBeCanceled and canBeRenewed,
	 * so each flag can be read under two names.
	 */
	val isCanBeCanceled: Boolean get() = canBeCanceled

	val isCanBeRenewed: Boolean get() = canBeRenewed

	override fun toString(): String {
		return "PaymentOrderEntity(id=$orderId, description=$description, expirationDateSec=$expirationDateSec, canBeRenewed=$canBeRenewed, canBeCanceled=$canBeCanceled, orderState=$orderState, orderType=$orderType, nextPaymentDue=$nextPaymentDue, productHandle=$productHandle, subscriptionDuration=$subscriptionDuration)"
	}

	/**
	 * orderId is compared first, so two orders with identical visible fields but different ids are
	 * unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PaymentOrderEntity) return false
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
	 * Follows the same field order as equals. The nullable nextPaymentDue, productHandle and
	 * subscriptionDuration each add 0 when null.
	 */
	override fun hashCode(): Int {
		var result = orderId.hashCode()
		result = 31 * result + description.hashCode()
		// Long.hashCode folds both 32-bit halves into one Int. For example, an expirationDateSec
		// of 1 hashes to 1, and values above Int range still change the result.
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
