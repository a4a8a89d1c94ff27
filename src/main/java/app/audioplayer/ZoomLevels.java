/*
 * Keeps eight ascending float values from 0.8 to 3.0; getLevels returns the same list object every
 * time.
 */
package app.audioplayer;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ZoomLevels {
  private static final List<Float> LEVELS = CollectionsKt.listOf(new Float[]{0.8f, 1.0f, 1.2f, 1.5f, 1.8f, 2.0f, 2.5f, 3.0f});

  public static final List<Float> getLevels() { return LEVELS; }
}
