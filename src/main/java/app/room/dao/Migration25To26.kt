/*
 * Moves the schema from 25 to 26. Collections gains six nullable columns: a trusted source user
 * id, an analytics id and four blurb text fields. A TrustedSourceCitations table is created for
 * citations tied to a collection, and two lookup indexes are added. Existing collection rows get
 * NULL in each new column.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration25To26 : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Collections ADD COLUMN trusted_source_user_id INTEGER")
        db.execSQL("ALTER TABLE Collections ADD COLUMN analytics_id TEXT")
        db.execSQL("ALTER TABLE Collections ADD COLUMN blurb_title TEXT")
        db.execSQL("ALTER TABLE Collections ADD COLUMN blurb_description TEXT")
        db.execSQL("ALTER TABLE Collections ADD COLUMN blurb_header TEXT")
        db.execSQL("ALTER TABLE Collections ADD COLUMN blurb_footer TEXT")

        // IF NOT EXISTS lets this statement and the index statements below pass when their objects
        // are already present.
        db.execSQL(
            "            CREATE TABLE IF NOT EXISTS TrustedSourceCitations (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection_id INTEGER, body TEXT, \n" +
                    "url TEXT, analytics_id TEXT)"
        )

        db.execSQL("CREATE INDEX IF NOT EXISTS index_Collections_creator_id ON Collections(creator_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS index_TrustedSourceCitations_collection_id ON TrustedSourceCitations(collection_id)")
    }
}
