// Replacement for afinal's AsyncTask (its copy of the platform AsyncTask): runs as
// android.os.AsyncTask does, doInBackground on a worker thread, onPreExecute and onPostExecute on
// the UI thread.
package net.tsz.afinal.core;

public abstract class AsyncTask<Params, Progress, Result>
		extends android.os.AsyncTask<Params, Progress, Result> {
}
