/*
 * Chooses the image URL for an article tile. A document with its own image gets a cropped URL at
 * the given size; otherwise one of ten numbered fallback images is chosen from the tile position
 * set through the chainable setPosition.
 */
package ui.articles;

import app.util3.ImageUtils;
import app.util3.IntSize;

import com.solvirel.api.models.Document;

public class TileImageUrl {
    private Document document;
    private IntSize imageSize;

    private int index = 0;
    private int offset = 0;
    private int stride;

    public TileImageUrl(Document document, IntSize imageSize) {
        this.document = document;
        this.imageSize = imageSize;
    }

    public TileImageUrl setPosition(int index, int offset, int stride) {
        this.index = index;
        this.offset = offset;
        // Without a setPosition call, stride and offset stay 0, so the fallback is always number
        // 1.
        this.stride = stride;

        return this;
    }

    public String getImageUrl() {
        if (document.hasRegularImage()) {
            return ImageUtils.documentUrlWithMode(document.getServerId(), imageSize.width, imageSize.height, ImageUtils.CropMode.CROPPED);
        } else {
            // No document image: pick a fallback index from 1 to 10 by tile position
            int value = (index * stride + offset) % 10;
            return ImageUtils.fallbackUrl(value + 1, imageSize.width, imageSize.height, ImageUtils.CropMode.CROPPED);
        }
    }
}
