/*
 * Holder for the following empty-state row; it adds nothing to FilterViewHolder.
 */
package app.discover.filters

import android.view.View
import app.discover.modules2.FilterViewHolder

class FollowingEmptyStateHolder(view: View) : FilterViewHolder(view)
