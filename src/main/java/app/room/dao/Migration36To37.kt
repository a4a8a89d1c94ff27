/*
 * Moves the schema from 36 to 37 by creating OfflineQuaneBex, one row per document keyed on
 * doc_id. playback_url, token and expire_time are required, while license_server_url and
 * merchant_metadata may be NULL.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration36To37 : Migration(36, 37) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE OfflineQuaneBex (\n" +
                    "doc_id INTEGER NOT NULL PRIMARY KEY, \n" +
                    "playback_url TEXT NOT NULL,\n" +
                    "token TEXT NOT NULL,\n" +
                    "license_server_url TEXT,      \n" +
                    "merchant_metadata TEXT,\n" +
                    "expire_time INTEGER NOT NULL\n" +
                    ")"
        )
    }
}
