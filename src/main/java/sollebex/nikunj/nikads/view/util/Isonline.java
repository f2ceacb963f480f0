package sollebex.nikunj.nikads.view.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import sollebex.nikunj.nikads.view.NikssAds;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;

/**
 * Checks for a connected network off the main thread and reports it to the listener on the main thread.
 */
public class Isonline extends AsyncTask<Void, Void, Boolean> {

    private NetworkAvailable networkAvailable;

    public Isonline(NetworkAvailable networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ConnectivityManager manager = (ConnectivityManager) NikssAds.mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onPostExecute(Boolean online) {
        networkAvailable.isAvailable(online);
    }
}
