package enums;

import java.util.AbstractList;
import java.util.List;

import kotlin.enums.EnumEntriesKt;

/** Stand-in: Kotlin's enumEntries (kotlin.enums.EnumEntriesKt) under the names the enums use. */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    public static <E extends Enum<E>> EnumEntries<E> of(E[] values) {
        return create(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] values) {
        return create(values);
    }

    public static <E extends Enum<E>> Entries<E> create(E[] values) {
        return new Entries<>(values);
    }

    /** The constants in declaration order, read from Kotlin's EnumEntries. */
    public static final class Entries<E extends Enum<E>> extends AbstractList<E>
            implements enumentries.EntryList<E> {
        private final List<E> entries;

        Entries(E[] values) {
            entries = EnumEntriesKt.enumEntries(values);
        }

        @Override
        public E get(int index) {
            return entries.get(index);
        }

        @Override
        public int size() {
            return entries.size();
        }
    }
}
