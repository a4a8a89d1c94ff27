/*
 * Finds the colored radio button in each inflated row once, so the adapter can restyle it on every
 * bind.
 */
package app.share

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.solvirel.app.ui.ShareQuoteColoredRadioButton

internal class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val radioButton: ShareQuoteColoredRadioButton = view.findViewById(ResourceIds.coloredRadioButton)
}
