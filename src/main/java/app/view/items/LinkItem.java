/*
 * Tappable item carrying a deep link string, with no analytics key unless overridden.
 */
package app.view.items;

public interface LinkItem extends TappableItem {

    String getDeepLink();
    default String getAnalyticsKey() {
        return null;
    }

    abstract class LinkItemHelper {
        public static  Integer getPriority(LinkItem obj){
            return TappableItem.TappableItemHelper.getPriority(obj);
        }
        /**
         * Goes through TappableItem's helper, which reads BaseItem's label helper, so it returns
         * null.
         */
        public static String getSubtitle(LinkItem obj){
            return TappableItem.TappableItemHelper.getSubtitle(obj);
        }
    }
}
