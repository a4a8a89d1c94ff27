/*
 * Marks a Runnable as work that DatabaseWorker posts to its database thread.
 */
package app.database;

public interface DatabaseTask extends Runnable {
    @Override
    void run();
}
