/*
 * Lists the agent's clients for one listing and lets the user edit them. onViewCreated builds the
 * list, request queue, recycler view and adapter, stores the fragment arguments, then calls
 * loadClients. loadClients posts the agent, listing and hs_type values with a bearer token and
 * rebuilds the list from the reply. Tapping a row opens EditClientDialog with this fragment as its
 * target, and that dialog's completion callback runs loadClients again so the list shows the edit.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.ApiConfig;
import com.qualator.axiom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientsFragment extends androidx.fragment.app.Fragment implements ClientListAdapter.ClientSelectListener, EditClientDialog.EditClientListener {

    public Bundle args;
    public ClientListAdapter adapter;
    public ArrayList clients;
    public RecyclerView recyclerView;
    public com.android.volley.RequestQueue requestQueue;


    /**
     * Fixed endpoint under ApiConfig.BASE_URL; every load posts to it.
     */
    public final String clientsUrl = ApiConfig.BASE_URL + "get_clients.php";

    public final void loadClients() {
		com.android.volley.Response.Listener responseListener = new com.android.volley.Response.Listener() {
			@Override
			public final void onResponse(Object obj) {
				ClientsFragment clientsFragment = ClientsFragment.this;
				// The list is emptied before parsing, so a reply that fails to parse leaves no
				// entries behind.
				clientsFragment.clients.clear();
				try {
					// Expects the reply shape clients.Myclients as an array; any missing key
					// throws JSONException and stops the rebuild.
					JSONArray clientArray = new JSONObject((String) obj).getJSONObject("clients").getJSONArray("Myclients");
					int i = 0;
					while (i < clientArray.length()) {
						JSONObject client = clientArray.getJSONObject(i);
						// The second ClientItem argument is a 1-based row number taken from the
						// loop index, so the first client gets "1" and the third gets "3",
						// whatever the server ids are.
						clientsFragment.clients.add(new ClientItem(client.getString("client_id"), String.valueOf(i + 1), client.getString("client_name"), client.getString("unit_name"), client.getString("state_no"), client.getString("unit_state")));
						i++;
					}
					// The adapter is attached to the recycler view only after a reply has parsed,
					// and this fragment is registered for row selections on each successful load.
					clientsFragment.recyclerView.setAdapter(clientsFragment.adapter);
					clientsFragment.adapter.notifyDataSetChanged();
					clientsFragment.adapter.listener = clientsFragment;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		com.android.volley.RequestQueue requestQueue = this.requestQueue;
		com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
			@Override
			public final void onErrorResponse(com.android.volley.VolleyError error) {
				Toast.makeText(ClientsFragment.this.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
			}
		};
		String url = clientsUrl;
		com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(1, url, responseListener, errorListener) {
			@Override
			public final Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<>();
				headers.put("Authorization", "Bearer " + ApiConfig.getPrefs(ClientsFragment.this.getContext()).getString("token", ""));
				return headers;
			}

			@Override
			public final Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				// Argument keys differ from the server keys: agent_id is sent as user_id and
				// listing_id as project_id.
				params.put("user_id", ClientsFragment.this.args.getString("agent_id"));
				params.put("project_id", ClientsFragment.this.args.getString("listing_id"));
				params.put("hs_type", ClientsFragment.this.args.getString("hs_type"));
				return params;
			}
		};
		requestQueue.add(request);
	}

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_clients, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        clients = new ArrayList();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView_Clients);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClientListAdapter(getContext(), clients);
        // args must be set before loadClients runs, because its getParams reads args when Volley
        // sends the request.
        args = getArguments();
        loadClients();
    }

    @Override
    public final void onEditClientFinished() {
        loadClients();
    }

    /** Opens the chosen client's edit dialog, which reports back through onEditClientFinished. */
    @Override
    public final void onItemSelect(int position) {
        Bundle clientArgs = new Bundle();
        // position indexes the same clients list that the reply filled; the dialog receives the
        // client id, and the agent id under user_id.
        clientArgs.putString("client_id", ((ClientItem) clients.get(position)).id);
        clientArgs.putString("user_id", args.getString("agent_id"));
        EditClientDialog dialog = new EditClientDialog();
        dialog.setArguments(clientArgs);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "edit client");
    }
}
