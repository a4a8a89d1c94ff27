/*
 * Adds nothing to BaseItem beyond a priority helper that returns null.
 */
package app.view.items;

public interface SimpleItem extends BaseItem {
    abstract class SimpleItemHelper {
        public static Integer getPriority(SimpleItem obj) {
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }
}
