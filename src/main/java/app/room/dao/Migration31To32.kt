/*
 * Moves the schema from 31 to 32. FollowedItems gains a nullable latest_release_time, and Users
 * gains the same four nullable blurb columns that Collections received in the 25-to-26 step.
 * Existing rows get NULL.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32 : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE FollowedItems ADD COLUMN latest_release_time INTEGER;")
        db.execSQL("ALTER TABLE Users ADD COLUMN blurb_title TEXT;")
        db.execSQL("ALTER TABLE Users ADD COLUMN blurb_description TEXT;")
        db.execSQL("ALTER TABLE Users ADD COLUMN blurb_header TEXT;")
        db.execSQL("ALTER TABLE Users ADD COLUMN blurb_footer TEXT;")
    }

}
