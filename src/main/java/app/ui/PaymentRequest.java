/*
 * Volley POST request that submits a payment plan entry for PaymentPlanFragment with a bearer
 * token header. The date, month count and amount are fixed when the request is built. The project,
 * unit and user ids are read from the fragment's arguments only when Volley asks for the body.
 */
package app.ui;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class PaymentRequest extends com.android.volley.toolbox.StringRequest {
	public final PaymentPlanFragment owner;
	public final String payDate;
	public final String months;
	public final String amount;

	public PaymentRequest(PaymentPlanFragment paymentPlanFragment, String str, PayPlanLoadListener payPlanLoadListener, NoOpErrorListener5 noOpErrorListener5, String payDate, String months, String amount) {
		super(1, str, payPlanLoadListener, noOpErrorListener5);
		this.owner = paymentPlanFragment;
		this.payDate = payDate;
		this.months = months;
		this.amount = amount;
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
		data.put("project_id", owner.arguments.getString("project_id"));
		data.put("unit_id", owner.arguments.getString("unit_id"));
		data.put("user_id", owner.arguments.getString("user_id"));
		// These three values are sent exactly as they were passed to the constructor, with no
		// formatting or checks here.
		data.put("pay_date", payDate);
		data.put("months", months);
		data.put("amount", amount);
		return data;
	}
}
