/*
 * Shows the signed-in agent's approval tasks in a RecyclerView. onViewCreated builds the list, the
 * request queue and pull-to-refresh. The first time the fragment becomes visible, or on any
 * pull-to-refresh, loadApprovals posts the agent id with a bearer token. The reply is parsed into
 * ApprovalItem rows that a new ApprovalsAdapter displays. Both callbacks dismiss the progress
 * dialog and stop the refresh spinner, and the error callback maps Volley error types to short
 * toasts.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.context.ApiConfig;

import com.qualator.axiom.Agent_Profile;
import com.qualator.axiom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment acts as the adapter's listener, but it is registered only when a load returns at
 * least one row.
 */
public class ApprovalsFragment extends Fragment implements ApprovalsAdapter.ApprovalsAdapterListener {

    /**
     * Created in onViewCreated, then cleared and refilled on each successful reply, and handed to
     * each new adapter.
     */
    public ArrayList<ApprovalItem> approvalsList;
    public ApprovalsAdapter approvalsAdapter;
    public RecyclerView recyclerView;
    public final String approvalsUrl = ApiConfig.baseUrl + "get_Approvals.php";
    /**
     * Volley queue created in onViewCreated. loadApprovals adds to it, so it must not run before
     * the view exists.
     */
    public com.android.volley.RequestQueue requestQueue;
    public View rootView;
    /**
     * The host activity cast to Agent_Profile. Its agentId is what each load posts.
     */
    public Agent_Profile agentProfile;
    /**
     * Guards only the automatic first load. Pull-to-refresh calls loadApprovals without checking
     * or changing it.
     */
    public boolean approvalsLoaded = false;

    public static final int REQUEST_FLAG = 0;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation happens here. The views are looked up in onViewCreated through getView(),
        // which returns this root.
        rootView = inflater.inflate(R.layout.fragment_approvals, container, false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // load the approvals only the first time the fragment becomes visible
        if (isFragmentVisible_ && getContext() != null && !approvalsLoaded) {
            // The request is asynchronous, so the flag is already true before any reply arrives. A
            // failed first load is therefore not retried by this path, only by pull-to-refresh.
            loadApprovals();
            approvalsLoaded = true;
        }
    }

    // sets up the list, the request queue and pull-to-refresh once the view exists
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() returns the view passed in, so this is the same as view.findViewById.
        recyclerView = getView().findViewById(R.id.recyclerviewApprovals);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        approvalsList = new ArrayList<>();

        // This throws ClassCastException if the host activity is not an Agent_Profile.
        agentProfile = (Agent_Profile) getActivity();

        // A new queue is made each time the view is created.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());

        swipeRefreshLayout = getView().findViewById(R.id.rootlayoutFragmentApprovals);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until either callback of loadApprovals calls
                // setRefreshing(false).
                swipeRefreshLayout.setRefreshing(true);
                loadApprovals();
            }
        });
    }

    /**
     * Shows a blocking progress dialog, then queues a POST to approvalsUrl. The response and error
     * callbacks below handle the dialog, the spinner and the list. It relies on recyclerView,
     * approvalsList, agentProfile, requestQueue and swipeRefreshLayout having been set in
     * onViewCreated.
     */
    public void loadApprovals() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Getting Tasks...");
        progressDialog.show();

        com.android.volley.Response.Listener responseCallback = new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // StringRequest delivers the body as a String, so the raw Listener's Object is
                // cast back.
                String jsonResponse = (String) response;
                //hide progress dialog
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);

                // Clearing before parsing keeps repeated loads from appending duplicate rows.
                approvalsList.clear();

                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // The expected shape is an object with approvals.agent_approvals as an array
                    // of task objects. A missing key throws JSONException and sends control to the
                    // catch block.
                    JSONArray arr = jsonObject.getJSONObject("approvals").getJSONArray("agent_approvals");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject approval = arr.getJSONObject(i);
                        String id = approval.getString("task_id");
                        String task = approval.getString("task_name");
                        String target = approval.getString("task_budget");
                        String tag = approval.getString("task_apptype");
                        String dept = approval.getString("role");
                        String state = approval.getString("task_approval_state");

                        // The first value is the 1-based position as text, so the third array
                        // entry is numbered "3".
                        ApprovalItem approvalItem = new ApprovalItem(String.valueOf(i + 1), task, target, id, tag, dept, state);
                        approvalsList.add(approvalItem);
                    }

                    // A fresh adapter is built on each successful parse instead of notifying the
                    // old one.
                    approvalsAdapter = new ApprovalsAdapter(getContext(), approvalsList);
                    recyclerView.setAdapter(approvalsAdapter);

                    if (!approvalsList.isEmpty()) {
                        // With an empty list the new adapter gets no listener.
                        approvalsAdapter.listener = ApprovalsFragment.this;
                    }

                } catch (JSONException e) {
                    // A failure partway keeps the rows added before it in approvalsList. The
                    // existing adapter, which shares the list, is then notified.
                    e.printStackTrace();
                    // The cleared list shows, and the reply that could not be read is told.
                    if (approvalsAdapter != null) approvalsAdapter.notifyDataSetChanged();
                    if (getContext() != null) Toast.makeText(getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                }
            }
        };

        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // The refresh spinner is stopped here too, so a failed pull-to-refresh ends.
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // getContext() is null once the fragment is detached, so no toast is shown then.
                // The dialog and spinner are still handled above.
                if (getContext() != null) {
                    // The order matters: in Volley NoConnectionError is a subclass of
                    // NetworkError, so it must be tested first to get "No Network!" and not
                    // "Network Error!". A plain VolleyError matches none of these branches and
                    // shows nothing.
                    if (error instanceof com.android.volley.TimeoutError) {
                        Toast.makeText(getContext(), "No Network!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.NoConnectionError) {
                        Toast.makeText(getContext(), "No Network!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.AuthFailureError) {
                        Toast.makeText(getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ServerError) {
                        Toast.makeText(getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.NetworkError) {
                        Toast.makeText(getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ParseError) {
                        Toast.makeText(getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // The first argument 1 selects a POST, so the params from getActivity() are sent as form fields.
        com.android.volley.toolbox.StringRequest approvalsRequest = new com.android.volley.toolbox.StringRequest(1, approvalsUrl, responseCallback, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // agentProfile is read when Volley builds the body, so it must be set before the
                // request is sent.
                params.put("agent_id", agentProfile.agentId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> headers = new HashMap<>();
                String token = "";
                SharedPreferences prefs=ApiConfig.getPrefs(ApprovalsFragment.this.getContext());
                // A missing token yields "Bearer " with nothing after it.
                token=prefs.getString("token","");
                headers.put("Authorization", "Bearer " + token);

                return headers;
            }
        };
        // The initial timeout is set to 0 ms, with Volley's default retry count and backoff
        // multiplier.
        approvalsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both callbacks on the main thread, which is what lets them touch views
        // and show toasts.
        requestQueue.add(approvalsRequest);
    }
}
