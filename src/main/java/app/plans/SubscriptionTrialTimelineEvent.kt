/*
 * Describes one trial timeline step: its texts, whether its line is dotted, and whether it gets
 * extra spacing.
 */
package app.plans

data class SubscriptionTrialTimelineEvent(val title: String,
                                          val subtitle: String,
                                          val shouldUseDottedTimeline: Boolean,
                                          val shouldShowExtraSpacing: Boolean)
