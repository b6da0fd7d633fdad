/*
 * Shows a project's units in a three-column grid for one floor, with a count for each sale state.
 * loadSalesData posts the agent, project and block to project_sales_test.php. It then rebuilds the
 * floor picker and the shared listingItems list from the reply and updates the count labels.
 * Tapping an available unit checks bookability through unit_bookable.php. A pending unit opens
 * SaleProcessActivity with request code 2, and that result reloads the data and notifies the
 * host's SalesListener.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.BookUnitListener;
import app.ui.DismissErrorListener;
import app.ui.SalesItem;
import app.ui.UnitInfoRequest;
import app.ui.UnitItemClickListener;

public class SalesFragment extends androidx.fragment.app.Fragment implements SalesAdapter.OnSaleClickListener {
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so loadSalesData clears and refills it in place instead of
     * replacing it.
     */
    public ArrayList listingItems;
    public SalesAdapter adapter;
    /**
     * Set to the same Bundle as arguments in onViewCreated.
     */
    public Bundle args;
    /** The name under which UnitInfoRequest reads the arguments. */
    public Bundle arguments;
    /**
     * Block letter sent with every sales request; it starts as "a".
     */
    public String block = "a";
    public String[] floorNameArray;
    public AutoCompleteTextView floorSpinner;
    /**
     * One queue carries the sales-data requests and the other carries the bookability checks.
     */
    public com.android.volley.RequestQueue salesQueue,unitQueue;
    /**
     * Its text names the floor whose units enter the grid; units on other floors are counted but
     * not listed.
     */
    public TextView floorNameText;
    public TextView availableText,bookingsText,soldText,blockedText,pendingText;
    public final String projectSalesUrl = ApiConfig.BASE_URL + "project_sales_test.php";
    public final String unitBookableUrl = ApiConfig.BASE_URL + "unit_bookable.php";
    /**
     * Reset at the start of each load, so a reload counts from zero.
     */
    public int availableCount = 0, bookingsCount = 0, soldCount = 0, blockedCount = 0, pendingCount = 0;
    public JSONArray floorNames;
    public ArrayList<String> floorList;
    /**
     * The host activity; it is set in onAttach and cleared in onDetach.
     */
    public SalesListener listener;
    public ProgressDialog progressDialog;

    @Override
    public final void onDetach() {
        // Marks the lifecycle callback as handled
        super.onDetach();
        // Drops the reference to the activity this fragment has just left.
        listener = null;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        listingItems = new ArrayList<>();
        ArrayList<SalesItem> salesItems = new ArrayList<>();
        salesQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        unitQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        recyclerView = getView().findViewById(R.id.recyclerView_Sales);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        args = arguments = getArguments();
        String propertyFor = args.getString("access_level");
        floorSpinner = getView().findViewById(R.id.spinnerlll);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        //TextView for the floor name
        floorNameText = getView().findViewById(R.id.text_floorname);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        new ArrayList<>();

        availableText = getView().findViewById(R.id.text_available_sales);
        bookingsText = getView().findViewById(R.id.text_bookings_sales);
        soldText = getView().findViewById(R.id.text_sold_sales);
        blockedText = getView().findViewById(R.id.text_blocked_sales);
        pendingText = getView().findViewById(R.id.text_pending_sales);
        floorList = new ArrayList<>();

        adapter = new SalesAdapter(getContext(), listingItems);

        // The first load runs only after every view, list and adapter it writes to has been
        // created.
        loadSalesData();

        floorSpinner.setOnItemClickListener(new UnitItemClickListener(SalesFragment.this));

    }

    //To load sales data
    public final void loadSalesData() {
        // Counts and lists are cleared before the request, so a reply's totals are not added to
        // those of an earlier load.
        availableCount = 0;
        blockedCount = 0;
        bookingsCount = 0;
        soldCount = 0;
        pendingCount = 0;
        // Stays up until the reply or the error arrives; both paths dismiss it.
        progressDialog.show();
        listingItems.clear();
        floorList.clear();
        com.android.volley.Response.Listener responseCallback = new com.android.volley.Response.Listener() {
            @Override
            public final void onResponse(Object result) {
                String response = (String) result;
                String listingName, listingUnitId, healthStateName, listingUnitImage;
                String listingUnitNumber, listingBuyer, listingId;

                progressDialog.dismiss();
                JSONObject salesData;
                try {
                    salesData = new JSONObject(response);
                    String message = salesData.getString("message");
                    // Any message other than "Exists" only shows a toast; parsing still continues.
                    if (!message.equals("Exists")){
                        Toast.makeText(getContext(), "Project Mapping In Progress", Toast.LENGTH_SHORT).show();
                    }
                    // Units sit under "Floors" then "Units", while the floor names come from the
                    // top-level "floor names" array.
                    JSONObject projectSales = salesData.getJSONObject("Floors");
                    floorNames = salesData.getJSONArray("floor names");
                    for (int f = 0; f<floorNames.length();f++){
                        floorList.add(floorNames.getString(f));
                    }
                    //Populate floor autocomplete with floor names
                    try{
                        // A null pointer while building the floor adapter is swallowed, so the
                        // units below are still parsed.
                        floorNameArray = floorList.toArray(new String[floorList.size()]);
                        ArrayAdapter<String> floorListAdapter =
                                new ArrayAdapter<>(getContext(),android.R.layout.simple_list_item_1,floorNameArray);
                        floorListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        floorSpinner.setAdapter(floorListAdapter);
                    } catch (NullPointerException ignored){}

                    JSONArray units1 = projectSales.getJSONArray("Units");
                    for (int u = 0; u < units1.length(); u++) {
                        JSONObject units = units1.getJSONObject(u);
                        // hs_state is the unit's sale-state code; it drives both the counters and
                        // the handling in onUnitClicked.
                        listingUnitNumber = units.getString("hs_state");
                        listingName = units.getString("hs_name");
                        listingUnitImage = units.getString("image_url");
                        listingUnitId = units.getString("hs_id");
                        healthStateName = units.getString("hs_value");
                        listingBuyer = units.getString("client_name");
                        listingId = units.getString("hs_type");

                        // State codes map to counters as follows: "1" available, "2" or "3" sold,
                        // "4" bookings, "5" or "8" blocked, and "6" pending; any other code is
                        // counted nowhere. For example, states 1, 3, 8 and 7 give 1 available, 1
                        // sold and 1 blocked.
                        if (listingUnitNumber.equals("1")) {
                            availableCount++;
                        } else if (listingUnitNumber.equals("2") || listingUnitNumber.equals("3")) {
                            soldCount++;
                        } else if (listingUnitNumber.equals("4")) {
                            bookingsCount++;
                        } else if (listingUnitNumber.equals("5") || listingUnitNumber.equals("8")) {
                            blockedCount++;
                        } else if (listingUnitNumber.equals("6")) {
                            pendingCount++;
                        }
                        // Counters cover every floor, but only units on the floor named by
                        // floorNameText are listed. For example, with "Ground" shown, a unit on
                        // "First" raises a count but does not appear in the grid.
                        if (units.getString("level").equals(floorNameText.getText().toString())) {
                            listingItems.add(new SalesItem(listingUnitNumber, listingName, listingUnitId, healthStateName, listingBuyer, listingId));
                        }
                    }

                    // The adapter is set again on each load, and notifyDataSetChanged redraws the
                    // grid from the refilled list.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // Unit taps reach onUnitClicked only after a load that listed at least one
                    // unit.
                    if (!listingItems.isEmpty()) {
                        adapter.listener = SalesFragment.this;
                    }

                    availableText.setText(String.format("%s AVAILABLE", availableCount));
                    soldText.setText(String.format("%s SOLD", soldCount));
                    blockedText.setText(String.format("%s BLOCKED", blockedCount));
                    bookingsText.setText(String.format("%s BOOKINGS", bookingsCount));
                    pendingText.setText(String.format("%s PENDING", pendingCount));
                } catch (JSONException e) {
                    // A missing key stops parsing partway through, so the labels keep their
                    // earlier text even though the counters were already reset.
                    e.printStackTrace();
                }
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public final void onErrorResponse(com.android.volley.VolleyError error) {
                // Shows the error's text as it is.
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        };
        // Method 1 is Volley's POST, so getParams supplies the form body.
        com.android.volley.Request salesRequest = new com.android.volley.toolbox.StringRequest(1, projectSalesUrl, responseCallback, errorListener){

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<>();
                // The token is read from the API preferences when the request is sent, so the
                // value current at that moment is used.
                SharedPreferences prefs = ApiConfig.getPreferences(SalesFragment.this.getContext());
                String token = prefs.getString("token", "");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
            //setting params
            @Override
            public Map<String, String> getParams() {

                Map<String, String>  params = new HashMap<>();
                // Values come from the fragment arguments: agent_id is sent as user_id and
                // listing_id as project_id.
                params.put("user_id", args.getString("agent_id"));
                params.put("project_id", args.getString("listing_id"));
                // block is read when the body is built, so a change made before sending is picked
                // up.
                params.put("block", block);
                return params;
            }
        };
        // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
        // multiplier.
        salesRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        salesQueue.add(salesRequest);
    }

    //Reload the sales data for request code 2
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code used when the pay-plan editor is opened in onUnitClicked.
        if (requestCode == 2) {
            loadSalesData();
            // The host is told as soon as the reload is queued, not when it finishes.
            listener.onSalesChanged();
        }
    }

    public interface SalesListener {
        void onSalesChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SalesListener; any other context fails to attach with a
        // RuntimeException.
        if (context instanceof SalesListener) {
            listener = (SalesListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__sales, container, false);
    }

    /**
     * The sale screen for a unit of this listing: the fragment's args supply the agent, project id
     * and name, the unit its name, value and id, and the listing's own extras go along for the
     * listing screen that opens after the sale.
     */
    public Intent saleIntent(SalesItem unit) {
        Intent saleProcess = new Intent(getContext(), SaleProcessActivity.class);
        saleProcess.putExtra("user_id", args.getString("agent_id"));
        saleProcess.putExtra("project_id", args.getString("listing_id"));
        saleProcess.putExtra("project_name", args.getString("project_name"));
        saleProcess.putExtra("unit_name", unit.unitName);
        saleProcess.putExtra("unit_value", unit.unitValue);
        saleProcess.putExtra("unit_id", unit.unitId);
        // The activity's extras are merged last, so an activity extra with the same key, such as
        // "unit_id", replaces the value set above.
        saleProcess.putExtras(getActivity().getIntent());
        return saleProcess;
    }

    //Checks whether the selected unit can be booked
    @Override
    public final void onUnitClicked(int position) {
        // position indexes listingItems, the same list the adapter displays.
        SalesItem unit = (SalesItem) listingItems.get(position);

        Toast.makeText(getContext(), unit.name+" Selected", Toast.LENGTH_SHORT).show();

        // State "1" (available) checks bookability, state "6" (pending) opens the plan editor, and
        // any other state only shows a toast.
        if(unit.state.equals("1")) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network must exist, be available and be connected; otherwise a toast
            // appears and no request is sent.
            boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
            if (isConnected) {
                // BookUnitListener receives the reply along with this unit, and
                // DismissErrorListener handles failures.
                UnitInfoRequest bookUnitRequest = new UnitInfoRequest(SalesFragment.this, unitBookableUrl, new BookUnitListener(this, unit), new DismissErrorListener(SalesFragment.this), unit.unitId);
                unitQueue.add(bookUnitRequest);

            } else {
                Toast.makeText(getActivity(), "Make sure you have internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        else if (unit.state.equals("6")){
            // A pending unit's payment plan opens for editing.
            Intent editPlan = saleIntent(unit);
            editPlan.putExtra("edit_payplan", "");
            // Request code 2 makes onActivityResult reload the grid when the editor returns.
            startActivityForResult(editPlan, 2);
        }
        else {
            Toast.makeText(getContext(), "Unit not available", Toast.LENGTH_SHORT).show();
        }
    }

}
