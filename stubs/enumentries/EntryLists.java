package enumentries;

import enums.EnumEntriesFactory;

/** Stand-in: Kotlin's enumEntries (kotlin.enums.EnumEntriesKt) under the name the enums use. */
public final class EntryLists {
    private EntryLists() {
    }

    public static <E extends Enum<E>> EnumEntriesFactory.Entries<E> of(E[] values) {
        return EnumEntriesFactory.create(values);
    }
}
