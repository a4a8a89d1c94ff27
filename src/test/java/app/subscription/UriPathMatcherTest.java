/*
 * Checks UriPathMatcher, used through its single INSTANCE, on sample deep-link URIs. A book link
 * yields its numeric id and a title built from the hyphenated slug, and a read link counts as
 * direct reading. Author and user links yield the profile id and the content type named in the
 * path.
 */
package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey;

import java.net.URI;

import org.junit.Test;

/** Deep-link paths the app opens: which content a link names and how it is opened. */
public class UriPathMatcherTest {
    private final UriPathMatcher matcher = UriPathMatcher.INSTANCE;

    @Test
    public void documentLinkGivesItsIdTitleAndReadingMode() {
        URI book = URI.create("https://host/book/579371936/Shelter-A-Love-Letter");
        assertTrue(matcher.isDocUrl(book));
        assertEquals("579371936", matcher.getDocId(book));
        // Hyphens in the slug become spaces in the title.
        assertEquals("Shelter A Love Letter", matcher.getContentTitle(book));
        assertFalse(matcher.isDirectReadingUrl(book));
        assertTrue(matcher.isDirectReadingUrl(URI.create("https://host/read/579371936/x")));
        // A non-numeric id segment gives null rather than its text.
        assertNull(matcher.getDocId(URI.create("https://host/book/abc")));
    }

    @Test
    public void profileLinkGivesTheAuthoredContentType() {
        URI audiobooks = URI.create("https://host/author/audiobook/42-ada-limon");
        // The id is the leading digits of the last segment: 42 from 42-ada-limon.
        assertEquals("42", matcher.getProfileId(audiobooks));
        assertEquals(ContentKey.AUTHORED_AUDIOBOOKS, matcher.getAuthoredContentType(audiobooks));
        assertEquals(ContentKey.AUTHORED_BOOKS, matcher.getAuthoredContentType(URI.create("https://host/user/book/42")));
        // With no content-type segment after user, the type is UNKNOWN.
        assertEquals(ContentKey.UNKNOWN, matcher.getAuthoredContentType(URI.create("https://host/user/42")));
    }
}
