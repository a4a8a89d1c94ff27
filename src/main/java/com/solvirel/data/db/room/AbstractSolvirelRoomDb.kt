package com.solvirel.data.db.room

import androidx.room.RoomDatabase
import app.room.dao.LibraryDao

/**
 * Room generates the concrete subclass, which implements the DAO getter.
 */
abstract class AbstractSolvirelRoomDb : RoomDatabase() {
    abstract fun getDocumentDao(): LibraryDao
}
