/*
 * Holds a menu entry's title plus optional click and long-click Runnables; both actions start
 * null, and ActionMenuAdapter's row holder skips a null action when the row is tapped.
 */
package app.adapter2;

public class ActionItem {

    private Runnable clickAction;

    private Runnable longClickAction;

    private String title;

    public ActionItem(String title) {
        this.title = title;
    }

    public Runnable getClickAction() {
        return clickAction;
    }

    public Runnable getLongClickAction() {
        return longClickAction;
    }

    public String getTitle() {
        return title;
    }

    public void setClickAction(Runnable clickAction) {
        this.clickAction = clickAction;
    }

    public void setLongClickAction(Runnable longClickAction) {
        this.longClickAction = longClickAction;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
