package enums;

/** Stand-in: Kotlin's EnumEntries (kotlin.enums) under the name the enums use. */
public interface EntryList<E extends Enum<E>> extends EnumEntries<E> {
}
