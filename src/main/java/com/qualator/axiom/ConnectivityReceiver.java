/*
 * Passes connectivity broadcasts on to a single listener as the string "true" or "false". listener
 * is static, so the last setConnectivityListener call on any instance wins, and onReceive casts it
 * to MainActivity, so it must be that activity.
 */
package com.qualator.axiom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        void handleConnectionResult(String isConnected);
    }

    public static ConnectivityListener listener;

    public void setConnectivityListener(ConnectivityListener connectivityListener) {
        listener = connectivityListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A missing no-connectivity extra counts as connected.
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                ((MainActivity)listener).handleConnectionResult("false");
            } else {
                ((MainActivity)listener).handleConnectionResult("true");
            }
        }
    }
}
