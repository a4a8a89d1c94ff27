/*
 * Groups a category's documents under its interest id and titles, with untyped document entries.
 */
package app.model

data class MagazineCategoryListEntity(
    val interestId: Int,
    val interestTitle: String,
    val interestShortTitle: String,
    val documents: List<Any>
)
