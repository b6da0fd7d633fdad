/*
 * Volley POST request for the lead analysis screen that sends the current lead id as the form
 * field lead_id, with a bearer token header. Replies go to LeadAnalysisResponseHandler and
 * failures to LeadAnalysisErrorListener.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.LeadAnalysis;
import com.qualator.axiom.LeadAnalysisResponseHandler;

import java.util.HashMap;
import java.util.Map;

public final class LeadAnalysisRequest extends com.android.volley.toolbox.StringRequest {
	public final LeadAnalysis analysis;

	public LeadAnalysisRequest(LeadAnalysis leadAnalysis, String str, LeadAnalysisResponseHandler leadAnalysisResponseHandler, LeadAnalysisErrorListener leadAnalysisErrorListener) {
		super(1, str, leadAnalysisResponseHandler, leadAnalysisErrorListener);
		this.analysis = leadAnalysis;
	}

	@Override
	public final Map<String, String> getHeaders() {
		Map<String, String> params = new HashMap<>();
		// The token lookup goes through the screen's application context.
		params.put("Authorization", "Bearer " + ApiConfig.getPrefs(analysis.getApplicationContext()).getString("token", ""));
		return params;
	}

	@Override
	public final Map<String, String> getParams() {
		Map<String, String> data = new HashMap<>();
		data.put("lead_id", analysis.leadId);
		return data;
	}
}
