/*
 * Tile item with title, subtitle, image URL, expanded state and label; its priority helper returns
 * null via BaseItem.
 */
package app.view.items;

public interface ContentTile extends BaseItem {

    String getTitle();

    String getSubtitle();

    String getImageUrl();

    boolean isExpanded();

    String getLabel();

    abstract public class ContentTileHelper {
        public static  Integer getPriority(ContentTile obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }
}
