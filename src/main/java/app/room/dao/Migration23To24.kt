/*
 * Moves the schema from 23 to 24 by removing duplicate audiobook chapters, then adding a unique
 * chapter key index.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration23To24 : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Keeps the lowest _id for each chapter key: rows 4 and 9 for the same chapter leave row
        // 4. The unique index created next would fail to build if any duplicates remained.
        db.execSQL(
            "DELETE FROM AudiobookChapter WHERE _id NOT IN (SELECT min(_id) FROM AudiobookChapter GROUP BY audiobook_id,chapter_number,part_number);"
        )
        db.execSQL("CREATE UNIQUE INDEX index_AudiobookChapter_chapterKey on AudiobookChapter(audiobook_id,part_number,chapter_number);")
    }

}
