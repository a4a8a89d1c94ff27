package com.pspdfkit.internal.utilities.threading

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Handed out by LockStore per id; callers asking for an id while this instance is reachable share
 * it.
 */
internal class NamedReadWriteLock(
  /**
   * The identifier of this lock. Used to identify the lock in shared stores.
   */
  val id: String,
  private val lockStore: LockStore
) : ReentrantReadWriteLock() {
  /**
   * Returns this so a lock can be taken right after acquisition, e.g.
   * store.acquireLock(id).lockRead().
   */
  fun lockRead(): NamedReadWriteLock {
    readLock().lock()
    return this
  }

  fun lockWrite(): NamedReadWriteLock{
    writeLock().lock()
    return this
  }

  fun unlockRead() {
    readLock().unlock()
  }

  fun unlockWrite() {
    writeLock().unlock()
  }

  @Suppress("ProtectedInFinal") // We need the protected modifier to override the Java method.
  protected fun finalize() = lockStore.releaseLock(this)
}
