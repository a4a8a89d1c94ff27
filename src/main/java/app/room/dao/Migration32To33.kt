/*
 * Moves the schema from 32 to 33 by creating Interests, keyed on server_id. Every column except
 * analytics_id is NOT NULL.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32To33 : Migration(32, 33) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE Interests (\n" +
                    "server_id INTEGER NOT NULL PRIMARY KEY, \n" +
                    "title TEXT NOT NULL,\n" +
                    "short_title TEXT NOT NULL,\n" +
                    "is_group INTEGER NOT NULL,\n" +
                    "analytics_id TEXT\n" +
                    ")"
        )
    }
}
