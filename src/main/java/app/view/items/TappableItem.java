/*
 * Item that handles a tap on its View within a FilteredListFragment; its helpers return null via
 * BaseItem.
 */
package app.view.items;

import android.view.View;

import app.listing.FilteredListFragment;

public interface TappableItem extends BaseItem {


    abstract class TappableItemHelper {
        public static  Integer getPriority(TappableItem obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
        /**
         * Delegates to BaseItem's label helper rather than its subtitle helper; both return null.
         */
        public static String getSubtitle(TappableItem obj){
            return BaseItem.BaseItemHelper.getLabel(obj);
        }
    }

    void handleTap(View v, FilteredListFragment listFragment);
}
