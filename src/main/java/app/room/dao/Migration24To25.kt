/*
 * Moves the schema from 24 to 25. It rebuilds AudiobookChapter by copying its rows into a new
 * table with an explicit column list, swaps that table in and recreates the unique chapter key. It
 * then removes duplicate server ids from Contributions and Users and gives each a unique server_id
 * index. Last, it drops and recreates plain indexes on Collections, Annotations,
 * DocCollectionListings, Reviews, Contributions, Users, ReadingHistory and Notifications. Every
 * index is dropped with IF EXISTS before it is created, so the step works whether or not the index
 * was already present.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration24To25 : Migration(24, 25) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite's ALTER TABLE cannot redefine columns, so the table is rebuilt in four steps:
        // create a new table, copy the rows, drop the old table, rename the new one. The new table
        // has exactly the columns listed here.
        db.execSQL(
            "            CREATE TABLE AudiobookChapterTwo (_id INTEGER PRIMARY KEY AUTOINCREMENT, audiobook_id TEXT, chapter_number INTEGER, \n" +
                    "part_number INTEGER, runtime INTEGER, title TEXT DEFAULT '');"
        )
        // _id is copied explicitly, so each chapter keeps its id. Old columns not named here are
        // not carried over.
        db.execSQL(
            "            INSERT INTO AudiobookChapterTwo (_id, audiobook_id, chapter_number, part_number, runtime, title) SELECT _id, audiobook_id, \n" +
                    "chapter_number, part_number, runtime, title FROM AudiobookChapter;"
        )
        // Dropping the table also drops its indexes, including the unique chapter key from the
        // 23-to-24 migration, which is why that index is created again below.
        db.execSQL("DROP TABLE AudiobookChapter;")
        db.execSQL("ALTER TABLE AudiobookChapterTwo RENAME TO AudiobookChapter;")
        // Uses the same index name as the 23-to-24 migration, so Room's schema check after the
        // migration finds it.
        db.execSQL(
            "CREATE UNIQUE INDEX index_AudiobookChapter_chapterKey on \n" +
                    "AudiobookChapter(audiobook_id,part_number, chapter_number);"
        )

        // Recreate the indexes

        db.execSQL("DROP INDEX IF EXISTS index_Contributions_server_id;")
        // Keeps the lowest rowid for each server_id. Rows whose server_id is NULL are all kept,
        // since the unique index allows repeated NULLs. This must run before the unique index is built.
        db.execSQL(
            "DELETE FROM Contributions\n" +
                    "WHERE server_id IS NOT NULL AND rowid NOT IN (\n" +
                    "  SELECT MIN(rowid) \n" +
                    "  FROM Contributions \n" +
                    "  GROUP BY server_id\n" +
                    ");"
        )
        db.execSQL("CREATE UNIQUE INDEX index_Contributions_server_id on Contributions(server_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Users_server_id;")
        // This uses the same rule as for Contributions: one row per server_id, and every row
        // whose server_id is NULL.
        db.execSQL(
            "DELETE FROM Users\n" +
                    "WHERE server_id IS NOT NULL AND rowid NOT IN (\n" +
                    "  SELECT MIN(rowid) \n" +
                    "  FROM Users \n" +
                    "  GROUP BY server_id\n" +
                    ");"
        )
        db.execSQL("CREATE UNIQUE INDEX index_Users_server_id on Users(server_id);")

        // These are plain, non-unique indexes, so duplicates are allowed and no cleanup has to run
        // first. They serve lookups such as the deleted filters and document_id matches in
        // LibraryDao.
        db.execSQL("DROP INDEX IF EXISTS index_Collections_deleted;")
        db.execSQL("CREATE INDEX index_Collections_deleted on Collections(deleted);")

        db.execSQL("DROP INDEX IF EXISTS index_Collections_server_id;")
        db.execSQL("CREATE INDEX index_Collections_server_id on Collections(server_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Annotations_type;")
        db.execSQL("CREATE INDEX index_Annotations_type on Annotations(type);")

        db.execSQL("DROP INDEX IF EXISTS index_Annotations_document_id;")
        db.execSQL("CREATE INDEX index_Annotations_document_id on Annotations(document_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Annotations_deleted;")
        db.execSQL("CREATE INDEX index_Annotations_deleted on Annotations(deleted);")

        db.execSQL("DROP INDEX IF EXISTS index_DocCollectionListings_doc_id;")
        db.execSQL("CREATE INDEX index_DocCollectionListings_doc_id on DocCollectionListings(doc_id);")

        db.execSQL("DROP INDEX IF EXISTS index_DocCollectionListings_deleted;")
        db.execSQL("CREATE INDEX index_DocCollectionListings_deleted on DocCollectionListings(deleted);")

        db.execSQL("DROP INDEX IF EXISTS index_DocCollectionListings_collection_id;")
        db.execSQL("CREATE INDEX index_DocCollectionListings_collection_id on DocCollectionListings(collection_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Reviews_document_id;")
        db.execSQL("CREATE INDEX index_Reviews_document_id on Reviews(document_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Reviews_deleted;")
        db.execSQL("CREATE INDEX index_Reviews_deleted on Reviews(deleted);")

        db.execSQL("DROP INDEX IF EXISTS index_Contributions_document_id;")
        db.execSQL("CREATE INDEX index_Contributions_document_id on Contributions(document_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Contributions_user_id;")
        db.execSQL("CREATE INDEX index_Contributions_user_id on Contributions(user_id);")

        db.execSQL("DROP INDEX IF EXISTS index_Users_username;")
        db.execSQL("CREATE INDEX index_Users_username on Users(username);")

        db.execSQL("DROP INDEX IF EXISTS index_ReadingHistory_doc_id;")
        db.execSQL("CREATE INDEX index_ReadingHistory_doc_id on ReadingHistory(doc_id);")

        db.execSQL("DROP INDEX IF EXISTS index_ReadingHistory_timestamp;")
        db.execSQL("CREATE INDEX index_ReadingHistory_timestamp on ReadingHistory(timestamp);")

        db.execSQL("DROP INDEX IF EXISTS index_ReadingHistory_reference;")
        db.execSQL("CREATE INDEX index_ReadingHistory_reference on ReadingHistory(reference);")

        db.execSQL("DROP INDEX IF EXISTS index_Notifications_analytics_id;")
        db.execSQL("CREATE INDEX index_Notifications_analytics_id on Notifications(analytics_id);")


    }

}
