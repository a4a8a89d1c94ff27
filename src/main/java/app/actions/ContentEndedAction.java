/*
 * Singleton action, reached only via instance, whose getName always returns the fixed string
 * ContentEndedAction.
 */
package app.actions;

public final class ContentEndedAction implements NamedAction {

    public static final ContentEndedAction instance = new ContentEndedAction();
    private static final String actionName = "ContentEndedAction";

    private ContentEndedAction() {
    }

    @Override
    public String getName() {
        return actionName;
    }
}
