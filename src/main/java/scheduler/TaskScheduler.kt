package scheduler

/** Provided by the app's dependency component; the code gives it no members. */
class TaskScheduler
