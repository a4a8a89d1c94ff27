package statusbar;

/**
 * A listener of the global status bar; it declares no callbacks of its own.
 */
public interface GlobalStatusBarDataSource {
}
