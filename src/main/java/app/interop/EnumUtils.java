package app.interop;

/**
 * Simple wrapper around enum-related methods
 */
abstract class EnumUtils {
    /**
     * Takes a raw Class. Enum.valueOf throws IllegalArgumentException when no constant has that
     * name, and NullPointerException for a null name.
     */
    public static Object valueOf(Class enumClass, String name) {
        return Enum.valueOf(enumClass,name);
    }
}
