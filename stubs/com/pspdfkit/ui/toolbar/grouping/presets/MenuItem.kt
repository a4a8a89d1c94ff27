// Stand-in for the PDF SDK's toolbar menu item (no registry serves the SDK), written from its callers: an item id, or a group id with the ids of the items it holds.
package com.pspdfkit.ui.toolbar.grouping.presets

import androidx.annotation.IdRes

class MenuItem @JvmOverloads constructor(@IdRes val id: Int, val subMenuItems: IntArray? = null)
