/*
 * Gives a settings row direct access to its switch, found once by id when the holder is made.
 */
package settings.view

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.resources.ResourceIds

class SwitchViewHolder(itemView: View) : PlainItemViewHolder(itemView) {
   val switchView: SwitchCompat

   init {
      switchView = itemView.findViewById<SwitchCompat>(ResourceIds.settingsSwitch)
   }
}
