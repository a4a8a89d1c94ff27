/*
 * Holds a rating and its description text, compared by value.
 */
package app.ui.model

data class ReviewDocumentRatingBarModel(
    val rating:Float,
    val ratingDescriptionText:String
    )
