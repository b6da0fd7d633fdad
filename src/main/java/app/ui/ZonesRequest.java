/*
 * Volley POST request for CampaignFragment that sends a bearer token header and posts the email
 * and password held in the fragment's extras. Replies go to ZonesResponseHandler and failures to
 * FragmentProgressErrorListener.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.CampaignFragment;
import com.qualator.axiom.ZonesResponseHandler;

import java.util.HashMap;
import java.util.Map;

public final class ZonesRequest extends com.android.volley.toolbox.StringRequest {
	public final CampaignFragment owner;

	public ZonesRequest(CampaignFragment campaignFragment, String str, ZonesResponseHandler zonesResponseHandler, FragmentProgressErrorListener fragmentProgressErrorListener) {
		super(1, str, zonesResponseHandler, fragmentProgressErrorListener);
		this.owner = campaignFragment;
	}

	@Override
	public final Map<String, String> getHeaders() {
		Map<String, String> params = new HashMap<>();
		params.put("Authorization", "Bearer " + ApiConfig.getPrefs(owner.getContext()).getString("token", ""));
		return params;
	}

	@Override
	public final Map<String, String> getParams() {
		Map<String, String> data = new HashMap<>();
		// Both values are read from extras when Volley builds the body, not when the request is
		// constructed.
		data.put("email", owner.extras.getString("email"));
		data.put("password", owner.extras.getString("password"));
		return data;
	}
}
