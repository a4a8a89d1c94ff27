/*
 * Two display types, carousel and quickview, as plain constants with no extra data.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CarouselType {
    CAROUSEL,
    QUICKVIEW;

    private static final EnumEntries<CarouselType> lookup = EnumEntriesKt.enumEntries(values());
}
