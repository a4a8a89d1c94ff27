/*
 * Puts a bottom gap under client promo banner modules in the list and leaves every other item's
 * offsets untouched. The gap size is read once from resources, in pixels. The module comes from
 * the ModuleListAdapter that ViewAdapters.findAdapter locates; without one, no spacing is applied.
 */
package app.discover.modules2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.carousel.widgets.ViewAdapters
import app.resources.DimenRes
import com.solvirel.api.models.DiscoverModule as ApiModule

class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val itemSpacing: Int = context.resources.getDimensionPixelSize(DimenRes.itemSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The position can be RecyclerView.NO_POSITION (-1) while a view is being removed, and it
        // is passed to getModule unchanged.
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        val adapter: ModuleListAdapter? = ViewAdapters.findAdapter(parent.adapter, ModuleListAdapter::class.java)
        if (adapter != null) {
            val module: DiscoverModule? = adapter.getModule(itemPosition)
            if (module != null && module.isOfType(ApiModule.ModuleType.client_promo_banner)) {
                    outRect.bottom = itemSpacing
            }
        }
    }
}
