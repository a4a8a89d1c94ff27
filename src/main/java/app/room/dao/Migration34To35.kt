/*
 * Moves the schema from 34 to 35 by dropping DocumentEntitlements and creating it again, so
 * entitlement rows stored before this step are discarded rather than converted. The new table
 * holds one row per document, keyed on doc_id, plus NOT NULL integer flag columns. None of these
 * flags has a default, so every insert has to supply all of them.
 */
package app.room.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34To35 : Migration(34, 35) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS lets the step run on databases where the table was never created.
        database.execSQL("DROP TABLE IF EXISTS DocumentEntitlements")
        database.execSQL(
            "CREATE TABLE DocumentEntitlements (\n" +
                    "    doc_id INTEGER NOT NULL,\n" +
                    "    has_full_access INTEGER NOT NULL,\n" +
                    "    has_preview_access INTEGER NOT NULL,\n" +
                    "    can_sample INTEGER NOT NULL,\n" +
                    "    can_subscribe_to_unlock INTEGER NOT NULL,\n" +
                    "    can_subscribe_to_access_full INTEGER NOT NULL,\n" +
                    "    can_unlock INTEGER NOT NULL,\n" +
                    "    has_unlocks_pending INTEGER NOT NULL,\n" +
                    "    can_upgrade_to_unlock INTEGER NOT NULL,\n" +
                    "    can_unpause INTEGER NOT NULL,\n" +
                    "    can_uncancel INTEGER NOT NULL,\n" +
                    "    can_update_payment_to_unlock INTEGER NOT NULL,\n" +
                    "    can_update_payment_to_access_full INTEGER NOT NULL,\n" +
                    "    can_download INTEGER NOT NULL,\n" +
                    "    can_download_with_unlock INTEGER NOT NULL,\n" +
                    "    can_save INTEGER NOT NULL,\n" +
                    "    can_add_to_collection INTEGER NOT NULL,\n" +
                    "    can_add_to_collection_with_login INTEGER NOT NULL,\n" +
                    "    can_annotate INTEGER NOT NULL,\n" +
                    "    can_annotate_with_login INTEGER NOT NULL,\n" +
                    " PRIMARY KEY(doc_id))"
        )
    }
}
