/*
 * Posts a new client record for NewClientFragment, with the saved bearer token in the header and a
 * form body gathered from the fragment's arguments, text fields and chosen lead name. Volley calls
 * getHeaders and getParams itself while sending, so both read the fragment's state at that moment
 * rather than at construction.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.NewClientCallback;
import com.qualator.axiom.NewClientFragment;

import java.util.HashMap;
import java.util.Map;

public final class ClientSaveRequest extends com.android.volley.toolbox.StringRequest {
	public final NewClientFragment owner;

	public ClientSaveRequest(NewClientFragment newClientFragment, String str, NewClientCallback newClientCallback, DialogDismissListener dialogDismissListener) {
		super(1, str, newClientCallback, dialogDismissListener);
		this.owner = newClientFragment;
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
		// The ids come from the fragment's arguments; the server key client_unitid takes the
		// unit_id argument.
		data.put("user_id", owner.arguments.getString("user_id"));
		data.put("project_id", owner.arguments.getString("project_id"));
		data.put("client_name", owner.fullNameField.getText().toString());
		data.put("client_unitid", owner.arguments.getString("unit_id"));
		data.put("client_type", owner.salutationField.getText().toString());
		data.put("client_email", owner.emailEditField.getText().toString());
		data.put("client_phone", owner.phoneField.getText().toString());
		data.put("client_idno", owner.idNumberField.getText().toString());
		data.put("client_home", owner.residenceField.getText().toString());
		// lead takes selectedLeadName as the fragment holds it, not the text of a field.
		data.put("lead", owner.selectedLeadName);
		data.put("client_pin", owner.kraField.getText().toString());
		data.put("discount_amount", owner.unitDiscountField.getText().toString());
		return data;
	}
}
