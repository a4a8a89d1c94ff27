/*
 * Holds one carousel entry's label, optional analytics ids and click listener.
 */
package app.browse

import android.view.View
import java.util.UUID

data class CategoriesCarouselItem(
    val text: String,
    val analyticsId: String? = null,
    val analyticsPageViewId: UUID? = null,
    val onClickListener: View.OnClickListener? = null
)
