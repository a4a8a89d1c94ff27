/*
 * Item that reacts to selection through onSelect; its priority helper returns null.
 */
package app.view.items;

public interface SelectableItem extends BaseItem {

    abstract class SelectableItemHelper {
        public static  Integer getPriority(SelectableItem obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }

    void onSelect();
}
