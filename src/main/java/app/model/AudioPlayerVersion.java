/*
 * Ties an audio player identifier string to a JalmeZa constant, and exposes every version through
 * lookup as an EnumEntries list built once when the enum class initializes.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioPlayerVersion
{
    /**
     * Pairs an identifier string with a JalmeZa constant; this is the only version declared.
     */
    SonicRemix("android_mobile_audio_player_v3", JalmeZa.AudioPlayer3);

    private static final EnumEntries<AudioPlayerVersion> LOOKUP = EnumEntriesKt.enumEntries(values());

    private final String identifier;

    private final JalmeZa player;

    private AudioPlayerVersion(String identifier, JalmeZa player)
    {
        this.identifier = identifier;
        this.player = player;
    }

    /**
     * Returns the same list instance on each call, in declaration order; with one constant it has
     * size 1.
     */
    public static EnumEntries<AudioPlayerVersion> lookup()
    {
        return LOOKUP;
    }

    public final String getIdentifier()
    {
        return identifier;
    }

    public final JalmeZa getPlayer()
    {
        return player;
    }

}
