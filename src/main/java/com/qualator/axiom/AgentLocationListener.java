/*
 * Volley success listener for location uploads; it casts each reply to a String.
 */
package com.qualator.axiom;

public final class AgentLocationListener implements com.android.volley.Response.Listener {
    @Override
    public void onResponse(Object r) {
        String response = (String) r;
    }
}
