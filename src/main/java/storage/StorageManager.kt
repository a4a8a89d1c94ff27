package storage

/**
 * Provided by the app component; nothing in the app uses it beyond that.
 */
class StorageManager
