package app.di4;

import devicemonitor.FieldRemovingSerializer;

public final class PolymorphicDataSerializer extends FieldRemovingSerializer<AudioStatus> {
    public static final PolymorphicDataSerializer instance = new PolymorphicDataSerializer();

    /**
     * Private so that instance stays the only object of this class; it wraps the AudioStatus
     * serializer with the field name "type".
     */
    private PolymorphicDataSerializer() {
        super(AudioStatus.Companion.serializer(), "type");
    }
}
