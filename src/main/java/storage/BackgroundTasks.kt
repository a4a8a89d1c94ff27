package storage

import app.database.DatabaseWorker

/**
 * Runs a task's work on the database thread and hands its result to the main thread.
 */
object BackgroundTasks {
    interface Task<T> {
        fun doInBackground(): T

        fun onPostExecute(result: T)
    }

    @JvmStatic
    fun <T> run(task: Task<T>) {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost {
            override fun compute(): Any? = task.doInBackground()

            @Suppress("UNCHECKED_CAST")
            override fun deliver(result: Any?) = task.onPostExecute(result as T)
        })
    }
}
