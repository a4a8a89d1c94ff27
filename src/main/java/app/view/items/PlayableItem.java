/*
 * Item with header, footer, icon, banner URL and badge text, whose logo can be set or reset to one
 * of three LogoType values.
 */
package app.view.items;

public interface PlayableItem extends BaseItem {

    enum LogoType {
        SOLVIREL_LOGO,
        BEAR,
        DEVICE_ID
    }

    String getHeader();
    String getFooter();
    String getIcon();
    String getBannerUrl();
    String getBadge();

    void setLogo(LogoType logoType);
    void resetLogo(LogoType logoType);

    abstract public class PlayableItemHelper {
        public static  Integer getPriority(PlayableItem obj){
            return BaseItem.BaseItemHelper.getPriority(obj);
        }
    }
}
