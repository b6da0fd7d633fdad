package com.qualator.axiom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Forwards connectivity changes to the static listener as the strings "true" and "false".
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {

    }

    /**
     * Must be a MainActivity before a broadcast arrives; a null listener throws on receive.
     */
    public static ConnectivityListener listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // A missing extra counts as connected.
            if (noConnectivity) {
                ((MainActivity)listener).setConnectivity("false");
            } else {
                ((MainActivity)listener).setConnectivity("true");
            }
        }
    }
}
