/*
 * A Runnable subtype, used as the task type MainThreadHandler accepts.
 */
package app.util3;

public interface RunnableTask extends Runnable {

    @Override
    void run();
}
