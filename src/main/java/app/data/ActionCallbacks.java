/*
 * Declares three callbacks, each handed a string: dismissal, primary action and secondary action.
 */
package app.data;

public interface ActionCallbacks {
    void onDismiss(String value);
    void onPrimaryAction(String value);
    void onSecondaryAction(String value);
}
