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
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<T> {
            override fun compute(): T = task.doInBackground()

            override fun deliver(result: T) = task.onPostExecute(result)
        })
    }
}
