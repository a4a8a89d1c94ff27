/*
 * Five promo formats, banner, button, modal, screen and text, each returning its lower-case name
 * from getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoFormat
{
    BANNER("banner"),
    BUTTON("button"),
    MODAL("modal"),
    SCREEN("screen"),
    TEXT("text");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private PromoFormat(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
