/*
 * Moves the schema from 26 to 27 by adding a nullable contribution_counts text column to Users,
 * which is NULL for existing rows.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26To27 : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Users ADD COLUMN contribution_counts TEXT")
    }
}
