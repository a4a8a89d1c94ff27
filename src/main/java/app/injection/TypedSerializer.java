package app.injection;

import devicemonitor.FieldRemovingSerializer;

/**
 * Singleton serializer for ApiResponse that passes the "type" field name to
 * FieldRemovingSerializer.
 */
public final class TypedSerializer extends FieldRemovingSerializer<PowerStatus> {

    public static final TypedSerializer INSTANCE = new TypedSerializer();

    private TypedSerializer() {
        super(PowerStatus.Companion.serializer(), "type");
    }
}
