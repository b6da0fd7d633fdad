/*
 * POST request for the approvability check, built by RejectConfirmListener. Each time Volley asks
 * for headers or the body, it reads the bearer token from shared preferences and the task_id from
 * the activity's extras through the confirm listener.
 */
package com.qualator.axiom;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.context.ApiConfig;

class RejectCheckRequest extends StringRequest {

    /**
     * The way in to the activity, for its application context and its intent extras.
     */
    final RejectConfirmListener confirmListener;

    RejectCheckRequest(RejectConfirmListener rejectConfirmListener, String url,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.confirmListener= rejectConfirmListener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> params=new HashMap<>();
        params.put("Authorization","Bearer "+ApiConfig.getPrefs(confirmListener.details.getApplicationContext())
                .getString("token",""));
        return params;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String,String> params = new HashMap<>();
        params.put("task_id",confirmListener.details.extras.getString("task_id"));
        return  params;

    }
}
