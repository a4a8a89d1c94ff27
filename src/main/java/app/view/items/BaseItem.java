/*
 * Item contract where only isVisible must be implemented; every default method and every helper
 * returns null, or false for isEnabled.
 */
package app.view.items;

public interface BaseItem {

    /**
     * The helpers ignore their argument, so every sub-interface helper that delegates here also
     * returns null.
     */
    abstract public class BaseItemHelper {
        public static Integer getPriority(BaseItem obj){
            return null;
        }
        public static String getSubtitle(BaseItem obj){
            return null;
        }
        public static String getLabel(BaseItem obj){
            return null;
        }
    }

    default String getHeading() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    boolean isVisible();

    default boolean isEnabled() {
        return false;
    }

    default Integer getRank() {
        return null;
    }

    default String getCategory() {
        return null;
    }
}
