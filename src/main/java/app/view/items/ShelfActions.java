/*
 * Item offering refresh and dismiss callbacks; its priority helper delegates to BaseItem and
 * returns null.
 */
package app.view.items;

public interface ShelfActions extends BaseItem {
    abstract public class ShelfActionsHelper {
        public static  Integer getPriority(ShelfActions obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }
    void onRefresh();

    void onDismiss();
}
