package app.actions;

public interface NamedAction {

    /**
     * Returns the label that identifies this action.
     */
    String getName();
}
