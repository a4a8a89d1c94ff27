/*
 * Pairs a final visibleFlag with a non-final visible field that defaults to true. equals, hashCode
 * and toString read only visibleFlag.
 */
package app.ui.model;

public final class VisibilityState {
  private final boolean visibleFlag;

  private boolean visible;

  public VisibilityState(boolean visibleFlag) {
    this.visibleFlag = visibleFlag;
    this.visible = true;
  }

  public VisibilityState(boolean visibleFlag, boolean visible) {
    this(visibleFlag);
    this.visible = visible;
  }

  public final boolean isVisible() {
    return this.visible;
  }

  public final boolean isVisibleFlag() {
    return this.visibleFlag;
  }

  @Override
  public String toString() {
    return "VisibilityState(isVisible=" + this.visibleFlag + ')';
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(this.visibleFlag);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof VisibilityState)) return false;
    VisibilityState visibilityState = (VisibilityState) other;
    // visible is ignored here, so new VisibilityState(true, false) equals new
    // VisibilityState(true), although isVisible() returns false for one and true for the other.
    return visibleFlag == visibilityState.visibleFlag;
  }
}
