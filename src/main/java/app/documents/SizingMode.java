package app.documents;

/**
 * Ordinals follow declaration order: FIXED_WIDTH 0, FIXED_HEIGHT 1, NONE 2.
 */
public enum SizingMode {
  FIXED_WIDTH,
  FIXED_HEIGHT,
  NONE;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
