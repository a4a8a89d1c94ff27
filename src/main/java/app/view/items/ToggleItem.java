package app.view.items;

/**
 * A settings row with a switch: it binds its own view and reads its state from isEnabled.
 */
public interface ToggleItem extends BindableItem {
}
