/*
 * A selectable thema whose label is its nullable analytics id.
 */
package app.model

data class ThemaEntity(
    val id: Int,
    val name: String,
    val isChecked: Boolean,
    val analyticsId: String?
) : Labeled {
    override val label: String? get() = analyticsId
}
