package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.NewClientCallback;
import com.qualator.axiom.NewClientFragment;

import java.util.HashMap;
import java.util.Map;

public final class ClientSaveRequest extends d2.i_2 {
	public final NewClientFragment owner;

	/**
	 * Sends with method code 1 to save a new client.
	 */
	public ClientSaveRequest(NewClientFragment newClientFragment, String str, NewClientCallback newClientCallback, DialogDismissListener dialogDismissListener) {
		super(1, str, newClientCallback, dialogDismissListener);
		this.owner = newClientFragment;
	}

	@Override
	public final Map<String, String> l() {
		Map<String, String> params = new HashMap<>();
		params.put("Authorization", "Bearer " + ApiConfig.getPrefs(owner.o()).getString("token", ""));
		return params;
	}

	@Override
	public final Map<String, String> m() {
		Map<String, String> data = new HashMap<>();
		data.put("user_id", owner.arguments.getString("user_id"));
		data.put("project_id", owner.arguments.getString("project_id"));
		// Field text is added under the given key; the unit id, salutation and chosen lead are put
		// directly.
		androidx.fragment.app.n.g(owner.fullNameField, data, "client_name");
		data.put("client_unitid", owner.arguments.getString("unit_id"));
		data.put("client_type", owner.salutationField.getText().toString());
		androidx.fragment.app.n.g(owner.emailEditField, data, "client_email");
		androidx.fragment.app.n.g(owner.phoneField, data, "client_phone");
		androidx.fragment.app.n.g(owner.idNumberField, data, "client_idno");
		androidx.fragment.app.n.g(owner.residenceField, data, "client_home");
		// The lead name is the one chosen from the spinner filled by LeadsResponseListener.
		data.put("lead", owner.selectedLeadName);
		androidx.fragment.app.n.g(owner.kraField, data, "client_pin");
		androidx.fragment.app.n.g(owner.unitDiscountField, data, "discount_amount");
		return data;
	}
}
