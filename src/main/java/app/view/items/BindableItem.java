/*
 * Item that binds itself to a View inside a FilteredListFragment; its helpers delegate to
 * BaseItem's helpers and so return null.
 */
package app.view.items;

import android.view.View;

import app.listing.FilteredListFragment;

public interface BindableItem extends BaseItem {
    abstract class BindableItemHelper {
        public static  Integer getPriority(BindableItem obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
        public static String getSubtitle(BindableItem obj){
            return BaseItem.BaseItemHelper.getSubtitle(obj);
        }
    }

    void bindView(View v, FilteredListFragment listFragment, boolean visible);

}
