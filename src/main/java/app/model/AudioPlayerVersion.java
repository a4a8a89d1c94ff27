package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum AudioPlayerVersion
{
    /**
     * Pairs an identifier string with a JalmeZa2 constant; this is the only version declared.
     */
    SonicRemix("android_mobile_audio_player_v3", JalmeZa2.AudioPlayer3);

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

    private final String identifier;

    private final JalmeZa2 player;

    private AudioPlayerVersion(String identifier, JalmeZa2 player)
    {
        this.identifier = identifier;
        this.player = player;
    }

    /**
     * Entries are built once from values(), in declaration order.
     */
    public static EnumEntries lookup()
    {
        return LOOKUP;
    }

    public final String getIdentifier()
    {
        return identifier;
    }

    public final JalmeZa2 getPlayer()
    {
        return player;
    }

}
