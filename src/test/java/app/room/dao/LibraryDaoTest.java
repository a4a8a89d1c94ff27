/*
 * Exercises LibraryDao against a fresh in-memory Room database built before each test and closed
 * after it, so no rows carry over between tests. Each test writes through the DAO and reads back,
 * checking that annotations, queued transactions, reviews and audiobook chapters keep their
 * fields. Suspend queries are reached from Java through await, which runs them under runBlocking.
 */
package app.room.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import app.api.request.HttpMethod;
import app.api.request.WriteAction;
import app.pdf.PdfRect;

import com.solvirel.data.db.room.AbstractSolvirelRoomDb;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.Transaction;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryDaoTest {
    private AbstractSolvirelRoomDb db;
    private LibraryDao dao;

    @Before
    public void open() {
        // allowMainThreadQueries lets the blocking DAO calls run on the test thread, which Room
        // otherwise rejects.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AbstractSolvirelRoomDb.class)
                .allowMainThreadQueries()
                .build();
        dao = db.getDocumentDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * The lambda receives the continuation that runBlocking supplies and passes it to the suspend
     * DAO method as its last argument; the call blocks until that method resumes with its result.
     */
    private <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void annotationsComeBackWithTheirTypeAndRectsAndLeaveWhenDeleted() throws Exception {
        Annotation note = new Annotation(null, 11, 100, 7, 3, 40, 55, "preview", "block",
                AnnotationType.PDF_NOTE, 0, "a note", new PdfRect[]{new PdfRect(1, 2, 3, 4)});
        // The returned row id must equal the stored _id, and is narrowed to int for the delete
        // below.
        long id = dao.insertAnnotation(note);

        List<Annotation> stored = await((scope, cont) -> dao.getAnnotations(7, cont));
        assertEquals(1, stored.size());
        assertEquals(note, stored.get(0));
        assertEquals(id, (long) stored.get(0).get_id());
        assertEquals(AnnotationType.PDF_NOTE, stored.get(0).getType());
        // The rect array survives storage: PdfRect(1, 2, 3, 4) comes back with right 3.
        assertEquals(3, stored.get(0).getPdf_rects()[0].getRight());

        dao.deleteAnnotationById((int) id);
        assertTrue(((List<?>) await((scope, cont) -> dao.getAnnotations(7, cont))).isEmpty());
    }

    @Test
    public void queuedTransactionsKeepTheirRequest() {
        // The row carries a Class object, two enums and a params map; each must survive the round
        // trip, and the null last error must stay null.
        Transaction queued = new Transaction(null, "reviews", String.class, HttpMethod.PUT, null, 5L,
                WriteAction.UPDATE, 2, 0, Collections.singletonMap("rating", "4"));
        dao.insertTransactions(Collections.singletonList(queued));

        List<Transaction> all = dao.getAllTransactions();
        assertEquals(1, all.size());
        Transaction back = all.get(0);
        assertEquals(String.class, back.getResponseClass());
        assertEquals(HttpMethod.PUT, back.getChangeMethod());
        assertEquals(WriteAction.UPDATE, back.getOriginAction());
        assertEquals("4", back.getParams().get("rating"));
        assertNull(back.getLastError());
    }

    @Test
    public void recentReviewsAreTheNewestOfTheDocument() throws Exception {
        dao.insertReview(new Review(null, 0, 9, 3, "first", null, 0, 0));
        dao.insertReview(new Review(null, 0, 9, 5, "second", null, 0, 0));
        dao.insertReview(new Review(null, 0, 8, 1, "other document", null, 0, 0));

        // Of the two reviews with 9 in that position, only the later-inserted one comes back when
        // one is asked for; the review with 8 is never returned.
        List<Review> recent = await((scope, cont) -> dao.fetchRecentReviews(9, 1, cont));
        assertEquals(1, recent.size());
        assertEquals("second", recent.get(0).getReviewText());
    }

    @Test
    public void anUpdatedChapterKeepsItsRowWithTheNewTitle() {
        long id = dao.insertChapter(new AudiobookChapter(null, "42", 1, 0, 300, "Old title"));
        // updateChapter matches the id returned by insert, so the row is rewritten rather than
        // added, and getChapterById sees only the new title.
        dao.updateChapter(new AudiobookChapter(id, "42", 1, 0, 300, "New title"));

        assertEquals(new AudiobookChapter(id, "42", 1, 0, 300, "New title"), dao.getChapterById(id));
    }
}
