/*
 * Moves the schema from 29 to 30 by creating FollowedItems, keyed on server_id, with one document
 * type per row.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : Migration(29, 30){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE FollowedItems (server_id INTEGER NOT NULL PRIMARY KEY, document_type TEXT NOT NULL)")
    }
}
