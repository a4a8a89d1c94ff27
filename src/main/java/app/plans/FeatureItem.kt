/*
 * Holds one feature row's title, subtitle and integer icon value.
 */
package app.plans

data class FeatureItem(val title: String,
                       val subtitle: String,
                       val icon: Int)
