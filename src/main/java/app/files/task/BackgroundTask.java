package app.files.task;

/**
 * Work split between a worker thread and the UI thread.
 */
public interface BackgroundTask<E>
{
    // Called on the worker thread.
    E compute();

    // Called on the UI thread.
    void onResult(E result);
}
