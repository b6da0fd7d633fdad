/*
 * POSTs the agent, listing and unit ids for the sales screen with a bearer token. BookUnitListener
 * handles the reply and DismissErrorListener the failure.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;
import com.qualator.axiom.SalesFragment;

public final class UnitInfoRequest extends com.android.volley.toolbox.StringRequest {

    /**
     * The unit id is fixed at construction, unlike the other params, which are read from the
     * fragment's arguments when Volley builds the body.
     */
    public final String unitId;
    public final SalesFragment fragment;

    public UnitInfoRequest(SalesFragment salesFragment, String str, BookUnitListener bookUnitListener, DismissErrorListener dismissErrorListener, String str2) {
        super(1,str,bookUnitListener,dismissErrorListener);
        fragment = salesFragment;
        unitId = str2;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        // The server's user_id comes from the "agent_id" argument and project_id from
        // "listing_id".
        hashMap.put("user_id", fragment.arguments.getString("agent_id"));
        hashMap.put("project_id", fragment.arguments.getString("listing_id"));
        hashMap.put("unit_id", unitId);
        return hashMap;
    }
}
