/*
 * Runs a BackgroundTask through AsyncTask: compute runs on the worker thread in doInBackground,
 * then onResult gets its return value on the UI thread.
 */
package app.files.task;

import android.os.AsyncTask;

public class FileTask extends AsyncTask<String, Void, Object>
{
    public BackgroundTask callback;

    public FileTask(BackgroundTask callback)
    {
        this.callback = callback;
    }

    // Runs the task without parameters.
    public void start()
    {
        // Passes no parameters, so params in doInBackground is empty; an AsyncTask instance can be
        // executed only once.
        execute();
    }

    @Override
    public Object doInBackground(String... params)
    {
        return callback.compute();
    }

    @Override
    public void onPostExecute(Object object)
    {
        super.onPostExecute(object);
        callback.onResult(object);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
