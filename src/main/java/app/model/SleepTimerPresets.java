/*
 * Exposes one shared list of six preset values, rising from 5000 to 30000 in steps of 5000,
 * through INSTANCE.getPresets().
 */
package app.model;

import java.util.List;

public final class SleepTimerPresets {
    public static final SleepTimerPresets INSTANCE = new SleepTimerPresets();

    private static final List<Integer> PRESETS = kotlin.collections.CollectionsKt.listOf(new Integer[]{5000, 10000, 15000, 20000, 25000, 30000});

    private SleepTimerPresets() {
    }

    public final List<Integer> getPresets() {
        return PRESETS;
    }
}
