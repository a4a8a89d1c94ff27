/*
 * Checks Migration23To24 on a database built by hand to the version-23 AudiobookChapter schema,
 * which puts no uniqueness on the chapter key. Three rows go in before the migration runs, two of
 * them sharing audiobook, chapter and part. Afterwards the lower _id of the duplicate pair and the
 * distinct row remain, and another row with an existing key is refused with a constraint error.
 */
package app.room.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MigrationTest {

    /**
     * A null name gives an in-memory database; since it is new, onCreate runs and onUpgrade is
     * never reached, so it is left empty.
     */
    private static SupportSQLiteDatabase openVersion23() {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(23) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE AudiobookChapter (_id INTEGER PRIMARY KEY AUTOINCREMENT, audiobook_id INTEGER, "
                        + "chapter_number INTEGER, part_number INTEGER, runtime INTEGER, title TEXT DEFAULT '')");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name(null).callback(callback).build()).getWritableDatabase();
    }

    @Test
    public void chapterDuplicatesAreDroppedKeepingTheFirstAndTheChapterKeyBecomesUnique() {
        SupportSQLiteDatabase db = openVersion23();
        // Rows 1 and 2 share audiobook 7, chapter 1, part 1; row 3 differs by chapter, so only row
        // 2 should be dropped.
        db.execSQL("INSERT INTO AudiobookChapter (_id, audiobook_id, chapter_number, part_number) VALUES (1, 7, 1, 1)");
        db.execSQL("INSERT INTO AudiobookChapter (_id, audiobook_id, chapter_number, part_number) VALUES (2, 7, 1, 1)");
        db.execSQL("INSERT INTO AudiobookChapter (_id, audiobook_id, chapter_number, part_number) VALUES (3, 7, 2, 1)");

        new Migration23To24().migrate(db);

        try (Cursor cursor = db.query("SELECT _id FROM AudiobookChapter ORDER BY _id")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            cursor.moveToNext();
            assertEquals(3, cursor.getInt(0));
        }
        // The new row repeats row 3's audiobook, chapter and part, so the migrated table must
        // reject it.
        assertThrows(SQLiteConstraintException.class, () -> db.execSQL(
                "INSERT INTO AudiobookChapter (audiobook_id, chapter_number, part_number) VALUES (7, 2, 1)"));
    }
}
