/*
 * Moves the schema from 27 to 28 by adding nullable positive and negative vote count columns to
 * Reviews. Existing reviews start with NULL, not zero.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration27To28 : Migration(27,28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Reviews ADD COLUMN positive_vote_count INTEGER")
        db.execSQL("ALTER TABLE Reviews ADD COLUMN negative_vote_count INTEGER")
    }
}
