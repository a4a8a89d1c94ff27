package suppliers;

/** Casts a value read back from an untyped field to the type it was stored as. */
final class Casts {
    private Casts() {
    }

    @SuppressWarnings("unchecked")
    static <T> T uncheckedCast(Object value) {
        return (T) value;
    }
}
