package com.pspdfkit.internal.utilities.threading

import java.lang.ref.WeakReference
import java.util.HashMap

internal class LockStore {
  // We store weak references for the locks
  // so they can get automatically garbage collected if no one is holding them anymore.
  // Entries are removed from the map once their locks are garbage collected.
  private val locks = HashMap<String, WeakReference<NamedReadWriteLock>>()

  fun acquireLock(lockId: String): NamedReadWriteLock {
    // Locking the map keeps two callers from creating separate locks for one id.
    synchronized(locks) {
      // A collected lock reads as null here, so a fresh lock is created under that id.
      var lock = locks[lockId]?.get()
      if (lock == null) {
        lock = NamedReadWriteLock(lockId, this)
        locks[lockId] = WeakReference(lock)
      }
      return lock
    }
  }

  fun releaseLock(lock: NamedReadWriteLock) {
    synchronized(locks) {
      val current = locks[lock.id]?.get()
      if (current == null || current === lock) {
        locks.remove(lock.id)
      }
    }
  }
}
