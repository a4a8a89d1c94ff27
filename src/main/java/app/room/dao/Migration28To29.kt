/*
 * Moves the schema from 28 to 29 by creating Editions, which pairs a server_id with an
 * edition_server_id. Its unique index allows at most one row per server_id.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29 : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE Editions (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER NOT NULL, edition_server_id INTEGER NOT NULL)")
        db.execSQL("CREATE UNIQUE INDEX index_Editions_server_id on Editions(server_id)")
    }
}
