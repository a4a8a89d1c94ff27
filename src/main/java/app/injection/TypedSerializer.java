package app.injection;

import devicemonitor.FieldRemovingSerializer;

/**
 * Singleton serializer for ApiResponse that passes the "type" field name to
 * FieldRemovingSerializer.
 */
public final class TypedSerializer extends FieldRemovingSerializer {

    public static final TypedSerializer INSTANCE = new TypedSerializer();

    private TypedSerializer() {
        super(ApiResponse.Companion.serializer(), "type");
    }
}
