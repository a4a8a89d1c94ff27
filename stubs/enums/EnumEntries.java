package enums;

import java.util.List;

/** Stand-in: Kotlin's EnumEntries (kotlin.enums) under the name the enums use; a list of the constants. */
public interface EnumEntries<E extends Enum<E>> extends List<E> {
}
