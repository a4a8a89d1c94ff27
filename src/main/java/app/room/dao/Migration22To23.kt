/*
 * Moves the schema from version 22 to 23. AudiobookChapter gains a title column defaulting to an
 * empty string, and Collections is dropped and recreated with a new column set, so every stored
 * collection row is discarded.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration22To23 : Migration(22, 23) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE AudiobookChapter ADD COLUMN title text DEFAULT '';")
        db.execSQL("DROP TABLE IF EXISTS Collections;")
        db.execSQL(
            """CREATE TABLE Collections(_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER, description TEXT, 
                |document_count INTEGER, privacy TEXT, server_id INTEGER, title TEXT, color TEXT, num_volumes_in_series INT, 
                |num_issues_in_series INT, creator_id INT, created_at INT, updated_at INT, type TEXT DEFAULT '');""".trimMargin()
        )
    }
}
