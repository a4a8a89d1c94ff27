package app.view.items;

/**
 * A settings row that opens something when tapped; the subtitle line is optional.
 */
public interface ClickableItem extends TappableItem {
    default String getSubtitle() {
        return null;
    }
}
