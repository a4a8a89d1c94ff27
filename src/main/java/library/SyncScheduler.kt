package library

/** Schedules the background syncs; the app's component binds one, no caller asks it for more. */
interface SyncScheduler
