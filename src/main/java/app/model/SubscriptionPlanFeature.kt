/*
 * Wraps a single subscription feature type as one feature of a plan.
 */
package app.model

data class SubscriptionPlanFeature(
  val featureType: SubscriptionFeature,
)
