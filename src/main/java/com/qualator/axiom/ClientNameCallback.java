/*
 * Response listener for an existing-client request: on any reply it notifies the owner fragment's
 * listener, then writes the owner's clientPhones text into the "client_info" preferences under
 * "client_name".
 */
package com.qualator.axiom;

import android.content.SharedPreferences;

public final class ClientNameCallback implements com.android.volley.Response.Listener {
    public final ExistingClientFragment owner;

    public ClientNameCallback(ExistingClientFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object result) {
        owner.listener.onFragmentAction();
        SharedPreferences sp = owner.getActivity().getSharedPreferences("client_info", 0);
        SharedPreferences.Editor sped = sp.edit();
        sped.putString("client_name", owner.clientPhones.toString());
        sped.commit();
    }
}
