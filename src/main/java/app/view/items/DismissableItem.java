/*
 * Item that reacts to dismissal through onDismiss; its priority helper returns null.
 */
package app.view.items;

public interface DismissableItem extends BaseItem {

    abstract class DismissableItemHelper {
        public static  Integer getPriority(DismissableItem obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }
    void onDismiss();
}
