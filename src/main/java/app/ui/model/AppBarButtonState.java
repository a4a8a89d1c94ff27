/*
 * Immutable value holding four app-bar flags, compared by value. equals and hashCode both cover
 * all four fields, so equal states hash equally. copy builds a new object, and copy$default lets a
 * caller replace only some flags by marking the others in a bit mask.
 */
package app.ui.model;

public final class AppBarButtonState {
  private final boolean shouldShowAppBar;

  private final boolean isInSelectionMode;

  private final boolean isDeletable;

  private final boolean isHighlightable;

  public AppBarButtonState(boolean shouldShowAppBar, boolean isInSelectionMode, boolean isDeletable,
      boolean isHighlightable) {
    this.shouldShowAppBar = shouldShowAppBar;
    this.isInSelectionMode = isInSelectionMode;
    this.isDeletable = isDeletable;
    this.isHighlightable = isHighlightable;
  }

  // Copies the state, taking each value from state instead of the argument whose bit is set in mask.
  public static AppBarButtonState copy$default(AppBarButtonState state, boolean shouldShowAppBar,
      boolean isInSelectionMode, boolean isDeletable, boolean isHighlightable, int mask, Object unused) {
    // Bits 1, 2, 4 and 8 map to shouldShowAppBar, isInSelectionMode, isDeletable and
    // isHighlightable. For mask 5, shouldShowAppBar and isDeletable come from state and the other
    // two come from the arguments. Mask 0 uses only the arguments.
    return state.copy((mask & 1) != 0 ? state.shouldShowAppBar : shouldShowAppBar,
        (mask & 2) != 0 ? state.isInSelectionMode : isInSelectionMode,
        (mask & 4) != 0 ? state.isDeletable : isDeletable,
        (mask & 8) != 0 ? state.isHighlightable : isHighlightable);
  }

  public final boolean isInSelectionMode() {
    return this.isInSelectionMode;
  }

  public final boolean isDeletable() {
    return this.isDeletable;
  }

  public final boolean isHighlightable() {
    return this.isHighlightable;
  }

  public final AppBarButtonState copy(boolean shouldShowAppBar, boolean isInSelectionMode, boolean isDeletable,
      boolean isHighlightable) {
    return new AppBarButtonState(shouldShowAppBar, isInSelectionMode, isDeletable, isHighlightable);
  }

  public String toString() {
    return "AppBarButtonState(shouldShowAppBar=" + this.shouldShowAppBar + ", isInSelectionMode=" + this.isInSelectionMode + ", isDeletable=" + this.isDeletable + ", isHighlightable=" + this.isHighlightable + ')';
  }

  public int hashCode() {
    int showHash = Boolean.hashCode(this.shouldShowAppBar);
    int selectionHash = Boolean.hashCode(this.isInSelectionMode);
    int deletableHash = Boolean.hashCode(this.isDeletable);
    // Combines the four Boolean hashes with multiplier 31 in field order. With every flag false
    // each term is 1237, giving ((1237*31+1237)*31+1237)*31+1237 = 38079808.
    return ((showHash * 31 + selectionHash) * 31 + deletableHash) * 31 + Boolean.hashCode(this.isHighlightable);
  }

  public boolean equals(Object other) {
    // The same reference skips the field checks. Null or any other type returns false, and the
    // first differing flag returns false.
    if (this != other) {
      if (other instanceof AppBarButtonState) {
        AppBarButtonState state = (AppBarButtonState)other;
        if (this.shouldShowAppBar != state.shouldShowAppBar) {
          return false;
        }

        if (this.isInSelectionMode != state.isInSelectionMode) {
          return false;
        }

        if (this.isDeletable != state.isDeletable) {
          return false;
        }

        if (this.isHighlightable != state.isHighlightable) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }
}
