/*
 * Singleton action exposed through instance, with a private constructor, whose getName returns a
 * constant name string.
 */
package app.actions;

public final class ClearErrorAction implements NamedAction {

    public static final ClearErrorAction instance = new ClearErrorAction();

    private static final String actionName = "ClearErrorActions";

    private ClearErrorAction() {
    }

    @Override
    public String getName() {
        return actionName;
    }
}
