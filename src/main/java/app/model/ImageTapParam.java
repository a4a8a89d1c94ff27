/*
 * Event keys for an image tap: document id, image name, height, width, location and method.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageTapParam {
    DOC_ID("doc_id"),
    /**
     * The image constants drop TAPPED from their strings, giving image_name, image_height and
     * image_width.
     */
    IMAGE_TAPPED_NAME("image_name"),
    IMAGE_TAPPED_HEIGHT("image_height"),
    IMAGE_TAPPED_WIDTH("image_width"),
    LOCATION("location"),
    METHOD("method");

    public final String getValue() {
        return value;
    }

    private final String value;

    ImageTapParam(String value) {
        this.value = value;
    }

    private static final EnumEntries<ImageTapParam> lookup = EnumEntriesKt.enumEntries(values());
}
