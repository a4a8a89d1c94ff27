/*
 * Moves the schema from 35 to 36 by adding can_transition_to_unlock to DocumentEntitlements.
 * DEFAULT 0 is needed because SQLite will not add a NOT NULL column without a default.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration35To36 : Migration(35, 36) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE DocumentEntitlements ADD COLUMN can_transition_to_unlock INTEGER NOT NULL default 0;")
    }
}
