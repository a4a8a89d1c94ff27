/*
 * Card item with title, subtitle, image URL, selection state, label and a dismiss action; its
 * priority helper returns null via BaseItem.
 */
package app.view.items;

public interface ContentCard extends BaseItem {

    String getTitle();

    String getSubtitle();

    String getImageUrl();

    boolean isSelected();

    String getLabel();

    void dismiss();

    abstract public class ContentCardHelper {
        public static  Integer getPriority(ContentCard obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }
}
