/*
 * Implements the abstract Room database AbstractSolvirelRoomDb. It hands out one shared
 * LibraryDao, registers seventeen tables with the invalidation tracker, and builds an open helper
 * whose delegate creates, drops, checks and reports on those tables at schema version 37. Room
 * calls createOpenHelper and createInvalidationTracker while it sets the database up. The delegate
 * then runs against the live connection: onOpen stores it in mDatabase and starts the tracker.
 * clearAllTables empties the same tables at runtime. The table list is repeated in clearAllTables,
 * the tracker, createAllTables, dropAllTables and onValidateSchema, and all five must stay in
 * step.
 */
package com.solvirel.data.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.room.dao.LibraryDao;
import app.room.dao.LibraryDao2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AbstractSolvirelRoomDb_Impl extends AbstractSolvirelRoomDb {
    /**
     * Holds the single DAO instance once it is built, and is null until the first getDocumentDao
     * call. It is volatile so that a thread reading it without the lock sees a fully built object
     * and never a partly built one.
     */
    private volatile LibraryDao annotationDao;

    // Lazily creates the DAO with double-checked locking.
    @Override
    public LibraryDao getDocumentDao() {
        // Keeps the value read inside the lock, so the method returns that value and does not read
        // the volatile field a second time.
        LibraryDao libraryDao;
        // This fast path takes no lock. Once the DAO exists, every later call returns here.
        if (this.annotationDao != null) {
            return this.annotationDao;
        }
        // The lock is the database object itself. Other code that synchronizes on this instance
        // will wait on the same monitor.
        synchronized (this) {
            // The field is checked again under the lock. Two threads can both pass the first null
            // check, and without this second check each would build its own LibraryDao2, and the
            // callers would end up with different instances.
            if (this.annotationDao == null) {
                this.annotationDao = new LibraryDao2(this);
            }
            // After this point the field is never reset, so every caller gets the same instance
            // for the life of this database object.
            libraryDao = this.annotationDao;
        }
        return libraryDao;
    }

    /**
     * Empties every table in one transaction, then checkpoints and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room's guard throws if this runs on the main thread, unless the builder allowed
        // main-thread queries. The deletes and the VACUUM below can take a long time on a large
        // file.
        super.assertNotMainThread();
        // Opening the writable database here also runs creation or migration first if the file is
        // not yet open.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes go through Room's own transaction methods rather than directly on _db.
            // This keeps Room's transaction state and the invalidation tracker aware of them.
            super.beginTransaction();
            // None of the tables declares a foreign key, in either the CREATE statements or the
            // validation sets, so the order of the deletes does not matter. DELETE with no WHERE
            // clause leaves the AUTOINCREMENT counters in sqlite_sequence as they were. After
            // clearing, new _id values carry on above the old maximum instead of starting again at
            // 1.
            for (String table : new String[]{"Annotations", "AudiobookChapter", "Transactions", "Reviews", "Collections", "Contributions", "DocCollectionListings", "Editions", "ReadingHistory", "Users", "Notifications", "TrustedSourceCitations", "FollowedItems", "BlockedUsers", "Interests", "DocumentEntitlements", "OfflineQuaneBex"}) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            // This line is reached only if every DELETE succeeded. If any execSQL throws, the
            // transaction is never marked successful, endTransaction rolls back all the deletes,
            // and the exception goes on to the caller.
            super.setTransactionSuccessful();
        } finally {
            // This runs in finally, so the transaction is always closed, whether it commits or
            // rolls back. It must come before the checkpoint and the VACUUM, which cannot be
            // useful while this transaction is still open.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main database file. The
            // query returns a cursor that is closed at once, because only its side effect is
            // needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to VACUUM inside a transaction. If the caller had an outer
            // transaction open, it is still active after endTransaction, and the VACUUM is skipped
            // rather than letting it fail.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so that the pages freed by the deletes are handed back
                // and the file shrinks.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Room calls this once during setup. The tracker it returns is what lets observers and live
     * queries learn that these tables changed.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views are tracked. Only the names listed
        // after them are watched. A table added to the schema but left out of this list would
        // never report its changes to observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Annotations", "AudiobookChapter", "Transactions", "Reviews", "Collections", "Contributions", "DocCollectionListings", "Editions", "ReadingHistory", "Users", "Notifications", "TrustedSourceCitations", "FollowedItems", "BlockedUsers", "Interests", "DocumentEntitlements", "OfflineQuaneBex");
    }

    /**
     * Builds the open helper that Room uses for every connection. The anonymous delegate turns
     * SQLite open events into table creation, dropping, schema checks and callback dispatch.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 37 passed to the delegate is the schema version that Room compares with the version
        // stored in the file, to decide whether to create, migrate or open as is. The two hash
        // strings passed after the delegate must agree with the hash that createAllTables writes
        // into room_master_table. If they differ, Room will not trust the file it finds.
        RoomOpenHelper documentFieldMappers = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(37) {
            // Runs on a new, empty file, and also after dropAllTables during a destructive
            // migration. Every statement uses IF NOT EXISTS, so running it again over existing
            // tables adds nothing and does not fail.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Most tables here use an AUTOINCREMENT _id and leave every other column nullable.
                // The validation below expects the same: notNull is false for every column of this
                // table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Annotations` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_id` INTEGER, `created_at` INTEGER, `document_id` INTEGER, `page_number` INTEGER, `offset` INTEGER, `end_offset` INTEGER, `preview_text` TEXT, `first_block` TEXT, `type` TEXT, `deleted` INTEGER, `note` TEXT, `pdf_rects` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Annotations_document_id` ON `Annotations` (`document_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Annotations_type` ON `Annotations` (`type`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Annotations_deleted` ON `Annotations` (`deleted`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AudiobookChapter` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `audiobook_id` TEXT, `chapter_number` INTEGER, `part_number` INTEGER, `runtime` INTEGER, `title` TEXT)");
                // The unique index allows only one row for each audiobook_id, part_number and
                // chapter_number triple. SQLite treats NULLs as distinct in unique indexes, so
                // rows with a null in any of the three columns never collide with each other.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AudiobookChapter_audiobook_id_part_number_chapter_number` ON `AudiobookChapter` (`audiobook_id`, `part_number`, `chapter_number`)");
                // Transactions has no indexes, and onValidateSchema expects an empty index set for
                // it to match.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Transactions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `endpoint_name` TEXT, `response_class` TEXT, `method` TEXT, `transaction_object_class` TEXT, `transaction_object_id` INTEGER, `operation` TEXT, `num_failures` INTEGER, `num_conn_failures` INTEGER, `params` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Reviews` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `deleted` INTEGER, `document_id` INTEGER, `rating` INTEGER, `review_text` TEXT, `server_id` INTEGER, `positive_vote_count` INTEGER, `negative_vote_count` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reviews_deleted` ON `Reviews` (`deleted`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Reviews_document_id` ON `Reviews` (`document_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Collections` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `creator_id` INTEGER, `trusted_source_user_id` INTEGER, `server_id` INTEGER, `title` TEXT, `description` TEXT, `privacy` TEXT, `document_count` INTEGER, `deleted` INTEGER, `doc_ids` TEXT, `color` TEXT, `created_at` INTEGER, `updated_at` INTEGER, `type` TEXT, `analytics_id` TEXT, `num_volumes_in_series` INTEGER, `num_issues_in_series` INTEGER, `blurb_title` TEXT, `blurb_description` TEXT, `blurb_header` TEXT, `blurb_footer` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Collections_creator_id` ON `Collections` (`creator_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Collections_server_id` ON `Collections` (`server_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Collections_deleted` ON `Collections` (`deleted`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contributions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `document_id` INTEGER, `server_id` INTEGER, `user_id` INTEGER, `contribution_type` TEXT)");
                // Contributions rows are unique by server_id. Several rows with a null server_id
                // may still coexist, because NULLs do not collide in a unique index.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Contributions_server_id` ON `Contributions` (`server_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contributions_document_id` ON `Contributions` (`document_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contributions_user_id` ON `Contributions` (`user_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DocCollectionListings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `collection_id` INTEGER, `deleted` INTEGER, `doc_id` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DocCollectionListings_doc_id` ON `DocCollectionListings` (`doc_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DocCollectionListings_deleted` ON `DocCollectionListings` (`deleted`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DocCollectionListings_collection_id` ON `DocCollectionListings` (`collection_id`)");
                // Editions is one of the few tables whose columns are NOT NULL. Its unique
                // server_id index lets each server_id appear only once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Editions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_id` INTEGER NOT NULL, `edition_server_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Editions_server_id` ON `Editions` (`server_id`)");
                // Here offset is REAL, while the offset column in Annotations is INTEGER. Each
                // table's validation expects its own type.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadingHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `doc_id` INTEGER, `offset` REAL, `timestamp` INTEGER, `chapter` INTEGER, `reference` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ReadingHistory_doc_id` ON `ReadingHistory` (`doc_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ReadingHistory_timestamp` ON `ReadingHistory` (`timestamp`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ReadingHistory_reference` ON `ReadingHistory` (`reference`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `about` TEXT, `collections_count` INTEGER, `created_at` INTEGER, `current_user_is_following` INTEGER, `first_doc_color` TEXT, `first_doc_id` INTEGER, `follower_count` INTEGER, `following_count` INTEGER, `has_profile_image` INTEGER, `is_verified` INTEGER, `most_popular_title` TEXT, `name` TEXT, `primary_contribution_type` TEXT, `contribution_counts` TEXT, `profile_image_color` TEXT, `profile_image_text` TEXT, `published_count` INTEGER, `readcasts_count` INTEGER, `reads_count` INTEGER, `server_id` INTEGER, `unavailable` INTEGER, `updated_at` INTEGER, `username` TEXT, `blurb_title` TEXT, `blurb_description` TEXT, `blurb_header` TEXT, `blurb_footer` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Users_username` ON `Users` (`username`)");
                // The Users server_id index is unique, but username is indexed without uniqueness,
                // so two rows may share a username.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Users_server_id` ON `Users` (`server_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `analytics_id` TEXT, `type` TEXT, `title` TEXT, `message` TEXT, `documents` TEXT, `timestamp` INTEGER, `read` INTEGER)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Notifications_analytics_id` ON `Notifications` (`analytics_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TrustedSourceCitations` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `collection_id` INTEGER, `body` TEXT, `url` TEXT, `analytics_id` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrustedSourceCitations_collection_id` ON `TrustedSourceCitations` (`collection_id`)");
                // FollowedItems, Interests, DocumentEntitlements and OfflineQuaneBex use their own
                // NOT NULL key as the primary key, with no _id column. A second insert with the
                // same key conflicts with the row already stored.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FollowedItems` (`server_id` INTEGER NOT NULL, `document_type` TEXT NOT NULL, `latest_release_time` INTEGER, PRIMARY KEY(`server_id`))");
                // The only constraints on BlockedUsers are NOT NULL on both user columns. No index
                // covers the pair, so the schema alone does not stop the same pair from being
                // stored more than once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BlockedUsers` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `blocking_user_id` INTEGER NOT NULL, `blocked_user_id` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Interests` (`server_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `short_title` TEXT NOT NULL, `is_group` INTEGER NOT NULL, `analytics_id` TEXT, PRIMARY KEY(`server_id`))");
                // Every flag column in DocumentEntitlements is NOT NULL, so each insert must
                // supply a value for all twenty of them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentEntitlements` (`doc_id` INTEGER NOT NULL, `has_full_access` INTEGER NOT NULL, `has_preview_access` INTEGER NOT NULL, `can_sample` INTEGER NOT NULL, `can_subscribe_to_unlock` INTEGER NOT NULL, `can_subscribe_to_access_full` INTEGER NOT NULL, `can_unlock` INTEGER NOT NULL, `has_unlocks_pending` INTEGER NOT NULL, `can_upgrade_to_unlock` INTEGER NOT NULL, `can_unpause` INTEGER NOT NULL, `can_uncancel` INTEGER NOT NULL, `can_update_payment_to_unlock` INTEGER NOT NULL, `can_update_payment_to_access_full` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `can_download_with_unlock` INTEGER NOT NULL, `can_save` INTEGER NOT NULL, `can_add_to_collection` INTEGER NOT NULL, `can_add_to_collection_with_login` INTEGER NOT NULL, `can_annotate` INTEGER NOT NULL, `can_annotate_with_login` INTEGER NOT NULL, `can_transition_to_unlock` INTEGER NOT NULL, PRIMARY KEY(`doc_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineQuaneBex` (`doc_id` INTEGER NOT NULL, `playback_url` TEXT NOT NULL, `token` TEXT NOT NULL, `license_server_url` TEXT, `merchant_metadata` TEXT, `expire_time` INTEGER NOT NULL, PRIMARY KEY(`doc_id`))");
                // room_master_table is Room's own bookkeeping table. It is not an entity, so it is
                // missing from the clear, tracker and drop lists.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row, with the fixed id 42, and overwrites it
                // each time this runs. The stored text must match the identity hash given to
                // RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e0fda74ec81c24f6e8077c2ea51b820')");
            }

            // Room calls this when the version changes, no migration path exists, and destructive
            // fallback is allowed. createAllTables then rebuilds the tables empty.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // DROP TABLE also removes the table's indexes, so the indexes need no statements
                // of their own.
                _db.execSQL("DROP TABLE IF EXISTS `Annotations`");
                _db.execSQL("DROP TABLE IF EXISTS `AudiobookChapter`");
                _db.execSQL("DROP TABLE IF EXISTS `Transactions`");
                _db.execSQL("DROP TABLE IF EXISTS `Reviews`");
                _db.execSQL("DROP TABLE IF EXISTS `Collections`");
                _db.execSQL("DROP TABLE IF EXISTS `Contributions`");
                _db.execSQL("DROP TABLE IF EXISTS `DocCollectionListings`");
                _db.execSQL("DROP TABLE IF EXISTS `Editions`");
                _db.execSQL("DROP TABLE IF EXISTS `ReadingHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `Users`");
                _db.execSQL("DROP TABLE IF EXISTS `Notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `TrustedSourceCitations`");
                _db.execSQL("DROP TABLE IF EXISTS `FollowedItems`");
                _db.execSQL("DROP TABLE IF EXISTS `BlockedUsers`");
                _db.execSQL("DROP TABLE IF EXISTS `Interests`");
                _db.execSQL("DROP TABLE IF EXISTS `DocumentEntitlements`");
                _db.execSQL("DROP TABLE IF EXISTS `OfflineQuaneBex`");

                // mCallbacks is null when no callbacks were added on the builder, hence the check.
                // The callbacks are told only after all seventeen tables are gone.
                List<? extends RoomDatabase.Callback> callbacks = AbstractSolvirelRoomDb_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables when the file was new. It only forwards the event to
            // the registered callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> callbacks = AbstractSolvirelRoomDb_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any creation or migration has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the tracker starts and before the callbacks run.
                // This lets both the tracker and callback code that goes through this database use
                // the connection that has just opened.
                AbstractSolvirelRoomDb_Impl.this.mDatabase = _db;
                // Sets up change tracking on this connection for the tables listed in
                // createInvalidationTracker. Writes made before this point are not seen by the
                // tracker.
                AbstractSolvirelRoomDb_Impl.this.internalInitInvalidationTracker(_db);

                List<? extends RoomDatabase.Callback> callbacks = AbstractSolvirelRoomDb_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            // Nothing needs to happen before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            // Room's helper removes its FTS content-sync triggers, if there are any, once the
            // migrations finish. No FTS table is declared in this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each expected table definition with the one read from the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column holds, in order: name, declared type, notNull, position in the
                // primary key (0 when not part of it), default value, and Room's
                // created-from-entity marker. The map capacity equals the column count, 13 here.
                HashMap hashMap = new HashMap(13);
                // A _id column with primary-key position 1 and notNull false matches the
                // declaration "INTEGER PRIMARY KEY AUTOINCREMENT" with no NOT NULL.
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                hashMap.put("document_id", new TableInfo.Column("document_id", "INTEGER", false, 0, null, 1));
                hashMap.put("page_number", new TableInfo.Column("page_number", "INTEGER", false, 0, null, 1));
                hashMap.put("offset", new TableInfo.Column("offset", "INTEGER", false, 0, null, 1));
                hashMap.put("end_offset", new TableInfo.Column("end_offset", "INTEGER", false, 0, null, 1));
                hashMap.put("preview_text", new TableInfo.Column("preview_text", "TEXT", false, 0, null, 1));
                hashMap.put("first_block", new TableInfo.Column("first_block", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
                hashMap.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                hashMap.put("pdf_rects", new TableInfo.Column("pdf_rects", "TEXT", false, 0, null, 1));
                // Each Index holds: name, unique flag, column list and sort orders. The order list
                // needs one entry per column.
                HashSet indices = new HashSet(3);
                indices.add(new TableInfo.Index("index_Annotations_document_id", false, Arrays.asList("document_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Annotations_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Annotations_deleted", false, Arrays.asList("deleted"), Arrays.asList("ASC")));
                // The empty set is the foreign keys expected. A foreign key added to the real
                // table would make this comparison fail.
                TableInfo tableInfo = new TableInfo("Annotations", hashMap, new HashSet(0), indices);
                // Reads the table as it now exists in the file: its columns, foreign keys and
                // indexes.
                TableInfo group = TableInfo.read(_db, "Annotations");
                // The check stops at the first table that does not match, so the message names
                // only that table. The tables after it are not checked on that pass.
                if (!tableInfo.equals(group)) {
                    // The message shows the expected and found descriptions, so a failed migration
                    // can be traced to the columns or indexes that differ.
                    return new RoomOpenHelper.ValidationResult(false, "Annotations(com.solvirel.dataia.room.model.Annotation).\n Expected:\n" + tableInfo + "\n Found:\n" + group);
                }
                // The map, the index set and the TableInfo/group variables are reused from table
                // to table. When editing a block, make sure the expected and found pair it
                // compares were both assigned for that same table.
                hashMap = new HashMap(6);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("audiobook_id", new TableInfo.Column("audiobook_id", "TEXT", false, 0, null, 1));
                hashMap.put("chapter_number", new TableInfo.Column("chapter_number", "INTEGER", false, 0, null, 1));
                hashMap.put("part_number", new TableInfo.Column("part_number", "INTEGER", false, 0, null, 1));
                hashMap.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                indices = new HashSet(1);
                // This is the only composite index. Its columns must be listed in the same order
                // as in the CREATE INDEX statement: audiobook_id, part_number, chapter_number.
                indices.add(new TableInfo.Index("index_AudiobookChapter_audiobook_id_part_number_chapter_number", true, Arrays.asList("audiobook_id", "part_number", "chapter_number"), Arrays.asList("ASC", "ASC", "ASC")));
                tableInfo = new TableInfo("AudiobookChapter", hashMap, new HashSet(0), indices);
                TableInfo group2 = TableInfo.read(_db, "AudiobookChapter");
                if (!tableInfo.equals(group2)) {
                    return new RoomOpenHelper.ValidationResult(false, "AudiobookChapter(com.solvirel.dataia.room.model.AudiobookChapter).\n Expected:\n" + tableInfo + "\n Found:\n" + group2);
                }
                hashMap = new HashMap(10);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("endpoint_name", new TableInfo.Column("endpoint_name", "TEXT", false, 0, null, 1));
                hashMap.put("response_class", new TableInfo.Column("response_class", "TEXT", false, 0, null, 1));
                hashMap.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, 1));
                hashMap.put("transaction_object_class", new TableInfo.Column("transaction_object_class", "TEXT", false, 0, null, 1));
                hashMap.put("transaction_object_id", new TableInfo.Column("transaction_object_id", "INTEGER", false, 0, null, 1));
                hashMap.put("operation", new TableInfo.Column("operation", "TEXT", false, 0, null, 1));
                hashMap.put("num_failures", new TableInfo.Column("num_failures", "INTEGER", false, 0, null, 1));
                hashMap.put("num_conn_failures", new TableInfo.Column("num_conn_failures", "INTEGER", false, 0, null, 1));
                hashMap.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, 1));
                // Passing an empty index set means the file must hold no created index on this
                // table. An index added by hand outside the schema would make validation fail.
                TableInfo tableInfo2 = new TableInfo("Transactions", hashMap, new HashSet(0), new HashSet(0));
                TableInfo group3 = TableInfo.read(_db, "Transactions");
                if (!tableInfo2.equals(group3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Transactions(com.solvirel.dataia.room.model.Transaction).\n Expected:\n" + tableInfo2 + "\n Found:\n" + group3);
                }
                hashMap = new HashMap(8);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
                hashMap.put("document_id", new TableInfo.Column("document_id", "INTEGER", false, 0, null, 1));
                hashMap.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, 1));
                hashMap.put("review_text", new TableInfo.Column("review_text", "TEXT", false, 0, null, 1));
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
                hashMap.put("positive_vote_count", new TableInfo.Column("positive_vote_count", "INTEGER", false, 0, null, 1));
                hashMap.put("negative_vote_count", new TableInfo.Column("negative_vote_count", "INTEGER", false, 0, null, 1));
                indices = new HashSet(2);
                indices.add(new TableInfo.Index("index_Reviews_deleted", false, Arrays.asList("deleted"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Reviews_document_id", false, Arrays.asList("document_id"), Arrays.asList("ASC")));
                // tableInfo2 and group are assigned again here for Reviews. Both now refer to the
                // same table.
                tableInfo2 = new TableInfo("Reviews", hashMap, new HashSet(0), indices);
                group = TableInfo.read(_db, "Reviews");
                if (!tableInfo2.equals(group)) {
                    return new RoomOpenHelper.ValidationResult(false, "Reviews(com.solvirel.dataia.room.model.Review).\n Expected:\n" + tableInfo2 + "\n Found:\n" + group);
                }
                hashMap = new HashMap(21);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("creator_id", new TableInfo.Column("creator_id", "INTEGER", false, 0, null, 1));
                hashMap.put("trusted_source_user_id", new TableInfo.Column("trusted_source_user_id", "INTEGER", false, 0, null, 1));
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("privacy", new TableInfo.Column("privacy", "TEXT", false, 0, null, 1));
                hashMap.put("document_count", new TableInfo.Column("document_count", "INTEGER", false, 0, null, 1));
                hashMap.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
                hashMap.put("doc_ids", new TableInfo.Column("doc_ids", "TEXT", false, 0, null, 1));
                hashMap.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                hashMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("analytics_id", new TableInfo.Column("analytics_id", "TEXT", false, 0, null, 1));
                hashMap.put("num_volumes_in_series", new TableInfo.Column("num_volumes_in_series", "INTEGER", false, 0, null, 1));
                hashMap.put("num_issues_in_series", new TableInfo.Column("num_issues_in_series", "INTEGER", false, 0, null, 1));
                hashMap.put("blurb_title", new TableInfo.Column("blurb_title", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_description", new TableInfo.Column("blurb_description", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_header", new TableInfo.Column("blurb_header", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_footer", new TableInfo.Column("blurb_footer", "TEXT", false, 0, null, 1));
                indices = new HashSet(3);
                indices.add(new TableInfo.Index("index_Collections_creator_id", false, Arrays.asList("creator_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Collections_server_id", false, Arrays.asList("server_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Collections_deleted", false, Arrays.asList("deleted"), Arrays.asList("ASC")));
                TableInfo tableInfo3 = new TableInfo("Collections", hashMap, new HashSet(0), indices);
                TableInfo group4 = TableInfo.read(_db, "Collections");
                if (!tableInfo3.equals(group4)) {
                    return new RoomOpenHelper.ValidationResult(false, "Collections(com.solvirel.dataia.room.model.Collection).\n Expected:\n" + tableInfo3 + "\n Found:\n" + group4);
                }
                hashMap = new HashMap(5);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("document_id", new TableInfo.Column("document_id", "INTEGER", false, 0, null, 1));
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
                hashMap.put("contribution_type", new TableInfo.Column("contribution_type", "TEXT", false, 0, null, 1));
                indices = new HashSet(3);
                // true marks the server_id index as unique. This must agree with the CREATE UNIQUE
                // INDEX statement, or every open after a migration fails validation.
                indices.add(new TableInfo.Index("index_Contributions_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Contributions_document_id", false, Arrays.asList("document_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_Contributions_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                tableInfo3 = new TableInfo("Contributions", hashMap, new HashSet(0), indices);
                group = TableInfo.read(_db, "Contributions");
                if (!tableInfo3.equals(group)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contributions(com.solvirel.dataia.room.model.Contribution).\n Expected:\n" + tableInfo3 + "\n Found:\n" + group);
                }
                hashMap = new HashMap(4);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", false, 0, null, 1));
                hashMap.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
                hashMap.put("doc_id", new TableInfo.Column("doc_id", "INTEGER", false, 0, null, 1));
                indices = new HashSet(3);
                indices.add(new TableInfo.Index("index_DocCollectionListings_doc_id", false, Arrays.asList("doc_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_DocCollectionListings_deleted", false, Arrays.asList("deleted"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_DocCollectionListings_collection_id", false, Arrays.asList("collection_id"), Arrays.asList("ASC")));
                tableInfo = new TableInfo("DocCollectionListings", hashMap, new HashSet(0), indices);
                group2 = TableInfo.read(_db, "DocCollectionListings");
                if (!tableInfo.equals(group2)) {
                    return new RoomOpenHelper.ValidationResult(false, "DocCollectionListings(com.solvirel.dataia.room.model.DocCollectionListing).\n Expected:\n" + tableInfo + "\n Found:\n" + group2);
                }
                hashMap = new HashMap(3);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                // notNull true here matches "INTEGER NOT NULL" in the Editions CREATE statement.
                // If the two disagree, validation fails after a migration.
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, 1));
                hashMap.put("edition_server_id", new TableInfo.Column("edition_server_id", "INTEGER", true, 0, null, 1));
                indices = new HashSet(1);
                indices.add(new TableInfo.Index("index_Editions_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
                tableInfo = new TableInfo("Editions", hashMap, new HashSet(0), indices);
                TableInfo group5 = TableInfo.read(_db, "Editions");
                if (!tableInfo.equals(group5)) {
                    return new RoomOpenHelper.ValidationResult(false, "Editions(com.solvirel.dataia.room.model.Edition).\n Expected:\n" + tableInfo + "\n Found:\n" + group5);
                }
                hashMap = new HashMap(6);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("doc_id", new TableInfo.Column("doc_id", "INTEGER", false, 0, null, 1));
                // REAL must match the CREATE statement for ReadingHistory. The INTEGER offset in
                // Annotations has its own separate entry.
                hashMap.put("offset", new TableInfo.Column("offset", "REAL", false, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
                hashMap.put("chapter", new TableInfo.Column("chapter", "INTEGER", false, 0, null, 1));
                hashMap.put("reference", new TableInfo.Column("reference", "INTEGER", false, 0, null, 1));
                indices = new HashSet(3);
                indices.add(new TableInfo.Index("index_ReadingHistory_doc_id", false, Arrays.asList("doc_id"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_ReadingHistory_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
                indices.add(new TableInfo.Index("index_ReadingHistory_reference", false, Arrays.asList("reference"), Arrays.asList("ASC")));
                tableInfo = new TableInfo("ReadingHistory", hashMap, new HashSet(0), indices);
                group2 = TableInfo.read(_db, "ReadingHistory");
                if (!tableInfo.equals(group2)) {
                    return new RoomOpenHelper.ValidationResult(false, "ReadingHistory(com.solvirel.dataia.room.model.ReadingHistory).\n Expected:\n" + tableInfo + "\n Found:\n" + group2);
                }
                hashMap = new HashMap(28);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
                hashMap.put("collections_count", new TableInfo.Column("collections_count", "INTEGER", false, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
                hashMap.put("current_user_is_following", new TableInfo.Column("current_user_is_following", "INTEGER", false, 0, null, 1));
                hashMap.put("first_doc_color", new TableInfo.Column("first_doc_color", "TEXT", false, 0, null, 1));
                hashMap.put("first_doc_id", new TableInfo.Column("first_doc_id", "INTEGER", false, 0, null, 1));
                hashMap.put("follower_count", new TableInfo.Column("follower_count", "INTEGER", false, 0, null, 1));
                hashMap.put("following_count", new TableInfo.Column("following_count", "INTEGER", false, 0, null, 1));
                hashMap.put("has_profile_image", new TableInfo.Column("has_profile_image", "INTEGER", false, 0, null, 1));
                hashMap.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", false, 0, null, 1));
                hashMap.put("most_popular_title", new TableInfo.Column("most_popular_title", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("primary_contribution_type", new TableInfo.Column("primary_contribution_type", "TEXT", false, 0, null, 1));
                hashMap.put("contribution_counts", new TableInfo.Column("contribution_counts", "TEXT", false, 0, null, 1));
                hashMap.put("profile_image_color", new TableInfo.Column("profile_image_color", "TEXT", false, 0, null, 1));
                hashMap.put("profile_image_text", new TableInfo.Column("profile_image_text", "TEXT", false, 0, null, 1));
                hashMap.put("published_count", new TableInfo.Column("published_count", "INTEGER", false, 0, null, 1));
                hashMap.put("readcasts_count", new TableInfo.Column("readcasts_count", "INTEGER", false, 0, null, 1));
                hashMap.put("reads_count", new TableInfo.Column("reads_count", "INTEGER", false, 0, null, 1));
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
                hashMap.put("unavailable", new TableInfo.Column("unavailable", "INTEGER", false, 0, null, 1));
                hashMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, 1));
                hashMap.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_title", new TableInfo.Column("blurb_title", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_description", new TableInfo.Column("blurb_description", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_header", new TableInfo.Column("blurb_header", "TEXT", false, 0, null, 1));
                hashMap.put("blurb_footer", new TableInfo.Column("blurb_footer", "TEXT", false, 0, null, 1));
                indices = new HashSet(2);
                indices.add(new TableInfo.Index("index_Users_username", false, Arrays.asList("username"), Arrays.asList("ASC")));
                // Only server_id is unique in Users. The username index is checked as non-unique.
                indices.add(new TableInfo.Index("index_Users_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
                tableInfo3 = new TableInfo("Users", hashMap, new HashSet(0), indices);
                group3 = TableInfo.read(_db, "Users");
                if (!tableInfo3.equals(group3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Users(com.solvirel.dataia.room.model.User).\n Expected:\n" + tableInfo3 + "\n Found:\n" + group3);
                }
                hashMap = new HashMap(8);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("analytics_id", new TableInfo.Column("analytics_id", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                hashMap.put("documents", new TableInfo.Column("documents", "TEXT", false, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
                hashMap.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, 1));
                indices = new HashSet(1);
                indices.add(new TableInfo.Index("index_Notifications_analytics_id", false, Arrays.asList("analytics_id"), Arrays.asList("ASC")));
                tableInfo3 = new TableInfo("Notifications", hashMap, new HashSet(0), indices);
                group4 = TableInfo.read(_db, "Notifications");
                if (!tableInfo3.equals(group4)) {
                    return new RoomOpenHelper.ValidationResult(false, "Notifications(com.solvirel.dataia.room.model.DbNotification).\n Expected:\n" + tableInfo3 + "\n Found:\n" + group4);
                }
                hashMap = new HashMap(5);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", false, 0, null, 1));
                hashMap.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap.put("analytics_id", new TableInfo.Column("analytics_id", "TEXT", false, 0, null, 1));
                indices = new HashSet(1);
                indices.add(new TableInfo.Index("index_TrustedSourceCitations_collection_id", false, Arrays.asList("collection_id"), Arrays.asList("ASC")));
                tableInfo3 = new TableInfo("TrustedSourceCitations", hashMap, new HashSet(0), indices);
                group4 = TableInfo.read(_db, "TrustedSourceCitations");
                if (!tableInfo3.equals(group4)) {
                    return new RoomOpenHelper.ValidationResult(false, "TrustedSourceCitations(com.solvirel.dataia.room.model.TrustedSourceCitation).\n Expected:\n" + tableInfo3 + "\n Found:\n" + group4);
                }
                hashMap = new HashMap(3);
                // server_id is notNull with primary-key position 1. This reflects the table-level
                // PRIMARY KEY(`server_id`) on a NOT NULL column.
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 1, null, 1));
                hashMap.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, 1));
                hashMap.put("latest_release_time", new TableInfo.Column("latest_release_time", "INTEGER", false, 0, null, 1));
                // Both sets are empty: FollowedItems expects no foreign keys and no indexes.
                tableInfo = new TableInfo("FollowedItems", hashMap, new HashSet(0), new HashSet(0));
                group2 = TableInfo.read(_db, "FollowedItems");
                if (!tableInfo.equals(group2)) {
                    return new RoomOpenHelper.ValidationResult(false, "FollowedItems(com.solvirel.dataia.db.localmodel.DataFollowedItem).\n Expected:\n" + tableInfo + "\n Found:\n" + group2);
                }
                hashMap = new HashMap(3);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                hashMap.put("blocking_user_id", new TableInfo.Column("blocking_user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("blocked_user_id", new TableInfo.Column("blocked_user_id", "INTEGER", true, 0, null, 1));
                tableInfo = new TableInfo("BlockedUsers", hashMap, new HashSet(0), new HashSet(0));
                group2 = TableInfo.read(_db, "BlockedUsers");
                if (!tableInfo.equals(group2)) {
                    return new RoomOpenHelper.ValidationResult(false, "BlockedUsers(com.solvirel.dataia.db.localmodel.DataBlockedUser).\n Expected:\n" + tableInfo + "\n Found:\n" + group2);
                }
                hashMap = new HashMap(5);
                hashMap.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("short_title", new TableInfo.Column("short_title", "TEXT", true, 0, null, 1));
                hashMap.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0, null, 1));
                hashMap.put("analytics_id", new TableInfo.Column("analytics_id", "TEXT", false, 0, null, 1));
                tableInfo = new TableInfo("Interests", hashMap, new HashSet(0), new HashSet(0));
                group5 = TableInfo.read(_db, "Interests");
                if (!tableInfo.equals(group5)) {
                    return new RoomOpenHelper.ValidationResult(false, "Interests(com.solvirel.dataia.room.model.Interest).\n Expected:\n" + tableInfo + "\n Found:\n" + group5);
                }
                hashMap = new HashMap(21);
                // doc_id is the primary key (position 1), and all twenty flag columns after it are
                // expected to be notNull.
                hashMap.put("doc_id", new TableInfo.Column("doc_id", "INTEGER", true, 1, null, 1));
                hashMap.put("has_full_access", new TableInfo.Column("has_full_access", "INTEGER", true, 0, null, 1));
                hashMap.put("has_preview_access", new TableInfo.Column("has_preview_access", "INTEGER", true, 0, null, 1));
                hashMap.put("can_sample", new TableInfo.Column("can_sample", "INTEGER", true, 0, null, 1));
                hashMap.put("can_subscribe_to_unlock", new TableInfo.Column("can_subscribe_to_unlock", "INTEGER", true, 0, null, 1));
                hashMap.put("can_subscribe_to_access_full", new TableInfo.Column("can_subscribe_to_access_full", "INTEGER", true, 0, null, 1));
                hashMap.put("can_unlock", new TableInfo.Column("can_unlock", "INTEGER", true, 0, null, 1));
                hashMap.put("has_unlocks_pending", new TableInfo.Column("has_unlocks_pending", "INTEGER", true, 0, null, 1));
                hashMap.put("can_upgrade_to_unlock", new TableInfo.Column("can_upgrade_to_unlock", "INTEGER", true, 0, null, 1));
                hashMap.put("can_unpause", new TableInfo.Column("can_unpause", "INTEGER", true, 0, null, 1));
                hashMap.put("can_uncancel", new TableInfo.Column("can_uncancel", "INTEGER", true, 0, null, 1));
                hashMap.put("can_update_payment_to_unlock", new TableInfo.Column("can_update_payment_to_unlock", "INTEGER", true, 0, null, 1));
                hashMap.put("can_update_payment_to_access_full", new TableInfo.Column("can_update_payment_to_access_full", "INTEGER", true, 0, null, 1));
                hashMap.put("can_download", new TableInfo.Column("can_download", "INTEGER", true, 0, null, 1));
                hashMap.put("can_download_with_unlock", new TableInfo.Column("can_download_with_unlock", "INTEGER", true, 0, null, 1));
                hashMap.put("can_save", new TableInfo.Column("can_save", "INTEGER", true, 0, null, 1));
                hashMap.put("can_add_to_collection", new TableInfo.Column("can_add_to_collection", "INTEGER", true, 0, null, 1));
                hashMap.put("can_add_to_collection_with_login", new TableInfo.Column("can_add_to_collection_with_login", "INTEGER", true, 0, null, 1));
                hashMap.put("can_annotate", new TableInfo.Column("can_annotate", "INTEGER", true, 0, null, 1));
                hashMap.put("can_annotate_with_login", new TableInfo.Column("can_annotate_with_login", "INTEGER", true, 0, null, 1));
                hashMap.put("can_transition_to_unlock", new TableInfo.Column("can_transition_to_unlock", "INTEGER", true, 0, null, 1));
                tableInfo2 = new TableInfo("DocumentEntitlements", hashMap, new HashSet(0), new HashSet(0));
                group = TableInfo.read(_db, "DocumentEntitlements");
                if (!tableInfo2.equals(group)) {
                    return new RoomOpenHelper.ValidationResult(false, "DocumentEntitlements(com.solvirel.dataia.room.model.DocumentEntitlements).\n Expected:\n" + tableInfo2 + "\n Found:\n" + group);
                }
                hashMap = new HashMap(6);
                // doc_id is the whole primary key of OfflineQuaneBex. license_server_url and
                // merchant_metadata are the only columns expected to be nullable.
                hashMap.put("doc_id", new TableInfo.Column("doc_id", "INTEGER", true, 1, null, 1));
                hashMap.put("playback_url", new TableInfo.Column("playback_url", "TEXT", true, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                hashMap.put("license_server_url", new TableInfo.Column("license_server_url", "TEXT", false, 0, null, 1));
                hashMap.put("merchant_metadata", new TableInfo.Column("merchant_metadata", "TEXT", false, 0, null, 1));
                hashMap.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, 1));
                tableInfo = new TableInfo("OfflineQuaneBex", hashMap, new HashSet(0), new HashSet(0));
                group2 = TableInfo.read(_db, "OfflineQuaneBex");
                // The test is inverted for the last table only. Success is returned only if every
                // earlier table matched and OfflineQuaneBex matches too, so all 17 tables are
                // checked before the database is accepted.
                if (tableInfo.equals(group2)) {
                    // A true result with no message tells RoomOpenHelper the schema is acceptable,
                    // so the open or migration goes on.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A false result makes Room fail the open and report this message.
                return new RoomOpenHelper.ValidationResult(false, "OfflineQuaneBex(com.solvirel.dataia.room.model.DbOfflineQuaneBex).\n Expected:\n" + tableInfo + "\n Found:\n" + group2);
            }
        }, "6e0fda74ec81c24f6e8077c2ea51b820", "297fd17168ed4c825179ce186a0bb228");
        // Passes the file name and context from Room's configuration, with the RoomOpenHelper as
        // callback, to whatever SupportSQLiteOpenHelper factory the builder was set up with.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(documentFieldMappers).build());
    }

    /**
     * Room adds these migrations to the ones given on the builder. The map argument is not read
     * here.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        List<Migration> arrayList = new ArrayList();
        // A new list holding a single DocumentEntitlementsMigration is built on each call.
        arrayList.add(new DocumentEntitlementsMigration());
        return arrayList;
    }

    /**
     * The set is empty, so no AutoMigrationSpec instances have to be supplied on the builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO class to the type-converter classes it needs. Room uses this to check that
     * those converters were supplied.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> hashMap = new HashMap();
        // LibraryDao is the only entry. Its converter list is whatever LibraryDao2.getEmptyList()
        // returns.
        hashMap.put(LibraryDao.class, LibraryDao2.getEmptyList());
        return hashMap;
    }
}
