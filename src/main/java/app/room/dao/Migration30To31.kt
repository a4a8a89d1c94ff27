/*
 * Moves the schema from 30 to 31 by creating BlockedUsers. Each row holds one blocking user id and
 * one blocked user id under an autoincrement key.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31 : Migration(30, 31){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL( """CREATE TABLE BlockedUsers (
_id INTEGER PRIMARY KEY AUTOINCREMENT,
blocking_user_id INTEGER NOT NULL,
blocked_user_id INTEGER NOT NULL)""")

    }
}
