/*
 * Tests the notification center's toNotificationItems, a Kotlin top-level function reached from
 * Java through the NotificationMapperKtKt class. Four notifications go in: watched documents with
 * five books, magazine issues with no documents, return-to-content with an audiobook then a book,
 * and one with a null type. The test checks which of them survive and how their documents become
 * thumbnails.
 */
package notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.model.AccessLimit;
import app.model.BrowsableDocument;
import app.model.ContentType;
import app.model.Notification;

/** The notification center's rules for turning notifications into list items. */
public class NotificationMapperTest {

    /**
     * Only the id and content type vary; the other constructor flags stay false.
     */
    private static BrowsableDocument doc(int id, ContentType type) {
        return new BrowsableDocument(id, type, false, false, new AccessLimit.ThrottlingInfo(false));
    }

    private static Notification notification(String id, Notification.NotificationType type, List<?> docs) {
        // Title and message are derived from the id, so each notification is distinct.
        return new Notification(id, type, "title " + id, "message " + id, docs, 100, false);
    }

    @Test
    public void rowsTakeThreeDocumentsAndCountTheRestAndItemsWithoutTheirDocumentAreDropped() {
        List<BrowsableDocument> five = new ArrayList<>();
        // Books with ids 1 to 5.
        for (int i = 1; i <= 5; i++) five.add(doc(i, ContentType.BOOK));

        List<NotificationItem> items = NotificationMapperKtKt.toNotificationItems(Arrays.asList(
                notification("w", Notification.NotificationType.WATCHED_DOCUMENTS, five),
                notification("m", Notification.NotificationType.MAGAZINE_ISSUES, Collections.emptyList()),
                notification("r", Notification.NotificationType.RETURN_TO_CONTENT,
                        Arrays.asList(doc(7, ContentType.AUDIOBOOK), doc(8, ContentType.BOOK))),
                notification("n", null, Collections.emptyList())), "test", null);

        // Four notifications give two items; the magazine notification with no documents and the
        // one with a null type are dropped.
        assertEquals(2, items.size());
        NotificationItem.WatchedDocuments watched = (NotificationItem.WatchedDocuments) items.get(0);
        assertEquals("w", watched.getKey());
        // The watched row shows no right thumbnail.
        assertNull(watched.getRightThumbnail());
        // The row takes the first three documents in order, rectangular since they are books.
        assertEquals(Arrays.asList(new ThumbnailConfig(1, ControllerComponent.RECTANGLE),
                new ThumbnailConfig(2, ControllerComponent.RECTANGLE),
                new ThumbnailConfig(3, ControllerComponent.RECTANGLE)), watched.getThumbnailRow());
        // The placeholder count is the documents left over, 5 − 3 = 2.
        assertEquals(Integer.valueOf(2), watched.getPlaceholderImageCount());

        // Only the first document is shown, square for an audiobook.
        NotificationItem.ReturnToContent back = (NotificationItem.ReturnToContent) items.get(1);
        // Document 7, an audiobook, shows square, and document 8 is not shown.
        assertEquals(new ThumbnailConfig(7, ControllerComponent.SQUARE), back.getThumbnail());
    }
}
