package com.solvirel.data.db.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.room.dao.LibraryDao
import app.room.dao.Migration22To23
import app.room.dao.Migration23To24
import app.room.dao.Migration24To25
import app.room.dao.Migration25To26
import app.room.dao.Migration26To27
import app.room.dao.Migration27To28
import app.room.dao.Migration28To29
import app.room.dao.Migration29To30
import app.room.dao.Migration30To31
import app.room.dao.Migration31To32
import app.room.dao.Migration32To33
import app.room.dao.Migration34To35
import app.room.dao.Migration35To36
import app.room.dao.Migration36To37

/**
 * Room generates the concrete subclass, which implements the DAO getter.
 */
abstract class AbstractSolvirelRoomDb : RoomDatabase() {
    abstract fun getDocumentDao(): LibraryDao

    companion object {
        /**
         * Opens the app's library database, upgrading an older file step by step (33 to 34 is
         * the subclass's automatic migration).
         */
        @JvmStatic
        fun create(context: Context): AbstractSolvirelRoomDb =
            Room.databaseBuilder(context.applicationContext, AbstractSolvirelRoomDb::class.java, "library.db")
                .addMigrations(
                    Migration22To23(), Migration23To24(), Migration24To25(), Migration25To26(),
                    Migration26To27(), Migration27To28(), Migration28To29(), Migration29To30(),
                    Migration30To31(), Migration31To32(), Migration32To33(), Migration34To35(),
                    Migration35To36(), Migration36To37()
                )
                // The transaction store reads and writes on the caller's thread (the start's sync).
                .allowMainThreadQueries()
                .build()
    }
}
