/*
 * Room migration from schema version 33 to 34 that creates the DocumentEntitlements table, made of
 * a doc_id primary key and sixteen NOT NULL integer flag columns, plus an index on doc_id. Both
 * statements use IF NOT EXISTS, so rerunning them where the table already exists does not fail.
 * Room checks the migrated schema against the entity, so names, types and nullability must match
 * it exactly.
 */
package com.solvirel.data.db.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DocumentEntitlementsMigration extends Migration {

    public DocumentEntitlementsMigration() {
        super(33, 34);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `DocumentEntitlements` (`doc_id` INTEGER NOT NULL, `has_full_access` INTEGER NOT NULL, `has_preview_access` INTEGER NOT NULL, `can_sample` INTEGER NOT NULL, `can_unlock` INTEGER NOT NULL, `has_unlocks_pending` INTEGER NOT NULL, `can_unpause` INTEGER NOT NULL, `can_uncancel` INTEGER NOT NULL, `has_upsell` INTEGER NOT NULL, `can_update_payment` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `can_download_with_unlock` INTEGER NOT NULL, `can_save` INTEGER NOT NULL, `can_add_to_collection` INTEGER NOT NULL, `can_add_to_collection_with_login` INTEGER NOT NULL, `can_annotate` INTEGER NOT NULL, `can_annotate_with_login` INTEGER NOT NULL, PRIMARY KEY(`doc_id`))");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DocumentEntitlements_doc_id` ON `DocumentEntitlements` (`doc_id`)");
    }
}
