/*
 * Round-trips two PdfRects through RectCodec's text form, where each rectangle is four
 * comma-separated numbers and rectangles are joined by hyphens. It also checks the handling of
 * nulls.
 */
package app.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.pdf.PdfRect;

import org.junit.Test;

public class RectCodecTest {

    @Test
    public void rectsSurviveTheTextFormAndIncompleteOnesAreSkipped() {
        RectCodec codec = new RectCodec();
        PdfRect[] rects = {new PdfRect(1, 2, 3, 4), new PdfRect(5, 6, 7, 8)};

        String text = codec.formatRects(rects);
        assertEquals("1,2,3,4-5,6,7,8", text);
        // The trailing "9,9" has only two numbers, so parsing drops it and keeps the two full
        // rectangles.
        PdfRect[] back = codec.parseRects(text + "-9,9");
        assertEquals(2, back.length);
        assertEquals(rects[1], back[1]);
        // Null text parses to an empty array, while a null array formats to null.
        assertEquals(0, codec.parseRects(null).length);
        assertNull(codec.formatRects(null));
    }
}
