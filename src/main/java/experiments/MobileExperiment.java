/*
 * Lists mobile experiments, each carrying a default-enabled flag and an overridable flag.
 * isEnabled looks the constant's name up in FeatureFlagStore: a custom override wins, otherwise
 * the remote value applies, and a name with no stored flag counts as off.
 */
package experiments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobileExperiment {
    android_talsano(true, false),
    android_armadillo_audio_player_v2(true, true),
    android_carousel_accessibility_actions(false, true),
    android_epub_reader_clean_v2(false, false),
    android_mobile_audio_player_v3(true, false);
    
    private static final EnumEntries registry = EnumEntriesKt.enumEntries(values());
    private final boolean enabledByDefault;
    private final boolean overridable;

    private MobileExperiment(boolean enabledByDefault, boolean overridable) {
        this.enabledByDefault = enabledByDefault;
        this.overridable = overridable;
    }

    /**
     * Maps overridable to 1.0 when true and 0.0 when false.
     */
    public final float overridableAsFloat() {
        return this.overridable ? 1.0f : 0.00f;
    }

    public final boolean isOverridable() {
        return this.overridable;
    }

    public final boolean isEnabledByDefault() {
        return this.enabledByDefault;
    }

    public final boolean isEnabled() {
        boolean enabled;
        // Keyed by name(), so renaming a constant changes which stored flag it reads.
        featureflags.FeatureFlagEntity flag = FeatureFlagStore.INSTANCE.getFlags().get(name());
        if (flag != null) {
            Boolean overiddenEnabled = flag.getCustomFlagState();
            // A set override wins over the flag's remote value.
            if (overiddenEnabled != null) {
                enabled = overiddenEnabled.booleanValue();
            } else {
                enabled = flag.getRemoteValue();
            }
        } else {
            // No stored flag means off; enabledByDefault is not consulted on this path.
            enabled = false;
        }
        return enabled;
    }
}
